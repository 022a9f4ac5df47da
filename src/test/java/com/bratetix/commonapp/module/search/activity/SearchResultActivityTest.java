/*
 * Checks that the search result list reloads its first page on a pull-down gesture, against the
 * stub server's Store. The test seeds accounts matching a gender filter and opens
 * SearchResultActivity with those SearchParams. It then changes one account so it no longer
 * matches, drags the PullLayout down with synthetic touches and waits for that row to drop out.
 * Accounts the test adds are removed from the shared Store afterwards, and the wait helper polls
 * without asserting.
 */
package com.bratetix.commonapp.module.search.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.search.SearchParams;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import lib.pulllayout.PullLayout;
import stub.server.Store;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {

    /**
     * Every account the test adds to the Store, so tearDown can take them out again and later
     * tests see only the Store's own accounts.
     */
    private final List<Store.Account> added = new ArrayList<>();

    /**
     * Gives up silently after 200 rounds: each round moves the main looper's clock on 50 ms,
     * running tasks due by then, and sleeps 50 ms of real time, so about 10 s at most; callers
     * assert afterwards.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    @After
    public void tearDown() {
        Store store = Store.get();
        // The removals happen while holding the Store's monitor, the same lock taken by any code
        // that synchronizes on the Store.
        synchronized (store) {
            for (Store.Account account : added) {
                store.accounts.remove(account.id);
            }
        }
    }

    /**
     * A finger goes down at y 20 and moves 40 px ten times, 10 ms apart, to y 420. It lifts 200 ms
     * after the press, giving a 400 px downward drag at x 100.
     */
    static void pullDown(PullLayout layout) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 20 + 40 * i, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 420, 0));
    }

    /**
     * True when a shown row of the list has a text equal to text.
     */
    static boolean shows(View view, String text) {
        // Depth first: a TextView matches only on its whole text, a ViewGroup matches if any
        // descendant does, and any other view gives false.
        if (view instanceof TextView) {
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * With a whole page of results shown, a pull down loads the first page again, so a user who
     * no longer matches leaves the list.
     */
    @Test
    public void pullDownReloadsTheFirstPage() throws InterruptedException {
        StubServer.start();
        Store store = Store.get();
        for (int i = 0; i < 101; i++) {
            // Mobiles run from 13900011000 to 13900012100 and nicknames from PullResult 100 to
            // PullResult 200; each gets "9" as its last argument, the value set as params.gender
            // below.
            added.add(store.addAccount("1390001" + (1000 + i), "123456", "PullResult " + (100 + i), "9"));
        }
        SearchParams params = new SearchParams();
        params.gender = "9";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class);
        intent.putExtra("SEARCHKEY", params);
        SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        waitFor(() -> shows(list, "PullResult 100"));
        assertTrue(shows(list, "PullResult 100"));

        // PullResult 100's gender becomes "1" so it no longer matches the search, yet the list
        // keeps showing it until a reload.
        added.get(0).profile.put("gender", "1");
        pullDown(activity.findViewById(R.id.pullView));
        waitFor(() -> !shows(list, "PullResult 100"));

        assertFalse(shows(list, "PullResult 100"));
        // PullResult 101 still matches, so the reload shows results again rather than leaving the
        // list empty.
        assertTrue(shows(list, "PullResult 101"));
    }
}
