package com.zenrolio.autoreply.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.regex.Pattern;

/**
 * Keeps all contacts as one comma-terminated string under "shareValue" in the "Contacts" prefs
 * file.
 */
public class ContactStore {
    /**
     * To save contact to the contacts shared pref
     *
     * @param contact: the contact that should be added
     * @param context: App context
     */
    public static void addContact(String contact, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Contacts", Context.MODE_PRIVATE);
        // New contacts are prepended: adding "b" then "a" stores "a,b,". No duplicate check is
        // made.
        String value = contact + ",";
        value = value + sharedPreferences.getString("shareValue", "");
        sharedPreferences.edit().putString("shareValue", value).apply();
    }

    /**
     * To check if a contact is present in the contacts list
     *
     * @param contact: the contact that should be searched
     * @param context: App context
     * @return: true if present else false
     */
    public static boolean containsContact(String contact, Context context) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("Contacts", Context.MODE_PRIVATE);
            String value = sharedPreferences.getString("shareValue", "");
            return value != null && ("," + value).contains("," + contact + ",");
        } catch (Exception x) {
            return false;
        }
    }

    /**
     * to retrieve an array of contacts from the shared pref
     *
     * @param context: App context
     * @return: a string array of contacts
     */
    public static String[] getContacts(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Contacts", Context.MODE_PRIVATE);
        String contacts = sharedPreferences.getString("shareValue", "");
        // The trailing comma adds no empty element. An empty store still yields one empty string,
        // so the length is 1.
        String[] splitedList = contacts.split(",");

        Log.e("ErrorMessageDelete", splitedList.length + "");
        return splitedList;
    }

    /**
     * to remove a contact from the shared preferences
     *
     * @param contact: the contact that should be removed
     * @param context: App context
     */
    public static void removeContact(String contact, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Contacts", Context.MODE_PRIVATE);
        // Removes every whole entry "contact,", so duplicate entries all go at once.
        String value = sharedPreferences.getString("shareValue", "").replaceAll("(?<=^|,)" + Pattern.quote(contact) + ",", "");
        sharedPreferences.edit().putString("shareValue", value).apply();
    }
}
