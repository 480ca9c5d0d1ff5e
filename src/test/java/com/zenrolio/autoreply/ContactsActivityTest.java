/*
 * Drives ContactsActivity against a fake contacts provider that always returns Ann and Bob, then
 * checks the checked rows and what ContactStore and the Contacts tab hold afterwards. The Contacts
 * tab is built before the activity opens, so the tests can see it reload from the broadcast sent
 * on each tap. Two tests pin down that stored names are matched whole, not by prefix or suffix.
 */
package com.zenrolio.autoreply;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;

import com.zenrolio.autoreply.Contacts.ContactsActivity;
import com.zenrolio.autoreply.fragments.ContactsFragment;
import com.zenrolio.autoreply.prefs.ContactStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My contact list picks phone contacts into ContactStore and the Contacts tab follows. */
@RunWith(RobolectricTestRunner.class)
public class ContactsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    public static class PhoneContacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the query and returns the two names under the requested projection; the activity
         * asks for DISPLAY_NAME only, so each row has one column.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(p);
            c.addRow(new Object[]{"Ann"});
            c.addRow(new Object[]{"Bob"});
            return c;
        }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    private ListView open() {
        // "com.android.contacts" is the authority of ContactsContract.Contacts.CONTENT_URI, so the
        // activity's query lands here.
        Robolectric.setupContentProvider(PhoneContacts.class, "com.android.contacts");
        return Robolectric.buildActivity(ContactsActivity.class).setup().get().findViewById(R.id.listViewPhoneContacts);
    }

    private void tap(ListView list, int position) {
        // Goes through the list's own click path, which toggles the check before the activity's
        // listener runs, as a real tap would.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Runs the posted work, including delivery of the contact broadcast to the Contacts tab.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ListView contactsTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Object f : main.getSupportFragmentManager().getFragments())
            if (f instanceof ContactsFragment) return ((ContactsFragment) f).getView().findViewById(R.id.listViewContact);
        return null;
    }

    @Test
    public void tapAddsOrRemovesContactAndContactsTabReloads() {
        ContactStore.addContact("Ann", app);
        ListView saved = contactsTab();

        ListView list = open();
        assertEquals("Bob", list.getAdapter().getItem(1));
        assertTrue(list.isItemChecked(0));
        assertFalse(list.isItemChecked(1));

        // Bob was unchecked, so this tap adds him to the stored list.
        tap(list, 1);
        assertEquals(2, saved.getAdapter().getCount());
        // Bob, added after Ann, comes first, so the tab lists the newest name at the top.
        assertEquals("Bob", saved.getAdapter().getItem(0));

        // A second tap unchecks Bob and removes him, leaving only Ann.
        tap(list, 1);
        assertEquals(1, saved.getAdapter().getCount());
    }

    @Test
    public void storedNameThatOnlyStartsWithAPhoneContactDoesNotCheckIt() {
        ContactStore.addContact("Bobby", app);
        // Row 1 is Bob.
        assertFalse(open().isItemChecked(1));
    }

    @Test
    public void untickingAContactLeavesLongerNamesEndingWithIt() {
        ContactStore.addContact("Jo Ann", app);
        ContactStore.addContact("Ann", app);
        // Row 0 is Ann, who is checked, so the tap unchecks and removes her.
        tap(open(), 0);
        assertFalse(ContactStore.containsContact("Ann", app));
        assertTrue(ContactStore.containsContact("Jo Ann", app));
        ListView saved = contactsTab();
        assertEquals(1, saved.getAdapter().getCount());
        assertEquals("Jo Ann", saved.getAdapter().getItem(0));
    }
}
