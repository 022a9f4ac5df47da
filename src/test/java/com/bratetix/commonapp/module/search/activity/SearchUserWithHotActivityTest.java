/*
 * Drives the user search screen under Robolectric against the in-process StubServer. Each test
 * types into the search box, waits for the result page to be placed in the screen's frame
 * container, then checks the result list. The helper waitFor advances the main looper in 50 ms
 * steps and also sleeps the real thread, so replies made on other threads can post back. Accounts
 * a test adds to the shared Store are recorded and removed after each test.
 */
package com.bratetix.commonapp.module.search.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.server.Store;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SearchUserWithHotActivityTest {

    /**
     * Accounts this test put into the shared Store. tearDown removes them by id so that later
     * tests search the unchanged set.
     */
    private final List<Store.Account> added = new ArrayList<>();

    @After
    public void tearDown() {
        Store store = Store.get();
        // Locks the Store instance itself, the same monitor that store code such as the room
        // handlers takes, so the removals do not interleave with server threads reading accounts.
        synchronized (store) {
            for (Store.Account account : added) {
                store.accounts.remove(account.id);
            }
        }
    }

    /**
     * Gives up after 200 rounds, about 10 s of fake time plus 10 s of real sleep, and returns
     * without failing. Callers assert afterwards, so a timeout shows up as a failed assertion.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The real sleep lets background threads make progress. Idling the looper alone only
            // runs tasks that are already posted.
            Thread.sleep(50);
        }
    }

    /**
     * Typing a name shows the result page in the screen's container, over the hot list, with the
     * one user of that name.
     */
    @Test
    public void typingShowsTheResultPageOverTheHotList() throws InterruptedException {
        StubServer.start();
        SearchUserWithHotActivity activity = Robolectric.buildActivity(SearchUserWithHotActivity.class).setup().get();
        ViewGroup container = activity.findViewById(R.id.framelayout);
        ((EditText) activity.findViewById(R.id.et_search)).setText("Lily");
        // Waits for three things: the container holds the result page, its list exists, and at
        // least one row is laid out. The page is attached and filled asynchronously.
        waitFor(() -> container.getChildCount() > 0
                && container.findViewById(R.id.rv_list) != null
                && ((RecyclerView) container.findViewById(R.id.rv_list)).getChildCount() > 0);

        RecyclerView results = container.findViewById(R.id.rv_list);
        assertEquals(1, results.getAdapter().getItemCount());
        assertTrue(results.getChildAt(0).getHeight() > 0);
        assertTrue(container.getHeight() > 0);
    }

    /**
     * With a whole page of results shown, a pull down on the result page searches the first page
     * again, so a user renamed since leaves the list.
     */
    @Test
    public void pullDownOnTheResultPageSearchesAgain() throws InterruptedException {
        StubServer.start();
        Store store = Store.get();
        // 101 accounts whose nicknames share the key, numbered PullKey 100 to PullKey 200, each
        // with its own mobile number.
        for (int i = 0; i < 101; i++) {
            added.add(store.addAccount("1390002" + (1000 + i), "123456", "PullKey " + (100 + i), "1"));
        }
        SearchUserWithHotActivity activity = Robolectric.buildActivity(SearchUserWithHotActivity.class).setup().get();
        ViewGroup container = activity.findViewById(R.id.framelayout);
        ((EditText) activity.findViewById(R.id.et_search)).setText("PullKey");
        waitFor(() -> container.findViewById(R.id.rv_list) != null
                && SearchResultActivityTest.shows(container.findViewById(R.id.rv_list), "PullKey 100"));
        assertTrue(SearchResultActivityTest.shows(container.findViewById(R.id.rv_list), "PullKey 100"));

        // Renames the first account directly in the store. Only a fresh search can then drop
        // PullKey 100, because the rows already shown keep the old name until they are reloaded.
        added.get(0).profile.put("nickname", "Renamed");
        SearchResultActivityTest.pullDown(container.findViewById(R.id.pullView));
        // Waits for the renamed entry to disappear. PullKey 101 still showing afterwards proves
        // the list was refilled and not just emptied.
        waitFor(() -> !SearchResultActivityTest.shows(container.findViewById(R.id.rv_list), "PullKey 100"));

        assertFalse(SearchResultActivityTest.shows(container.findViewById(R.id.rv_list), "PullKey 100"));
        assertTrue(SearchResultActivityTest.shows(container.findViewById(R.id.rv_list), "PullKey 101"));
    }
}
