/*
 * Opens EditdefaultMessageActivity on its own and checks four things: saving stores the message in
 * MessagePrefs and updates the Home tab, empty text is refused, picking from the list of stock
 * messages saves at once, and the banner ends up as the single child of the addview box.
 */
package com.zenrolio.autoreply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.zenrolio.autoreply.Activities.EditdefaultMessageActivity;
import com.zenrolio.autoreply.fragments.HomeFragment;
import com.zenrolio.autoreply.prefs.FirstRunPrefs;
import com.zenrolio.autoreply.prefs.MessagePrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Editing the default message, and the banner on the edit screen. */
@RunWith(RobolectricTestRunner.class)
public class EditDefaultMessageTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private EditdefaultMessageActivity edit() {
        return Robolectric.buildActivity(EditdefaultMessageActivity.class).setup().get();
    }

    @Test
    public void savedMessageIsStoredAndShownOnHomeTab() {
        // Cleared so MainActivity skips its first-run requests and dialog.
        FirstRunPrefs.setFirstTime(app, false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The Home tab is taken before editing, so the test can see it update in place.
        View home = main.getSupportFragmentManager().getFragments().stream()
                .filter(HomeFragment.class::isInstance).findFirst().get().getView();
        EditdefaultMessageActivity a = edit();
        ((EditText) a.findViewById(R.id.txtEditDefaultMessage)).setText("Out of office");
        a.findViewById(R.id.btnEdit).performClick();
        // Runs work posted to the main looper by the save before the Home tab is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Out of office", MessagePrefs.getDefaultMessage(app));
        assertEquals("Out of office", ((TextView) home.findViewById(R.id.txtDefaultMessage)).getText().toString());
    }

    @Test
    public void emptyTextIsRefusedClearHidesButtonAndPickedItemIsSaved() {
        MessagePrefs.setDefaultMessage(app, "Old");
        EditdefaultMessageActivity a = edit();
        EditText input = a.findViewById(R.id.txtEditDefaultMessage);
        input.setText("New");
        // Clearing empties the field and hides the clear button with INVISIBLE, not GONE.
        a.findViewById(R.id.btnClear).performClick();
        assertEquals("", input.getText().toString());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.btnClear).getVisibility());
        a.findViewById(R.id.btnEdit).performClick();
        // Saving empty text only shows a toast; the stored message is left untouched.
        assertEquals("Message can not be empty.", ShadowToast.getTextOfLatestToast());
        assertEquals("Old", MessagePrefs.getDefaultMessage(app));

        ListView list = a.findViewById(R.id.listViewDefaultMessages);
        // The click is sent with no row view; position 2 alone picks the message.
        list.performItemClick(null, 2, 2);
        // The expected text is the third entry of the messages array, so the check does not depend
        // on its wording.
        String picked = a.getResources().getStringArray(R.array.messages)[2];
        assertEquals(picked, MessagePrefs.getDefaultMessage(app));
        assertEquals(picked, input.getText().toString());
    }

    @Test
    public void bannerIsAddedToAddviewOnceLoadedAndOnceOnRefresh() {
        RelativeLayout box = edit().findViewById(R.id.addview);
        // Runs the pending work so the banner is loaded and placed before its children are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, box.getChildCount());
        assertTrue(box.getChildAt(0) instanceof PublisherAdView);
        assertEquals(View.VISIBLE, box.getVisibility());
        ((PublisherAdView) box.getChildAt(0)).loadAd(new PublisherAdRequest.Builder().build());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, box.getChildCount());
    }
}
