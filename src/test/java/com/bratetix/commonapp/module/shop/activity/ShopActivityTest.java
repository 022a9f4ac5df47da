/*
 * Drives the shop screens against the StubServer, starting them from a plain home Activity and
 * reading the intents it started. Each test logs in an account through UserCache and HttpHelper,
 * then opens ShopActivity either via PersonalFunctionManager or the GUIZUACTIVITY route. Tabs are
 * switched by clicking rows in the top tab list, and purchases are checked against balances and
 * maps held by Store and ShopHandler. Every activity built through show is recorded in screens, so
 * tearDown can destroy them in reverse order. All waiting goes through await, which fails the test
 * if its condition never holds.
 */
package com.bratetix.commonapp.module.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.personal.PersonalFunctionManager;
import com.bratetix.commonapp.module.shop.fragment.avatar.AvatarListFragment;
import com.bratetix.commonapp.module.shop.fragment.guizu.GuiZuFragment;
import com.bratetix.commonapp.module.shop.fragment.lianghao.LiangHaoFragment;
import com.bratetix.commonapp.module.shop.fragment.lianghao.buy.BuyLiangHaoActivity;
import com.bratetix.commonapp.module.shop.fragment.zuojia.ZuoJiaFragment;
import com.bratetix.commonapp.module.shop.fragment.zuojia.buy.BuyZuoJiaActivity;
import com.bratetix.commonapp.pojo.personalfunction.FunctionItem;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.widget.view.user.AvatarView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.server.ShopHandler;
import stub.server.Store;
import stub.server.StubServer;

/**
 * The shop opened from the personal function list starts at the nobility page with the stand-in's
 * levels; opened from a room it is the nobility page alone, and buying a level takes its price.
 * Tabs: nobility, mounts, pretty numbers, avatar frames.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopActivityTest {
    /**
     * The launching activity; open() reads the intent that the code under test started from it.
     */
    private Activity home;
    /**
     * Controllers in the order they were opened, so tearDown can close the newest first.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        StubServer.start();
        home = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Screens left open keep their event-bus subscriptions into the next test.
     */
    @After
    public void tearDown() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            // The newest screen is closed first, so a screen opened from the shop goes before the
            // shop itself.
            screens.get(i).pause().stop().destroy();
        }
        // Runs callbacks posted while the screens were being destroyed before the next test
        // starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void propMallOpensShopAtNobilityList() throws Exception {
        login(Store.get().byMobile("13800000001"));
        PersonalFunctionManager.openItem(home, propMall());

        ShopActivity shop = open();
        // The title is the name given in propMall(), which shows the item's name reaches the
        // shop's title bar.
        assertEquals("Prop mall", ((TextView) shop.findViewById(R.id.tv_title)).getText().toString());
        TextView firstMonth = shop.findViewById(R.id.tv_shouyue);
        // Waits for the first-month price to load; "1000" is the price the StubServer gives for
        // the first nobility level.
        await(() -> firstMonth != null && "1000".equals(firstMonth.getText().toString()));
        assertTrue(shop.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof GuiZuFragment);
    }

    @Test
    public void avatarTabShowsFrames() throws Exception {
        login(Store.get().byMobile("13800000001"));
        PersonalFunctionManager.openItem(home, propMall());
        ShopActivity shop = open();
        // Tab positions are 0 nobility, 1 mounts, 2 pretty numbers and 3 avatar frames.
        tapTab(shop, 3);

        await(() -> shop.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof AvatarListFragment);
        RecyclerView frames = shop.findViewById(R.id.rv_list);
        // Three frames are expected from the StubServer's frame list.
        await(() -> frames.getAdapter() != null && frames.getAdapter().getItemCount() == 3);
    }

    /**
     * A frame bought from the frames tab is paid, worn, shown on the preview, and its result shown.
     */
    @Test
    public void frameFromFramesTabIsBought() throws Exception {
        Store.Account tester = Store.get().byMobile("13800000001");
        login(tester);
        // The cache also gets the account's number, as this purchase flow reads it from the cached
        // user.
        UserCache.getInstance().getCache().usernumber = tester.haoma;
        long before = tester.balance;
        PersonalFunctionManager.openItem(home, propMall());
        ShopActivity shop = open();
        tapTab(shop, 3);
        await(() -> shop.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof AvatarListFragment);
        RecyclerView frames = shop.findViewById(R.id.rv_list);
        await(() -> frames.findViewHolderForAdapterPosition(0) != null);

        frames.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_buy).performClick();

        // Waits on the success toast, then checks the server's record: 300 was taken, frame "1" is
        // worn, and the preview AvatarView shows lot "1".
        await(() -> shop.getString(R.string.shop_buy_success_tip).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before - 300, tester.balance);
        assertEquals("1", tester.profile.get("avatar_frame"));
        assertEquals("1", ((AvatarView) shop.findViewById(R.id.avatarView)).lotId);
    }

    @Test
    public void numbersTabShowsNumbersOnSale() throws Exception {
        login(Store.get().byMobile("13800000001"));
        PersonalFunctionManager.openItem(home, propMall());
        ShopActivity shop = open();

        tapTab(shop, 2);

        await(() -> shop.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof LiangHaoFragment);
        RecyclerView numbers = shop.findViewById(R.id.rv_list);
        // The row count must equal the number of entries ShopHandler currently has on sale.
        await(() -> numbers.getAdapter() != null && numbers.getAdapter().getItemCount() == ShopHandler.haomaOnSale.size());
    }

    @Test
    public void numberFromNumbersTabIsBought() throws Exception {
        Store.Account tester = Store.get().byMobile("13800000001");
        login(tester);
        UserCache.getInstance().getCache().usernumber = tester.haoma;
        UserCache.getInstance().getCache().nickname = tester.nickname();
        long before = tester.balance;
        PersonalFunctionManager.openItem(home, propMall());
        ShopActivity shop = open();

        tapTab(shop, 2);
        await(() -> shop.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof LiangHaoFragment);
        RecyclerView numbers = shop.findViewById(R.id.rv_list);
        // The loading row comes first, in the list's empty adapter.
        await(() -> numbers.getAdapter().getItemCount() == ShopHandler.haomaOnSale.size()
                && numbers.findViewHolderForAdapterPosition(0) != null);
        // Picks the on-sale key with the lowest price, parsing element [1] of each entry as a
        // long. For example, prices "800" and "500" give the key of the "500" entry. The row at
        // position 0 is expected to be this cheapest number.
        String id = ShopHandler.haomaOnSale.keySet().stream().min((a, b) -> Long.compare(
                Long.parseLong(ShopHandler.haomaOnSale.get(a)[1]), Long.parseLong(ShopHandler.haomaOnSale.get(b)[1]))).get();
        String[] number = ShopHandler.haomaOnSale.get(id);
        numbers.findViewHolderForAdapterPosition(0).itemView.performClick();

        // The click only records an intent; the buy screen is built from it by hand and registered
        // in screens through show.
        Intent intent = shadowOf(shop).getNextStartedActivity();
        assertEquals(BuyLiangHaoActivity.class.getName(), intent.getComponent().getClassName());
        BuyLiangHaoActivity buy = show(Robolectric.buildActivity(BuyLiangHaoActivity.class, intent));
        TextView haoma = buy.findViewById(R.id.tv_haoma);
        // Element [0] of the entry is the number shown on the buy screen.
        await(() -> number[0].equals(haoma.getText().toString()));
        buy.findViewById(R.id.tv_submit).performClick();

        // The stand-in takes the price before it hands the number over.
        await(() -> ShopHandler.haomaOwned.get(tester.id) != null);
        assertEquals(before - Long.parseLong(number[1]), tester.balance);
        // The first owned entry's element [1] must be the bought number.
        assertEquals(number[0], ShopHandler.haomaOwned.get(tester.id).get(0)[1]);
        await(buy::isFinishing);
        // After the purchase the list must again match the current on-sale map, so it has reloaded
        // from the server.
        await(() -> numbers.getAdapter().getItemCount() == ShopHandler.haomaOnSale.size());
    }

    @Test
    public void mountFromMountsTabIsBought() throws Exception {
        Store.Account tester = Store.get().byMobile("13800000001");
        login(tester);
        UserCache.getInstance().getCache().usernumber = tester.haoma;
        UserCache.getInstance().getCache().nickname = tester.nickname();
        long before = tester.balance;
        PersonalFunctionManager.openItem(home, propMall());
        ShopActivity shop = open();

        tapTab(shop, 1);
        await(() -> shop.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof ZuoJiaFragment);
        RecyclerView mounts = shop.findViewById(R.id.rv_list);
        await(() -> mounts.findViewHolderForAdapterPosition(0) != null);
        mounts.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent intent = shadowOf(shop).getNextStartedActivity();
        assertEquals(BuyZuoJiaActivity.class.getName(), intent.getComponent().getClassName());
        BuyZuoJiaActivity buy = show(Robolectric.buildActivity(BuyZuoJiaActivity.class, intent));
        TextView nick = buy.findViewById(R.id.tv_nick);
        await(() -> tester.nickname().equals(nick.getText().toString()));
        buy.findViewById(R.id.tv_submit).performClick();

        // Polls on the balance itself: 100 is the price of the first mount, whose id "1" must then
        // be in the account's mount list.
        await(() -> tester.balance == before - 100);
        assertTrue(ShopHandler.mounts.get(tester.id).contains("1"));
    }

    @Test
    public void nobilityFromRoomIsBought() throws Exception {
        Store.Account tester = Store.get().byMobile("13800000001");
        // Clears any held nobility so the purchase starts from none.
        tester.profile.remove("guizhu");
        long before = tester.balance;
        ShopActivity shop = openFromRoom(tester);

        shop.findViewById(R.id.tv_kaitong).performClick();

        // The deduction equals the "1000" first-month price that openFromRoom waited for.
        await(() -> tester.balance == before - 1000);
        assertEquals("1", tester.profile.get("guizhu"));
    }

    @Test
    public void nobilityWithoutBalanceIsRefused() throws Exception {
        Store.Account sam = Store.get().byMobile("13800000004");
        // A balance of 50 is below the 1000 price, so the server must refuse.
        sam.balance = 50;
        String held = sam.profile.get("guizhu");
        ShopActivity shop = openFromRoom(sam);

        shop.findViewById(R.id.tv_kaitong).performClick();

        // Waits for the server's refusal message as a toast; the balance and any nobility already
        // held must stay as they were.
        await(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(50, sam.balance);
        assertEquals(held, sam.profile.get("guizhu"));
    }

    /**
     * The tag selects what PersonalFunctionManager.openItem opens, and the name becomes the shop
     * title.
     */
    private static FunctionItem propMall() {
        FunctionItem item = new FunctionItem();
        item.tag = "propmall";
        item.name = "Prop mall";
        return item;
    }

    private ShopActivity openFromRoom(Store.Account account) throws Exception {
        login(account);
        Intent intent = new Intent();
        // Uses another account's number as the room, so the shop is opened as if from that
        // account's room.
        intent.putExtra("ROOMNUMBER", Store.get().byMobile("13800000002").haoma);
        ActivityRouter.getRoute("GUIZUACTIVITY").startActivity(home, intent);
        // The route starts the shop from home, so open() finds its intent there.
        ShopActivity shop = open();
        TextView firstMonth = shop.findViewById(R.id.tv_shouyue);
        await(() -> firstMonth != null && "1000".equals(firstMonth.getText().toString()));
        return shop;
    }

    private ShopActivity open() throws Exception {
        // getNextStartedActivity removes the intent it returns, so each call sees the next launch
        // from home.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), intent.getComponent().getClassName());
        ShopActivity shop = show(Robolectric.buildActivity(ShopActivity.class, intent));
        // Waits until the nobility page's price view exists, so callers can look it up right away.
        await(() -> shop.findViewById(R.id.tv_shouyue) != null);
        return shop;
    }

    private <T extends Activity> T show(ActivityController<T> controller) {
        screens.add(controller);
        // The controller is recorded before setup, so tearDown destroys the screen even if setup
        // throws.
        return controller.setup().get();
    }

    private static void tapTab(ShopActivity shop, int position) throws Exception {
        // The tab strip is the first child of shopTopView and is cast as a RecyclerView; position
        // is the adapter index of the tab.
        RecyclerView tabs = (RecyclerView) ((ViewGroup) shop.findViewById(R.id.shopTopView)).getChildAt(0);
        await(() -> tabs.findViewHolderForAdapterPosition(position) != null);
        tabs.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static void login(Store.Account account) {
        // Only the cached user id and the HttpHelper token are set; the cache is not saved as in
        // the other tests.
        UserCache.getInstance().getCache().userid = account.id;
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(Store.get().issueToken(account));
    }

    /**
     * Gives up after 200 passes of 25 ms (about 5 seconds), then asserts the condition, so a
     * timeout fails the test here.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }
}
