/*
 * Robolectric tests for FriendListBannerActivity against StubServer and its in-memory Store. Each
 * test creates accounts with addAccount and links them through their following sets. It then
 * starts the activity with USERID and FRIENDINDEX extras and polls the list's item count with
 * waitFor. tearDown takes the created accounts back out of the store. The tests cover a pull-down
 * reload of the single list (index -1), and check that the fan tab (0) and the follow tab (1) show
 * the same user's data after recreate.
 */
package com.bratetix.commonapp.module.personalfunc.friend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.user.friend.fragment.fan.FanFragment;
import com.bratetix.commonapp.module.user.friend.fragment.fav.FavListFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import lib.pulllayout.PullLayout;
import stub.server.Store;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FriendListBannerActivityTest {

    /**
     * Accounts created by this test instance; its size also numbers the next mobile.
     */
    private final List<Store.Account> added = new ArrayList<>();

    /**
     * Up to 200 rounds, each advancing the main looper's clock 50 ms and sleeping 50 ms of real
     * time, about 10 s at most. It returns silently on timeout, so callers assert afterwards.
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
        // Removes only the accounts this test added, by id, while holding the Store's monitor.
        synchronized (store) {
            for (Store.Account account : added) {
                store.accounts.remove(account.id);
            }
        }
    }

    private Store.Account addAccount(String nickname) {
        Store store = Store.get();
        // The mobile is "1390000" + (7000 + count): the first account gets 13900007000 and the
        // second 13900007001.
        Store.Account account = store.addAccount("1390000" + (7000 + added.size()), "123456", nickname, "1");
        added.add(account);
        return account;
    }

    /**
     * Adds each id to the other's following set, so each account follows the other.
     */
    private static void befriend(Store.Account one, Store.Account other) {
        one.following.add(other.id);
        other.following.add(one.id);
    }

    /**
     * setup() takes the activity through create, start and resume before returning the controller.
     */
    private static ActivityController<FriendListBannerActivity> start(String userId, int friendIndex) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendListBannerActivity.class);
        intent.putExtra("USERID", userId);
        intent.putExtra("FRIENDINDEX", friendIndex);
        return Robolectric.buildActivity(FriendListBannerActivity.class, intent).setup();
    }

    /**
     * A synthetic drag: down at y=20, ten moves of 40 px each 10 ms apart ending at y=420, then up
     * at 420 after 200 ms, a 400 px pull in all.
     */
    private static void pullDown(PullLayout layout) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 20 + 40 * i, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 420, 0));
    }

    /**
     * Returns rv_list from the first fragment of the given type that has a view; returns null when
     * there is none yet, for example before the tab's fragment exists.
     */
    private static <F extends Fragment> RecyclerView listOf(FriendListBannerActivity activity, Class<F> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.rv_list);
            }
        }
        return null;
    }

    /**
     * -1 stands for "no list or adapter yet", so conditions such as count(list) == 1 stay false
     * until data arrives.
     */
    private static int count(RecyclerView list) {
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /**
     * In the single friend list a pull down loads the list again, so a friend made since shows.
     */
    @Test
    public void singleListPullDownReloads() throws InterruptedException {
        StubServer.start();
        Store.Account owner = addAccount("PullOwner");
        befriend(owner, addAccount("PullFriendOne"));
        FriendListBannerActivity activity = start(owner.id, -1).get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        waitFor(() -> count(list) == 1);
        assertEquals(1, count(list));

        // The second friend is added to the store after the first load, so only a reload can bring
        // the count to 2.
        befriend(owner, addAccount("PullFriendTwo"));
        pullDown(activity.findViewById(R.id.pullView));
        waitFor(() -> count(list) == 2);

        assertEquals(2, count(list));
    }

    /**
     * Turned, the fan tabs come back with the same user's fans.
     */
    @Test
    public void fanTabsKeepTheUserWhenTurned() throws InterruptedException {
        StubServer.start();
        Store.Account owner = addAccount("TurnOwner");
        // TurnFan follows the owner, giving the owner exactly one fan.
        addAccount("TurnFan").following.add(owner.id);
        ActivityController<FriendListBannerActivity> controller = start(owner.id, 0);
        waitFor(() -> count(listOf(controller.get(), FanFragment.class)) == 1);

        // recreate destroys the activity and builds a new instance, which controller.get() then
        // returns, and that instance must again list one fan.
        controller.recreate();
        waitFor(() -> count(listOf(controller.get(), FanFragment.class)) == 1);

        assertEquals(1, count(listOf(controller.get(), FanFragment.class)));
    }

    /**
     * Turned, the follow tabs come back with the same user's follows.
     */
    @Test
    public void followTabsKeepTheUserWhenTurned() throws InterruptedException {
        StubServer.start();
        Store.Account owner = addAccount("TurnOwner");
        // The owner follows TurnFollow, so the follow tab should hold exactly one entry.
        owner.following.add(addAccount("TurnFollow").id);
        ActivityController<FriendListBannerActivity> controller = start(owner.id, 1);
        waitFor(() -> count(listOf(controller.get(), FavListFragment.class)) == 1);

        controller.recreate();
        waitFor(() -> count(listOf(controller.get(), FavListFragment.class)) == 1);

        assertEquals(1, count(listOf(controller.get(), FavListFragment.class)));
    }
}
