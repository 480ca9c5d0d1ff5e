/*
 * Starts MainActivity and works on the view of its ContactsFragment. The tests check that the
 * radio buttons and the group checkbox write ListPrefs, that each reply mode shows the right
 * notice, list and button, and that the contact-list button goes through the READ_CONTACTS request
 * before opening ContactsActivity. modeAndShownViews turns the stored mode and the visible views
 * into one string, so each state is a single assertion.
 */
package com.zenrolio.autoreply;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenrolio.autoreply.Contacts.ContactsActivity;
import com.zenrolio.autoreply.fragments.ContactsFragment;
import com.zenrolio.autoreply.prefs.ContactStore;
import com.zenrolio.autoreply.prefs.ListPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The Contacts tab (reply mode, group flag, saved list, info dialog, READ_CONTACTS flow). */
@RunWith(RobolectricTestRunner.class)
public class ContactsFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;
    private View tab;

    /**
     * Keeps the fragment's root view in tab for click and shown; tab stays null if no
     * ContactsFragment is attached.
     */
    private View start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Object f : main.getSupportFragmentManager().getFragments())
            if (f instanceof ContactsFragment) tab = ((ContactsFragment) f).getView();
        return tab;
    }

    private void click(int id) {
        tab.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Hidden and gone views both give "".
     */
    private String shown(int id, String text) {
        return tab.findViewById(id).getVisibility() == View.VISIBLE ? text : "";
    }

    private String modeAndShownViews() {
        TextView notice = tab.findViewById(R.id.txtNotifyContact);
        return ListPrefs.getReplyList(app) + ":" + shown(R.id.txtNotifyContact, notice.getText().toString())
                + shown(R.id.listViewContact, " [list]") + shown(R.id.btnContactList, " [button]");
    }

    /**
     * Takes the newest dialog and checks its title through the appcompat title view id.
     */
    private AlertDialog dialogTitled(String title) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(title, ((TextView) d.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        return d;
    }

    @Test
    public void modeAndGroupAreStoredAndShownWithTheSavedList() {
        ListPrefs.setReplyList(app, 1);
        ListPrefs.setGroupListEnabled(app, true);
        ContactStore.addContact("Ann", app);
        ContactStore.addContact("Bob", app);
        ListView list = start().findViewById(R.id.listViewContact);
        // Mode 1 with two contacts: notice hidden, list and button shown, and the newest contact,
        // Bob, first.
        assertEquals("1: [list] [button]", modeAndShownViews());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Bob", list.getAdapter().getItem(0));

        // The checkbox was on, so one click turns the group flag off.
        click(R.id.chGroup);
        assertFalse(ListPrefs.isGroupListEnabled(app));
        click(R.id.rEveryone);
        assertEquals("0:Everyone", modeAndShownViews());
        click(R.id.rExceptcontactPhone);
        assertEquals("3:Auto reply to everyone except your phone contacts.", modeAndShownViews());
        ContactStore.removeContact("Ann", app);
        ContactStore.removeContact("Bob", app);
        click(R.id.rExceptcontact);
        // Mode 2 with the list emptied shows the add-a-contact notice and the button, but not the
        // list.
        assertEquals("2:Add at least one contact. [button]", modeAndShownViews());

        click(R.id.btnInfo);
        dialogTitled("Auto Reply to");
    }

    @Test
    public void contactListButtonAsksPermissionThenOpensMyContactList() {
        start();
        ShadowActivity shadow = shadowOf(main);
        click(R.id.btnContactList);
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CONTACTS, asked.requestedPermissions[0]);

        // The denial is delivered to the activity by hand in place of a reply to the system
        // prompt.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button of the rationale dialog asks for the permission again.
        dialogTitled("Permission necessary").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A new request object shows the permission was asked for a second time.
        assertNotSame(asked, shadow.getLastRequestedPermission());

        shadow.clearNextStartedActivities();
        // With the permission granted, the button skips the request and starts ContactsActivity.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        click(R.id.btnContactList);
        assertEquals(ContactsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
