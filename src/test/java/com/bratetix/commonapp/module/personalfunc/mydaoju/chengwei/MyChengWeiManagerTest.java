/*
 * Drives MyChengWeiManager against the StubServer and reads its results from the default EventBus.
 * The test instance subscribes in setUp, before any manager call, so that no posted
 * MyChengWeiListData or ActiveChengWeiData is missed. The handlers store each event in a field,
 * and waitFor polls those fields while draining the main looper. tearDown unregisters the instance
 * so that a later test's events do not reach a stale subscriber.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.chengwei;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stub.server.Store;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MyChengWeiManagerTest {
    /**
     * An empty subclass gives the manager calls a real activity that Robolectric can build and run
     * through its lifecycle.
     */
    public static class Host extends BaseRouterActivity {
    }

    /**
     * Written by the subscriber methods and read inside waitFor's condition. They are volatile
     * because an event handler may run on a thread other than the test thread.
     */
    private volatile MyChengWeiListData list;
    private volatile ActiveChengWeiData active;

    @Subscribe
    public void onList(MyChengWeiListData data) {
        list = data;
    }

    @Subscribe
    public void onActive(ActiveChengWeiData data) {
        active = data;
    }

    @Before
    public void setUp() {
        StubServer.start();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs up to 200 rounds, each draining the main looper and then sleeping 50 ms, which is about
     * 10 seconds of sleep in all. It returns quietly on timeout, so a failure surfaces in the
     * assertions that follow.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * A bought title is paid for and listed as owned; wearing it makes it the active one.
     */
    @Test
    public void boughtTitleIsListedAndCanBeWorn() throws InterruptedException {
        Store.Account tester = Store.get().byMobile("13800000001");
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(Store.get().issueToken(tester));
        long before = tester.balance;
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        MyChengWeiManager manager = new MyChengWeiManager(RuntimeEnvironment.getApplication());

        manager.buyChengWei(host, "1");
        waitFor(() -> list != null && list.list != null);
        // The balance is read from the same Store.Account object held before the purchase, so a
        // charge of 200 shows without a reload; for example, 1000 before becomes 800.
        assertEquals(before - 200, tester.balance);
        assertEquals(2, list.list.get(0).active);
        manager.activateChengWei(host, "1");
        waitFor(() -> active != null);
        // Cleared so that the next wait sees the list posted by loadList rather than the one left
        // over from the purchase.
        list = null;
        manager.loadList();
        waitFor(() -> list != null && list.list != null);

        assertEquals(1, list.list.get(0).active);
    }
}
