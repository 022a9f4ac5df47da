/*
 * Drives ZuoJiaManager.buyHorse against the StubServer and checks both what the app is told and
 * what the server holds. setUp starts the server and registers the test on EventBus before each
 * test, so a ZuoJiaBuyResult posted by the manager lands in `bought`. logIn writes the account's
 * token to UserCache and HttpHelper and only then builds HostActivity, the screen the manager
 * reports to. Balances and mounts are read back from the Store accounts and from
 * ShopHandler.mounts.
 */
package com.bratetix.commonapp.module.zuojia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.user.UserCache;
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
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import stub.server.ShopHandler;
import stub.server.Store;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ZuoJiaManagerTest {
    /**
     * A plain screen for the manager to report to.
     */
    public static class HostActivity extends BaseRouterActivity {
    }

    /**
     * This field stays null unless a purchase result is posted, and the refusal test depends on
     * that.
     */
    private volatile ZuoJiaBuyResult bought;

    /**
     * Idles the main looper for at most 200 rounds of 50 ms and returns whether or not the
     * condition held.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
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

    @Subscribe
    public void onBought(ZuoJiaBuyResult result) {
        bought = result;
    }

    /**
     * Writes the login into both the saved cache and the HttpHelper singleton before building the
     * screen, so the purchase that follows is made as this account.
     */
    private HostActivity logIn(Store.Account account) {
        UserCache cache = new UserCache();
        cache.userid = account.id;
        cache.token = Store.get().issueToken(account);
        UserCache.getInstance().saveCache(cache);
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(cache.token);
        return Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    /**
     * Buying a mount with coins for another user by number lowers the buyer's balance by its
     * price and gives the mount to that user.
     */
    @Test
    public void buyingAMountForAnotherUserSpendsCoins() throws InterruptedException {
        Store.Account tester = Store.get().byMobile("13800000001");
        Store.Account lily = Store.get().byMobile("13800000002");
        // The balance is read before buying, because the assertion expects exactly 100 less, for
        // example 500 becoming 400.
        long before = tester.balance;
        HostActivity activity = logIn(tester);

        // The logged-in account pays for mount "1", which goes to the account whose haoma is
        // lily's.
        new ZuoJiaManager(activity.getApplication()).buyHorse(activity, lily.haoma, "1");
        waitFor(() -> bought != null);

        assertNotNull(bought);
        assertEquals(before - 100, tester.balance);
        assertTrue(ShopHandler.mounts.get(lily.id).contains("1"));
    }

    /**
     * A balance below the price is refused: the server's reason is shown and nothing is spent.
     */
    @Test
    public void notEnoughCoinsIsRefused() throws InterruptedException {
        Store.Account sam = Store.get().byMobile("13800000004");
        long before = sam.balance;
        HostActivity activity = logIn(sam);

        // The target number is empty and the mount is "2"; the balance check alone must refuse
        // this purchase.
        new ZuoJiaManager(activity.getApplication()).buyHorse(activity, "", "2");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertNull(bought);
        assertEquals(before, sam.balance);
        // getOrDefault covers an account with no entry in the mounts map, which reads as an empty
        // set.
        assertFalse(ShopHandler.mounts.getOrDefault(sam.id, Collections.emptySet()).contains("2"));
    }
}
