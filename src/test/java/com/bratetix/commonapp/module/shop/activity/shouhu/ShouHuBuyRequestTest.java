/*
 * Drives ShouHuBuyRequest against StubServer and reads its outcomes off the default EventBus.
 * setUp starts the server and registers the test, so the two subscriber methods store the last
 * option list and purchase result in volatile fields. tearDown unregisters, so later tests do not
 * deliver events into a stale instance. Each test logs in, issues requests, then idles the main
 * looper until the expected field fills. The purchase test needs the option id from queryGuard
 * before it calls buy.
 */
package com.bratetix.commonapp.module.shop.activity.shouhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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

import stub.server.ShopHandler;
import stub.server.Store;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ShouHuBuyRequestTest {
    /**
     * Bare BaseRouterActivity subclass that only supplies an activity for buy to take; it adds
     * nothing of its own.
     */
    public static class Host extends BaseRouterActivity {
    }

    /**
     * Written on EventBus delivery and read by the polling loops; volatile so each poll sees the
     * latest write.
     */
    private volatile ShouHuBuyListData options;
    private volatile ShouHuBuyResult bought;

    @Subscribe
    public void onOptions(ShouHuBuyListData data) {
        options = data;
    }

    @Subscribe
    public void onBought(ShouHuBuyResult result) {
        bought = result;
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
     * Up to 100 rounds of idling the main looper and sleeping 50 ms, about five seconds. It
     * returns quietly on timeout, so the caller's assertions report the failure.
     */
    private void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * Sets the Store-issued token on the shared HttpHelper, so the following requests act as this
     * account. Returns the account so the test can read its balance afterwards.
     */
    private Store.Account logIn(String mobile) {
        Store.Account account = Store.get().byMobile(mobile);
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(Store.get().issueToken(account));
        return account;
    }

    /**
     * Buying the first guard option for a room takes its price and makes the buyer a guard of it.
     */
    @Test
    public void buyingAGuardTakesCoinsAndRecordsTheGuard() throws InterruptedException {
        Store.Account me = logIn("13800000001");
        // me.balance is read again after the purchase, so this snapshot is the base the price is
        // subtracted from.
        long before = me.balance;
        String room = Store.get().byMobile("13800000002").haoma;
        ShouHuBuyRequest request = new ShouHuBuyRequest(RuntimeEnvironment.getApplication());
        request.queryGuard(room);
        idleUntil(() -> options != null);
        // The first option's id comes from the server's list, not a literal, so it always names an
        // option that exists.
        String optionId = options.response.data.get(0).id;

        request.buy(Robolectric.buildActivity(Host.class).setup().get(), "", optionId, room);
        idleUntil(() -> bought != null);

        assertTrue(ShopHandler.guards.get(room).contains(me.id));
        // price arrives as a string and is parsed before subtracting; the balance must drop by
        // exactly that amount.
        assertEquals(before - Long.parseLong(options.response.data.get(0).price), me.balance);
    }

    /**
     * With too few coins the purchase is refused: nothing is announced and no guard is recorded.
     */
    @Test
    public void shortBalanceIsRefused() throws InterruptedException {
        Store.Account me = logIn("13800000004");
        String room = Store.get().byMobile("13800000003").haoma;
        // Buys option "2" for another room from an account expected to hold too few coins.
        new ShouHuBuyRequest(RuntimeEnvironment.getApplication()).buy(Robolectric.buildActivity(Host.class).setup().get(), "", "2", room);
        // A fixed 20 rounds (about one second) with no early exit, because success would be an
        // event that must not come. Waiting the whole time gives a wrongly sent event the chance
        // to arrive.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNull(bought);
        // guards may have no entry for the room, so containsKey is checked first to avoid calling
        // contains on null.
        assertFalse(ShopHandler.guards.containsKey(room) && ShopHandler.guards.get(room).contains(me.id));
    }
}
