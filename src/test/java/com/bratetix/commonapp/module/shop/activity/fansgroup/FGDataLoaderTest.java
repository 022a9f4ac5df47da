/*
 * Tests joining a fan group through FGDataLoader, ChargePayHelper and JoinFGHalfActivity against
 * the StubServer. The test subscribes to the default EventBus and keeps the last FGResponseData
 * posted, which is how joined() reads a room's fan card after loadFanCard. The first test watches
 * BalanceHandler for the order created by a payment, checks membership before and after that order
 * is reported paid. The second test posts an empty card to the open sheet and checks that Join
 * still starts a payment screen.
 */
package com.bratetix.commonapp.module.shop.activity.fansgroup;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.personalfunc.balance.ChargePayHelper;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.widget.activity.pay.FGPayInfo;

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

import stub.server.BalanceHandler;
import stub.server.Store;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FGDataLoaderTest {
    /**
     * An empty subclass, so that a BaseRouterActivity can be built by Robolectric to host
     * ChargePayHelper.
     */
    public static class Host extends BaseRouterActivity {
    }

    /**
     * The last card posted on the EventBus; volatile, because the subscriber may be called on a
     * thread other than the test's.
     */
    private volatile FGResponseData card;

    @Subscribe
    public void onCard(FGResponseData data) {
        card = data;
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

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * card is cleared first so the wait ends only on a card posted for this load.
     */
    private boolean joined(FGDataLoader loader, String room) throws InterruptedException {
        card = null;
        loader.loadFanCard(room);
        waitFor(() -> card != null);
        return card.fgResponse.data.isJoined();
    }

    /**
     * Joining a fan group makes an order the pay platform must pay; only once it reports the
     * order paid is the payer a member.
     */
    @Test
    public void fanGroupIsJoinedOnlyWhenPaid() throws InterruptedException {
        Store.Account tester = Store.get().byMobile("13800000001");
        Store.Account mia = Store.get().byMobile("13800000003");
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(Store.get().issueToken(tester));
        FGDataLoader loader = new FGDataLoader(RuntimeEnvironment.getApplication());
        // The order count before paying is also the index the new order will take in
        // BalanceHandler.orders.
        int ordersBefore = BalanceHandler.orders.size();
        FGPayInfo info = new FGPayInfo();
        // The payment is for a price of 30 toward mia, whose fan group is being joined.
        info.price = "30";
        info.userid = mia.id;
        Host host = Robolectric.buildActivity(Host.class).setup().get();

        new ChargePayHelper(host, 6, info).payBySecondType();
        // Waits until the server has recorded an order, which means the payment request went
        // through.
        waitFor(() -> BalanceHandler.orders.size() > ordersBefore);
        // The order exists but is unpaid, so the payer must not be a member yet.
        assertFalse(joined(loader, mia.haoma));
        // Marks exactly the order this test created as paid, found by the index saved before
        // paying.
        BalanceHandler.notifyPaid(BalanceHandler.orders.get(ordersBefore).id);

        assertTrue(joined(loader, mia.haoma));
    }

    /**
     * A fan card reload that fails keeps the card already shown, so Join still opens the payment.
     */
    @Test
    public void joinAfterFailedReloadOpensPayment() throws InterruptedException {
        Store.Account tester = Store.get().byMobile("13800000001");
        Store.Account mia = Store.get().byMobile("13800000003");
        UserCache.getInstance().getCache().userid = tester.id;
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(Store.get().issueToken(tester));
        Intent intent = new Intent().putExtra("ROOMNUMBER", mia.haoma).putExtra("USERID", mia.id);
        JoinFGHalfActivity sheet = Robolectric.buildActivity(JoinFGHalfActivity.class, intent).setup().get();
        // The sheet is ready once its first card has loaded into fgInfo.
        waitFor(() -> sheet.fgInfo != null);

        // An empty FGResponseData is posted as a reload that brought no card; the sheet must keep
        // the fgInfo it already has.
        EventBus.getDefault().post(new FGResponseData());
        sheet.findViewById(R.id.iv_join).performClick();
        // A started activity shows that Join opened the payment screen, based on the card loaded
        // earlier.
        assertNotNull(shadowOf(sheet).getNextStartedActivity());
    }
}
