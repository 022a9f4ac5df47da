/*
 * Tests the income, withdraw and exchange screens against the StubServer. anchorWithGifts sets up
 * each case: one seeded account sends gifts to a second account, then the second account becomes
 * the logged-in user in both UserCache and HttpHelper. BalanceHandler exposes the server's points,
 * withdraw records and the static state the assertions read. Several tests load ConfigManager or
 * UserInfoManager first, because the screens read TxtCache names and UserCache points. Each of
 * those loads is awaited before any activity is built.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.core.config.loader.ConfigManager;
import com.bratetix.commonapp.module.personalfunc.shouyi.duihuanrecord.DuiHuanRecordActivity;
import com.bratetix.commonapp.module.personalfunc.shouyi.duihuanrecord.ExchangeActivity;
import com.bratetix.commonapp.module.user.UserInfoManager;
import com.bratetix.commonapp.util.HttpHelper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stub.server.BalanceHandler;
import stub.server.Store;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UserTiXianActivityTest {

    /**
     * Drains the main looper and sleeps 50 ms per round, for at most 200 rounds. It ends silently
     * on timeout.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * Starts the server and sends gift index 1 from the first account to the second as the first
     * account. It then seeds UserCache with the receiver's id, token and server points, and
     * switches HttpHelper to the receiver's token. It returns the receiver account.
     */
    static Store.Account anchorWithGifts() throws Exception {
        StubServer.start();
        Store.Account tester = Store.get().byMobile("13800000001");
        Store.Account lily = Store.get().byMobile("13800000002");
        HttpHelper http = HttpHelper.getInstance(RuntimeEnvironment.getApplication());
        http.setToken(Store.get().issueToken(tester));
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("giftid", Store.get().gifts.get(1).id);
        // Integer division picks the gift count. A price of 50 gives 4 gifts, totalling 200; a
        // price of 30 gives 6 gifts, totalling 180, because the remainder is dropped.
        params.put("giftnum", String.valueOf(200 / Store.get().gifts.get(1).price));
        params.put("touserid", lily.id);
        http.execute(ApiUrl.webHost + "v4/person/sendgift?", params, null).body().close();
        UserCache cache = new UserCache();
        cache.userid = lily.id;
        cache.token = Store.get().issueToken(lily);
        // Seeded from the server so that screens reading the cached points match
        // BalanceHandler.points before any user reload.
        cache.point = String.valueOf(BalanceHandler.points(lily));
        UserCache.getInstance().saveCache(cache);
        http.setToken(cache.token);
        return lily;
    }

    /**
     * The income screen shows the points the anchor may withdraw, from the server's withdraw
     * info, with its withdraw button on screen over the card's background.
     */
    @Test
    public void incomeShowsWithdrawablePoints() throws Exception {
        Store.Account lily = anchorWithGifts();
        MyShouYiActivity activity = Robolectric.buildActivity(MyShouYiActivity.class).setup().get();
        String points = String.valueOf(BalanceHandler.points(lily));
        // The view lookup is null-checked because the layout holding tv_can_point may not be
        // inflated when polling starts.
        waitFor(() -> activity.findViewById(R.id.tv_can_point) != null
                && points.equals(((TextView) activity.findViewById(R.id.tv_can_point)).getText().toString()));

        assertEquals(points, ((TextView) activity.findViewById(R.id.tv_can_point)).getText().toString());
        // Waits for the card image so that its visible rectangle is measured with content, before
        // the two rectangles are compared.
        waitFor(() -> ((ImageView) activity.findViewById(R.id.iv_bg)).getDrawable() != null);
        Rect card = new Rect();
        Rect button = new Rect();
        assertTrue(activity.findViewById(R.id.iv_bg).getGlobalVisibleRect(card));
        assertTrue(activity.findViewById(R.id.tv_lqhb).getGlobalVisibleRect(button));
        assertTrue(card.contains(button));
    }

    /**
     * The withdraw button of the income screen opens the withdraw screen, which shows the points
     * that the user query brought, under the point name of the server's config.
     */
    @Test
    public void withdrawScreenShowsThePoints() throws Exception {
        Store.Account lily = anchorWithGifts();
        Application app = RuntimeEnvironment.getApplication();
        // Cleared so that the points can only come from the loadUsers call below, not from the
        // value seeded by anchorWithGifts.
        UserCache.getInstance().getCache().point = null;
        // The start loads the config before the user logs in.
        new ConfigManager(app).load(null);
        waitFor(() -> TxtCache.getCache(app).point_name != null);
        new UserInfoManager(app).loadUsers();
        // Both loads must finish in this order before the income screen is built, since the
        // withdraw screen shows the point name and the reloaded points.
        waitFor(() -> UserCache.getInstance().getCache().point != null);
        MyShouYiActivity income = Robolectric.buildActivity(MyShouYiActivity.class).setup().get();

        income.findViewById(R.id.tv_lqhb).performClick();
        // The intent recorded by the click is passed to the built activity, so any extras the
        // income screen attached reach the withdraw screen.
        Intent intent = shadowOf(income).getNextStartedActivity();
        UserTiXianActivity activity = Robolectric.buildActivity(UserTiXianActivity.class, intent).setup().get();

        // The expected text is the fixed label prefix followed directly by the server's point
        // count.
        assertEquals("可提现积分：" + BalanceHandler.points(lily), ((TextView) activity.findViewById(R.id.tv_ktx)).getText().toString());
    }

    /**
     * An anchor given 200 points of gifts withdraws 150 of them: the request is kept and the
     * points drop; a withdrawal below the minimum is refused and nothing is kept.
     */
    @Test
    public void withdrawLowersThePoints() throws Exception {
        Store.Account lily = anchorWithGifts();
        long points = BalanceHandler.points(lily);
        UserTiXianActivity activity = Robolectric.buildActivity(UserTiXianActivity.class).setup().get();
        EditText amount = activity.findViewById(R.id.et_rmb);

        // 50 is expected to be refused. Only a toast appears, no withdraw record is kept, and the
        // points stay unchanged.
        amount.setText("50");
        activity.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertNull(BalanceHandler.withdraws.get(lily.id));
        assertEquals(points, BalanceHandler.points(lily));

        amount.setText("150");
        activity.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> BalanceHandler.withdraws.get(lily.id) != null);
        // Element 1 of the first withdraw record holds the amount, here 150.
        assertEquals(150, BalanceHandler.withdraws.get(lily.id).get(0)[1]);
        // For example, 200 points before leaves 50 after withdrawing 150.
        assertEquals(points - 150, BalanceHandler.points(lily));
    }

    /**
     * An amount past the int range is capped at the withdrawable points instead of crashing.
     */
    @Test
    public void hugeAmountIsCappedAtThePoints() throws Exception {
        Store.Account lily = anchorWithGifts();
        UserTiXianActivity activity = Robolectric.buildActivity(UserTiXianActivity.class).setup().get();
        EditText amount = activity.findViewById(R.id.et_rmb);

        // 99999999999 exceeds the int maximum of 2147483647. The field is expected to be rewritten
        // to the withdrawable points rather than throw.
        amount.setText("99999999999");

        assertEquals(String.valueOf(BalanceHandler.points(lily)), amount.getText().toString());
    }

    /**
     * A withdrawal runs the user query, so the cached user (which the income screen shows when
     * reopened) holds the lowered points.
     */
    @Test
    public void withdrawReloadsTheUsersPoints() throws Exception {
        Store.Account lily = anchorWithGifts();
        UserTiXianActivity activity = Robolectric.buildActivity(UserTiXianActivity.class).setup().get();

        ((EditText) activity.findViewById(R.id.et_rmb)).setText("150");
        activity.findViewById(R.id.tv_submit).performClick();
        // The expected cache value is the points minus the 150 withdrawn, compared as a string
        // because UserCache.point is a String.
        String left = String.valueOf(BalanceHandler.points(lily) - 150);
        waitFor(() -> left.equals(UserCache.getInstance().getCache().point));

        assertEquals(left, UserCache.getInstance().getCache().point);
    }

    /**
     * The exchange screen shows for each row the coins that the exchange then credits.
     */
    @Test
    public void exchangeCreditsWhatTheScreenShows() throws Exception {
        Store.Account lily = anchorWithGifts();
        Application app = RuntimeEnvironment.getApplication();
        new UserInfoManager(app).loadUsers();
        // Waits on nickname as the sign that loadUsers has filled the cache before the exchange
        // screen reads it.
        waitFor(() -> UserCache.getInstance().getCache().nickname != null);
        ExchangeActivity activity = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // The coin count shown in the first row's tv_shell is parsed as the amount the exchange is
        // expected to credit.
        long shown = Long.parseLong(((TextView) row.findViewById(R.id.tv_shell)).getText().toString());
        // Captured before the click. The wait below ends as soon as the account's balance field
        // changes from this value.
        long balance = lily.balance;

        row.performClick();
        waitFor(() -> lily.balance != balance);

        assertEquals(balance + shown, lily.balance);
    }

    /**
     * An exchange record's first line says the points given and the coins they bought.
     */
    @Test
    public void exchangeRecordSaysPointsAndCoins() throws Exception {
        anchorWithGifts();
        Application app = RuntimeEnvironment.getApplication();
        // Loads the config so that TxtCache has point_name and balance_name for the record text
        // asserted at the end.
        new ConfigManager(app).load(null);
        waitFor(() -> TxtCache.getCache(app).point_name != null);
        ExchangeActivity exchange = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
        RecyclerView values = exchange.findViewById(R.id.rv_list);
        waitFor(() -> values.findViewHolderForAdapterPosition(0) != null);
        values.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Any toast is taken as the sign that the exchange request has answered before the records
        // screen is opened.
        waitFor(() -> ShadowToast.getLatestToast() != null);

        DuiHuanRecordActivity records = Robolectric.buildActivity(DuiHuanRecordActivity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.rv_dynamic);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null
                && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_rmb) != null);
        // The record's first line is the parent of tv_rmb. The loop joins the text of all its
        // children in order.
        ViewGroup line = (ViewGroup) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_rmb).getParent();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < line.getChildCount(); i++) {
            text.append(((TextView) line.getChildAt(i)).getText());
        }

        TxtCache names = TxtCache.getCache(app);
        // Expected order: "100", the point name, the fixed joining word, "100", then the balance
        // name.
        assertEquals("100" + names.point_name + "兑换100" + names.balance_name, text.toString());
    }
}
