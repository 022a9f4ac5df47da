/*
 * Checks that the contacts screen lists only the phone-book numbers that belong to users. A fake
 * contacts provider answers every query with two fixed rows, and the stub server knows one of the
 * two numbers as an account. The test logs in by saving a user cache and HTTP token, registers the
 * provider under the contacts authority and grants READ_CONTACTS. It then opens the screen and
 * polls the list until rows appear.
 */
package com.bratetix.commonapp.module.message.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.util.HttpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.Store;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ContactsActivityTest {

    /**
     * The phone book as the contacts provider answers it.
     */
    public static class PhoneBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores uri, selection, args and order, so every query gets the same two rows whatever
         * the app asks for.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The columns are the ones the caller asked for; addRow throws unless the projection
            // has exactly two columns, taken as name first and number second.
            MatrixCursor cursor = new MatrixCursor(projection);
            // The number is written with spaces, and the test expects it to match the account
            // whose mobile has none.
            cursor.addRow(new Object[]{"Aunt May", "139 0000 1432"});
            // A number that belongs to no account, which the screen should leave out.
            cursor.addRow(new Object[]{"Plumber", "13700000000"});
            return cursor;
        }

        /**
         * Only query is used by the test; the methods below return null or 0 and change nothing.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * The contacts tab lists the phone-book numbers that belong to users, by their nickname and
     * phone-book name; numbers of no user are left out.
     */
    @Test
    public void listsSyncedContacts() throws Exception {
        StubServer.start();
        Store.Account me = Store.get().addAccount("13900001431", "123456", "Me", "1");
        // The only account besides the user's own; its mobile is the first phone-book number with
        // the spaces removed.
        Store.get().addAccount("13900001432", "123456", "May", "2");
        UserCache cache = new UserCache();
        cache.userid = me.id;
        cache.token = Store.get().issueToken(me);
        UserCache.getInstance().saveCache(cache);
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(cache.token);
        // Registers PhoneBook under ContactsContract.AUTHORITY, so queries the app makes to
        // contacts URIs are answered by it.
        Robolectric.buildContentProvider(PhoneBook.class).create(ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);

        ContactsActivity activity = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // The adapter may not be set yet when the screen first shows, hence the null check; the
        // loop waits up to 200 × 25 ms = 5 s.
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }

        // One row only, since the second phone-book number matches no account.
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        assertEquals("May", ((TextView) list.getChildAt(0).findViewById(R.id.tv_nickname)).getText().toString());
        // The summary includes the phone-book name as well as the nickname.
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.tv_summary)).getText().toString().contains("Aunt May"));
    }
}
