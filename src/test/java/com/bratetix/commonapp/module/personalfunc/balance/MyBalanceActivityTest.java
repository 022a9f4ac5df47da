/*
 * Robolectric tests of the balance and charge screens against the stub server. Before each test,
 * logIn saves a cache for a seeded account whose balance comes from the store. The first test
 * follows a charge from the option list through the pay dialog to the order record, then credits
 * it by calling the handler's paid report directly. The other tests cover the configured money
 * name, a price passed in from another screen, and the charge list loader on its own. The
 * handler's orders list is static, so counts are measured against a snapshot taken at the start of
 * the test.
 */
package com.bratetix.commonapp.module.personalfunc.balance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.core.config.loader.ConfigManager;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.widget.activity.pay.GuiZuPayInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stub.server.BalanceHandler;
import stub.server.Store;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MyBalanceActivityTest {
    private Store.Account tester;

    /**
     * Same polling helper as in the personal tests: up to 200 rounds of idling the main looper,
     * each followed by a 50 ms sleep.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * The cache's balance starts from the account's stub balance, which the display checks compare
     * against.
     */
    @Before
    public void logIn() {
        StubServer.start();
        tester = Store.get().byMobile("13800000001");
        UserCache cache = new UserCache();
        cache.userid = tester.id;
        cache.token = Store.get().issueToken(tester);
        cache.balance = String.valueOf(tester.balance);
        UserCache.getInstance().saveCache(cache);
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(cache.token);
    }

    /**
     * The account screen shows the balance and the server's charge options; paying the first
     * option by WeChat makes an order, the payment does not go through (no pay platform), and
     * no coins are added until the platform reports the order paid.
     */
    @Test
    public void chargeMakesAnOrderThatStaysUnpaid() throws InterruptedException {
        // Snapshots taken before anything runs, so the later checks measure only what this test
        // adds.
        long before = tester.balance;
        int ordersBefore = BalanceHandler.orders.size();
        MyBalanceActivity activity = Robolectric.buildActivity(MyBalanceActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // The test expects the stub to return exactly four charge options.
        assertEquals(4, list.getAdapter().getItemCount());
        // Uses startsWith because the balance text may have a money name after the number, as the
        // next test shows.
        assertTrue(((TextView) activity.findViewById(R.id.tv_balance)).getText().toString().startsWith(String.valueOf(before)));

        activity.findViewById(R.id.tv_confirm).performClick();
        // The pay-type dialog opened by the confirm click is the latest dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_second_type).performClick();
        // The toast appears only once the order reply has come back and the payment attempt has
        // failed, so it marks the end of the flow.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(activity.getString(R.string.lsp_pay_failure), ShadowToast.getTextOfLatestToast());
        assertEquals(ordersBefore + 1, BalanceHandler.orders.size());
        BalanceHandler.Order order = BalanceHandler.orders.get(ordersBefore);
        // The first option's amount, as the string the stub recorded.
        assertEquals("6", order.money);
        assertFalse(order.paid);
        assertEquals(before, tester.balance);

        // Only the pay platform's report credits the charge: 6 yuan at 10 coins each.
        assertTrue(BalanceHandler.notifyPaid(order.id));
        assertEquals(before + 60, tester.balance);
        // Reporting the same order a second time returns false.
        assertFalse(BalanceHandler.notifyPaid(order.id));
    }

    /**
     * The balance is shown in the money named by the server's config, which the start loads.
     */
    @Test
    public void balanceShowsTheConfiguredMoneyName() throws InterruptedException {
        // Loading with a null argument fills the text cache asynchronously, and a non-null
        // balance_name is the sign that the config has arrived.
        new ConfigManager(RuntimeEnvironment.getApplication()).load(null);
        waitFor(() -> TxtCache.getCache(RuntimeEnvironment.getApplication()).balance_name != null);
        MyBalanceActivity activity = Robolectric.buildActivity(MyBalanceActivity.class).setup().get();

        // The expected text is the raw balance followed directly by the configured money name,
        // with no separator.
        assertEquals(tester.balance + "金豆", ((TextView) activity.findViewById(R.id.tv_balance)).getText().toString());
    }

    /**
     * Opened with another screen's pay info (a guizu), the pay screen shows that price and no
     * charge options.
     */
    @Test
    public void payChooseShowsThePassedPrice() {
        // The pay info is built by hand instead of fetched. The expected price text is this price
        // with the yuan sign in front.
        GuiZuPayInfo info = new GuiZuPayInfo();
        info.alipaytype = "1";
        info.wxpaytype = "1";
        info.guizuid = "3";
        info.price = "100";
        Intent intent = new Intent().putExtra("PAYTYPE", 0).putExtra("GUIZUPAYINFO", info);
        // With these two extras the screen is expected to show the given price instead of loading
        // charge options.
        ChargeMainActivity activity = Robolectric.buildActivity(ChargeMainActivity.class, intent).setup().get();

        assertEquals("¥100", ((TextView) activity.findViewById(R.id.tv_price)).getText().toString());
        // isShown is false when the list or any of its ancestors is hidden.
        assertFalse(activity.findViewById(R.id.rv_list).isShown());
    }

    /**
     * The skill order charge list is loaded with its options and pay types.
     */
    @Test
    public void skillChargeListLoads() throws InterruptedException {
        // Exercises the loader directly, without a screen. loadKBalance fills kBalanceData when
        // the reply arrives, and a non-null list marks completion.
        BalanceDataLoader loader = new BalanceDataLoader(RuntimeEnvironment.getApplication());
        loader.loadKBalance();
        waitFor(() -> loader.kBalanceData.list != null);

        assertEquals(4, loader.kBalanceData.list.size());
        assertEquals("1", loader.kBalanceData.androidwxtype);
    }
}
