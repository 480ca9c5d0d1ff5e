/*
 * Lets the user pick which phone contacts belong to the app's own contact list. Display names are
 * read once from the contacts provider into phoneContacts and shown as a multiple-choice list
 * whose checks come from ContactStore. Every tap writes the change back to ContactStore and
 * broadcasts it so other screens can reload. Rows are matched to names by position, so
 * phoneContacts must stay in the adapter's order.
 */
package com.zenrolio.autoreply.Contacts;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrolio.autoreply.R;
import com.zenrolio.autoreply.prefs.ContactStore;
import com.zenrolio.autoreply.util.BroadcastSender;

import java.util.ArrayList;

/**
 * Lists the phone's contacts; the checked ones are the app's own contact list in ContactStore.
 * Opened by ContactsFragment only once READ_CONTACTS is granted.
 */
public class ContactsActivity extends AppCompatActivity {

    ListView contactList;
    /**
     * Names in display-name order; index i is row i of the list, which the click handler relies
     * on.
     */
    String[] phoneContacts;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        context = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        contactList = findViewById(R.id.listViewPhoneContacts);
        phoneContacts = loadPhoneContacts();
        contactList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        contactList.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_multiple_choice, phoneContacts));
        for (int i = 0; i < phoneContacts.length; i++) {
            // Pre-checks each row whose exact name ContactStore already holds.
            contactList.setItemChecked(i, ContactStore.containsContact(phoneContacts[i], context));
        }

        contactList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has already toggled the row, so its new state says add or remove.
                if (contactList.isItemChecked(position)) {
                    ContactStore.addContact(phoneContacts[position], context);
                } else {
                    ContactStore.removeContact(phoneContacts[position], context);
                }
                // Sent after each add or remove so the Contacts tab reloads its saved list.
                BroadcastSender.sendContactBroadcast(context);
            }
        });
    }

    /**
     * Queries only DISPLAY_NAME, sorted ascending, and skips rows whose name is null; a null
     * cursor yields an empty array and so an empty list.
     */
    private String[] loadPhoneContacts() {
        ArrayList<String> names = new ArrayList<>();
        Cursor cursor = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts.DISPLAY_NAME}, null, null,
                ContactsContract.Contacts.DISPLAY_NAME + " ASC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                if (cursor.getString(0) != null) names.add(cursor.getString(0));
            }
            cursor.close();
        }
        return names.toArray(new String[0]);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
