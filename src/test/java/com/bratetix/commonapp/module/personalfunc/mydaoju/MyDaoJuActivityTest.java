/*
 * Robolectric tests of the props screen against the stub server. The first test buys and activates
 * a mount and buys a title through the API before opening the screen via the prop item. It then
 * checks the active mount's highlighted use button, taps to take the mount off, switches to the
 * titles tab and taps to wear the title. The second test uses a new account with no titles and
 * checks the empty row. Every check on loaded data waits on the activity's own lists or on the
 * stub's state before asserting.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.personal.PersonalFunctionManager;
import com.bratetix.commonapp.pojo.personalfunction.FunctionItem;
import com.bratetix.commonapp.util.HttpHelper;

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
public class MyDaoJuActivityTest {

    /**
     * Polls up to 200 rounds of idling the main looper and sleeping 50 ms, and returns quietly on
     * timeout.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * The "prop" item opens my props on the mounts tab, where the active mount's use button shows in
     * its selected colour and a tap takes the mount off; on the titles tab a tap wears the title on
     * the server.
     */
    @Test
    public void propItemListsMountsAndWearsTitle() throws Exception {
        StubServer.start();
        Store.Account tester = Store.get().byMobile("13800000001");
        UserCache cache = new UserCache();
        cache.userid = tester.id;
        cache.token = Store.get().issueToken(tester);
        UserCache.getInstance().saveCache(cache);
        HttpHelper http = HttpHelper.getInstance(RuntimeEnvironment.getApplication());
        http.setToken(cache.token);
        // The mount is bought first and then activated, so the screen opens with an active mount.
        // The next request buys a title with giftid 1.
        http.execute(ApiUrl.apiHost + "v4/horse/buy/1?", new HttpHelper.RequestParams(), null).body().close();
        http.execute(ApiUrl.apiHost + "v4/users/horse/active/1?", new HttpHelper.RequestParams(), null).body().close();
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("giftid", "1");
        http.execute(ApiUrl.webHost + "v4/tietiao/buy?", params, null).body().close();

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        FunctionItem item = new FunctionItem();
        item.tag = "prop";
        PersonalFunctionManager.openItem(home, item);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MyDaoJuActivity.class.getName(), intent.getComponent().getClassName());
        MyDaoJuActivity activity = Robolectric.buildActivity(MyDaoJuActivity.class, intent).setup().get();
        RecyclerView mounts = activity.findViewById(R.id.rv_zuojia);
        // Waits for both the mount rows to be bound and the titles list, chengweis, to be loaded,
        // so the later tab switch has data ready.
        waitFor(() -> mounts.getChildCount() > 0 && activity.chengweis.size() > 0);
        assertEquals("White horse", ((TextView) mounts.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        TextView equip = mounts.getChildAt(0).findViewById(R.id.tv_equip);
        // The active state is detected as a current text colour that differs from the text's
        // default colour.
        assertNotEquals(equip.getTextColors().getDefaultColor(), equip.getCurrentTextColor());
        mounts.getChildAt(0).performClick();
        // The click is checked on both sides: the local horses entry reports inactive, and the
        // stub's activeMount map no longer holds the user.
        waitFor(() -> activity.horses.get(0).active == 0);
        assertNull(ShopHandler.activeMount.get(tester.id));

        // The tab strip is the first child of daojuTopView, and the titles tab is its second
        // child.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.daojuTopView)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        RecyclerView titles = activity.findViewById(R.id.rv_chengwei);
        waitFor(() -> titles.getChildCount() > 0);
        titles.getChildAt(0).performClick();
        // Once the title is worn, the stub profile's tietiao entry holds that title's id.
        waitFor(() -> "1".equals(tester.profile.get("tietiao")));

        assertEquals("1", tester.profile.get("tietiao"));
    }

    /**
     * With no titles the titles tab shows its empty row, with no renew or use buttons.
     */
    @Test
    public void noTitlesShowEmptyRow() throws Exception {
        StubServer.start();
        // A brand-new account owns no titles, which is what produces the empty row.
        Store.Account me = Store.get().addAccount("13900004508", "123456", "NoTitle", "1");
        UserCache cache = new UserCache();
        cache.userid = me.id;
        cache.token = Store.get().issueToken(me);
        UserCache.getInstance().saveCache(cache);
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(cache.token);

        MyDaoJuActivity activity = Robolectric.buildActivity(MyDaoJuActivity.class).setup().get();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.daojuTopView)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        RecyclerView titles = activity.findViewById(R.id.rv_chengwei);
        waitFor(() -> titles.getChildCount() > 0);

        // The empty row has no equip view, so the lookup returns null.
        assertNull(titles.getChildAt(0).findViewById(R.id.tv_equip));
        // The empty message is the first child of the row.
        assertEquals(activity.getString(R.string.common_empty_daoju), ((TextView) ((ViewGroup) titles.getChildAt(0)).getChildAt(0)).getText().toString());
    }
}
