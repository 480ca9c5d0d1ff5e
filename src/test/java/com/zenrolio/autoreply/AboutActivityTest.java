/*
 * Builds AboutActivity under Robolectric and checks the shown text, the up arrow, and that
 * pressing up finishes the activity.
 */
package com.zenrolio.autoreply;

import static org.junit.Assert.*;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.zenrolio.autoreply.Activities.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/** About shows the app name and the manifest's version; up finishes it. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    @Test
    public void showsNameAndVersionAndUpFinishes() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TextView version = about.findViewById(R.id.txtVersion);
        // Matches the versionName declared in the test build's manifest.
        assertEquals("Version 1.3.61", version.getText().toString());
        // The app name is read as the first child of the version text's parent, so this depends on
        // the layout's view order.
        assertEquals("Auto Reply", ((TextView) ((ViewGroup) version.getParent()).getChildAt(0)).getText().toString());
        // Non-zero only when the home-as-up bit is set.
        assertNotEquals(0, about.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        about.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(about.isFinishing());
    }
}
