/*
 * Reads every phone number row from the contacts provider and turns it into a list of name and
 * number pairs. Numbers are normalised by taking out spaces and dashes, and a set of numbers
 * already seen drops duplicates, so the first name found for a number is the one kept. A missing
 * permission ends reading early, and whatever was gathered so far is returned.
 */
package lib.util.contacts;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.HashSet;

import lib.util.contacts.entity.ContactUser;

/**
 * Reads the phone's address book. Needs the READ_CONTACTS permission; without it the list is
 * empty.
 */
public class ContactsHelper {

    /**
     * Every phone number in the address book with its contact's name, each number once, spaces
     * and dashes taken out.
     */
    public static ArrayList<ContactUser> queryMobileUsers(Context context) {
        ArrayList<ContactUser> users = new ArrayList<>();
        // Holds normalised numbers; "555 01-23" and "5550123" count as the same number.
        HashSet<String> seen = new HashSet<>();
        String[] projection = {
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER
        };
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    projection, null, null, null);
            if (cursor == null) {
                return users;
            }
            while (cursor.moveToNext()) {
                // Indexes follow the projection order: 0 is the display name, 1 the number.
                String name = cursor.getString(0);
                String number = cursor.getString(1);
                if (number == null) {
                    continue;
                }
                number = number.replace(" ", "").replace("-", "");
                // A number that is empty after stripping is skipped; seen.add returns false for a
                // repeat, so only the first row for a number is added.
                if (number.length() > 0 && seen.add(number)) {
                    users.add(new ContactUser(name, number));
                }
            }
        } catch (SecurityException e) {
            // permission not granted
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return users;
    }
}
