/*
 * Covers buying a pretty number through LiangHaoDataLoader, both when the balance covers the price
 * and when it does not. logIn writes the account id and a Store-issued token into UserCache and
 * sets the same token on HttpHelper. Success is detected from ShopHandler's sale map rather than
 * from an event. Failure is detected from the latest toast text.
 */
package com.bratetix.commonapp.module.shop.fragment.lianghao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.personalfunc.mydaoju.lianghao.MyLiangHaoActivity;
import com.bratetix.commonapp.util.HttpHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stub.server.ShopHandler;
import stub.server.Store;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LiangHaoDataLoaderTest {
    public static class Host extends BaseRouterActivity {
    }

    /**
     * Polls up to 200 times, idling the main looper and sleeping 50 ms (about ten seconds), and
     * returns without error on timeout.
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
    }

    /**
     * Sets the token in both UserCache and HttpHelper, so code that reads UserCache sees the same
     * user HttpHelper sends the token for.
     */
    private Store.Account logIn(String mobile) {
        Store.Account account = Store.get().byMobile(mobile);
        UserCache cache = new UserCache();
        cache.userid = account.id;
        cache.token = Store.get().issueToken(account);
        UserCache.getInstance().saveCache(cache);
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(cache.token);
        return account;
    }

    /**
     * Buying a pretty number lowers the balance by its price, takes it off sale and lists it
     * under the buyer's own numbers.
     */
    @Test
    public void boughtNumberIsPaidAndOwned() throws InterruptedException {
        Store.Account tester = logIn("13800000001");
        long before = tester.balance;
        Host host = Robolectric.buildActivity(Host.class).setup().get();

        // Number id 2 is expected to cost 1314 and to show as 520520 once owned.
        new LiangHaoDataLoader(RuntimeEnvironment.getApplication()).buyNumber(host, "", "2");
        // The id leaving haomaOnSale marks the server side of the purchase as done.
        waitFor(() -> !ShopHandler.haomaOnSale.containsKey("2"));

        assertEquals(before - 1314, tester.balance);
        // A fresh screen is built only after the purchase, so its list load includes the new
        // number.
        MyLiangHaoActivity mine = Robolectric.buildActivity(MyLiangHaoActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        // Waits for the first row to be bound before reading its number text.
        waitFor(() -> list.getChildCount() > 0);
        assertEquals("520520", ((TextView) list.getChildAt(0).findViewById(R.id.tv_haoma)).getText().toString());
    }

    /**
     * A balance below the price buys nothing.
     */
    @Test
    public void shortBalanceBuysNothing() throws InterruptedException {
        Store.Account sam = logIn("13800000004");
        long before = sam.balance;
        Host host = Robolectric.buildActivity(Host.class).setup().get();

        // Offer 5 costs more than this account holds.
        new LiangHaoDataLoader(RuntimeEnvironment.getApplication()).buyNumber(host, "", "5");
        // ShadowToast keeps the text of the last toast shown; it stays null until the refusal
        // appears.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        // A refused purchase leaves the number on sale, the balance untouched and no owned entry
        // for the account.
        assertTrue(ShopHandler.haomaOnSale.containsKey("5"));
        assertEquals(before, sam.balance);
        assertFalse(ShopHandler.haomaOwned.containsKey(sam.id));
    }
}
