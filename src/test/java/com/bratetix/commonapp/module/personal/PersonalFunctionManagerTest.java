/*
 * Robolectric tests that check which screen or browser address each personal-tab function item
 * opens, keyed by the item's tag. Two tests call PersonalFunctionManager.openItem directly. They
 * pass a bare Activity and a hand-built FunctionItem, then read the intent the shadow recorded.
 * The menu test logs in through the PersonalActivityTest helpers, waits for MainUserInfoActivity's
 * function list to get its adapter, and clicks each row in turn. Every test writes to the shared
 * UserCache before the call that reads it.
 */
package com.bratetix.commonapp.module.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.clan.list.JiaZuListActivity;
import com.bratetix.commonapp.module.personal.adapter.PersonalListAdapter;
import com.bratetix.commonapp.module.personalfunc.friend.FriendListSingleActivity;
import com.bratetix.commonapp.module.personalfunc.livetime.MyLiveTimeActivity;
import com.bratetix.commonapp.module.personalfunc.mydaoju.MyDaoJuActivity;
import com.bratetix.commonapp.module.qrcode.MyQRCodeActivity;
import com.bratetix.commonapp.module.room.anchor.start.StartShowActivity;
import com.bratetix.commonapp.module.shop.activity.ShopActivity;
import com.bratetix.commonapp.module.sign.oldsign.MySignActivity;
import com.bratetix.commonapp.module.yushang.activity.YXTH5Activity;
import com.bratetix.commonapp.pojo.personalfunction.FunctionItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PersonalFunctionManagerTest {

    /**
     * The "kaibo" item (my room) opens the start-live form.
     */
    @Test
    public void kaiboItemOpensTheStartForm() {
        // The verification state and the location permissions are set before openItem runs, and
        // the StartShowActivity built later in this test runs under the same state.
        UserCache.getInstance().getCache().person_verify = "3";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        FunctionItem item = new FunctionItem();
        item.tag = "kaibo";
        PersonalFunctionManager.openItem(home, item);
        // getNextStartedActivity takes the recorded intent off the shadow's queue; if nothing was
        // started it returns null and the next line throws rather than failing the assertion.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(StartShowActivity.class.getName(), intent.getComponent().getClassName());

        // The recorded intent is replayed into a full StartShowActivity lifecycle; not finishing
        // and having tv_startshow shows the form accepted the setup instead of closing.
        StartShowActivity activity = Robolectric.buildActivity(StartShowActivity.class, intent).setup().get();

        assertFalse(activity.isFinishing());
        assertNotNull(activity.findViewById(R.id.tv_startshow));
    }

    /**
     * The personal tab's menu, from the server's function list, opens sign-in, props, the QR code,
     * live time, the shop, the mall, clans and the follow list.
     */
    @Test
    public void menuEntriesOpenTheirScreens() throws InterruptedException {
        PersonalActivityTest.login("13900003801");
        MainUserInfoActivity activity = Robolectric.buildActivity(MainUserInfoActivity.class).setup().get();
        RecyclerView menu = activity.findViewById(R.id.rv_function);
        // The adapter is polled for rather than read right after setup.
        PersonalActivityTest.waitFor(() -> menu.getAdapter() instanceof PersonalListAdapter);
        PersonalListAdapter adapter = (PersonalListAdapter) menu.getAdapter();
        // A LinkedHashMap keeps the tags in insertion order, and each key is the assertion
        // message, so a failure names the tag.
        Map<String, Class<?>> screens = new LinkedHashMap<>();
        screens.put("signin", MySignActivity.class);
        screens.put("prop", MyDaoJuActivity.class);
        screens.put("qrcode", MyQRCodeActivity.class);
        screens.put("livetime", MyLiveTimeActivity.class);
        screens.put("propmall", ShopActivity.class);
        screens.put("webview", YXTH5Activity.class);
        screens.put("clan", JiaZuListActivity.class);
        screens.put("attention", FriendListSingleActivity.class);

        for (Map.Entry<String, Class<?>> screen : screens.entrySet()) {
            int position = 0;
            // A linear search by tag with no bound, so a tag missing from the server's list runs
            // position past the last item and stops only at whatever getItem does there.
            while (!screen.getKey().equals(adapter.getItem(position).tag)) {
                position++;
            }
            // Rows off screen have no view holder until scrolled to, so the test scrolls and then
            // waits for the holder before clicking.
            menu.scrollToPosition(position);
            // Copies position into an effectively final local so the lambda below can capture it.
            int row = position;
            PersonalActivityTest.waitFor(() -> menu.findViewHolderForAdapterPosition(row) != null);
            menu.findViewHolderForAdapterPosition(row).itemView.performClick();

            // Taking each click's intent off the queue leaves the next iteration to see only its
            // own launch.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(screen.getKey(), screen.getValue().getName(), intent.getComponent().getClassName());
        }
    }

    /**
     * A "browser" item opens its address in the outside browser: the app's own web pages get the
     * user's token, another site gets the address as given.
     */
    @Test
    public void browserItemGivesTheTokenOnlyToTheAppsOwnSite() {
        UserCache.getInstance().getCache().token = "tok123";
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        FunctionItem item = new FunctionItem();
        item.tag = "browser";

        // An address under ApiUrl.webHost, e.g. webHost + "page/help", must come back with
        // "token=tok123" in its data string.
        item.url = ApiUrl.webHost + "page/help";
        PersonalFunctionManager.openItem(home, item);
        Intent own = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, own.getAction());
        assertTrue(own.getDataString(), own.getDataString().contains("token=tok123"));

        // The same item is reused with another host; the data string must equal the address
        // exactly, so nothing is appended.
        item.url = "https://partner.example/page";
        PersonalFunctionManager.openItem(home, item);
        Intent other = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertEquals("https://partner.example/page", other.getDataString());
    }
}
