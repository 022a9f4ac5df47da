/*
 * Robolectric tests of LargeScreenMainActivity, whose first page shows a dynamic's video with
 * gift, follow and doodle controls. Each test starts StubServer and registers the activity routes
 * before building the screen. Tests that need a user add a Store account and give its token to
 * UserCache and HttpHelper. They then wait for tv_anchor_name to be filled, which shows the
 * dynamic has loaded. Checks mix layout positions read with getLocationInWindow, clicks through
 * the RoomGiftRL gift panel, and reads of Store accounts and BalanceHandler points that confirm
 * what the server did.
 */
package com.bratetix.commonapp.module.dynamic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.home.HomeActivity;
import com.bratetix.commonapp.router.ActivityRouteRegistry;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stub.server.BalanceHandler;
import stub.server.Store;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LargeScreenMainActivityTest {

    /**
     * Same polling loop as in the package's other tests: up to 200 rounds of looper idle plus 50
     * ms, giving up silently after about 10 s.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * The first tab screen keeps its bottom bar at the foot of the window and gives its pages the
     * height above it; the bar's home tab opens the home screen.
     */
    @Test
    public void barSitsUnderThePagesAndOpensTheHome() throws InterruptedException {
        StubServer.start();
        ActivityRouteRegistry.registerAll();
        LargeScreenMainActivity activity = Robolectric.buildActivity(LargeScreenMainActivity.class).setup().get();
        // A fixed 20 rounds (about 1 s) is used instead of a condition, because no single value
        // marks the end of loading and layout.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        View content = activity.findViewById(android.R.id.content);
        View bar = activity.findViewById(R.id.mainBottom);
        View pages = activity.findViewById(R.id.cb_home);
        int[] barAt = new int[2];
        int[] contentAt = new int[2];
        int[] pagesAt = new int[2];
        bar.getLocationInWindow(barAt);
        content.getLocationInWindow(contentAt);
        pages.getLocationInWindow(pagesAt);

        assertTrue(bar.getHeight() > 0);
        // The bar's bottom edge must equal the content's bottom edge. For example, content at y 0
        // with height 1920 and a bar 150 high means the bar must start at 1770.
        assertEquals(contentAt[1] + content.getHeight(), barAt[1] + bar.getHeight());
        // More than half the content height rules out pages that collapsed to a sliver while still
        // technically sitting above the bar.
        assertTrue(pages.getHeight() > content.getHeight() / 2);
        // Page bottom at or above the bar top means the bar does not cover the pages.
        assertTrue(pagesAt[1] + pages.getHeight() <= barAt[1]);

        // The shadow only records the start, so the test checks the intent's target class rather
        // than a running HomeActivity.
        activity.findViewById(R.id.tv_tab_b).performClick();
        assertEquals(HomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Back on the video page with the gift panel open closes the panel and stays; the next back
     * leaves.
     */
    @Test
    public void backClosesTheGiftPanelFirst() throws InterruptedException {
        StubServer.start();
        ActivityRouteRegistry.registerAll();
        LargeScreenMainActivity activity = Robolectric.buildActivity(LargeScreenMainActivity.class).setup().get();
        TextView author = activity.findViewById(R.id.tv_anchor_name);
        // The author's name is filled only once the dynamic's data has arrived. The gift button
        // needs that author, so clicking earlier would act on nothing.
        waitFor(() -> author.getText().length() > 0);
        activity.findViewById(R.id.iv_send_gift).performClick();
        RoomGiftRL panel = activity.findViewById(R.id.roomgiftRL);
        // idleFor moves the paused looper's clock forward 300 ms, so tasks posted with a delay
        // while the panel opens get to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(panel.isShowing());

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(panel.isShowing());
        // The first back is used up by the panel. Only the second one reaches the activity and
        // finishes it.
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * The gift button of the video page opens the gift panel for the dynamic's author; a gift sent
     * from it is paid from the sender's balance, which the panel shows lowered.
     */
    @Test
    public void giftToTheVideoAuthorLowersTheBalance() throws InterruptedException {
        StubServer.start();
        ActivityRouteRegistry.registerAll();
        Store.Account me;
        synchronized (Store.get()) {
            me = Store.get().addAccount("13900001604", "123456", "Giver", "1");
            // The server account and the cached string both start at 100. This lets the panel's
            // shown balance and the Store's value be compared against the same figure.
            me.balance = 100;
        }
        UserCache login = new UserCache();
        login.userid = me.id;
        login.nickname = "Giver";
        login.balance = "100";
        login.token = Store.get().issueToken(me);
        UserCache.getInstance().saveCache(login);
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(login.token);

        LargeScreenMainActivity activity = Robolectric.buildActivity(LargeScreenMainActivity.class).setup().get();
        TextView author = activity.findViewById(R.id.tv_anchor_name);
        waitFor(() -> author.getText().length() > 0);
        activity.findViewById(R.id.iv_send_gift).performClick();
        RecyclerView gifts = activity.findViewById(R.id.rv_gift);
        // More than one item is needed because the test picks the child at index 1.
        waitFor(() -> gifts.getAdapter().getItemCount() > 1);
        // measure and layout at a fixed 1080x600 make the RecyclerView create its child views.
        // Without them, getChildAt would return null in this headless run.
        gifts.measure(0, 0);
        gifts.layout(0, 0, 1080, 600);
        // The second gift costs 10, as the drop from 100 to 90 below shows.
        gifts.getChildAt(1).performClick();
        activity.findViewById(R.id.tv_gift_send).performClick();
        TextView balance = activity.findViewById(R.id.tv_gift_balance);
        // startsWith is used because the balance text may carry more after the number.
        waitFor(() -> balance.getText().toString().startsWith("90"));

        assertEquals(90, me.balance);
        assertTrue(balance.getText().toString().startsWith("90"));
    }

    /**
     * The mark under the author's avatar on the video page follows the author.
     */
    @Test
    public void avatarMarkFollowsTheVideoAuthor() throws InterruptedException {
        StubServer.start();
        ActivityRouteRegistry.registerAll();
        Store.Account me;
        synchronized (Store.get()) {
            me = Store.get().addAccount("13900001605", "123456", "Fan", "1");
        }
        UserCache login = new UserCache();
        login.userid = me.id;
        login.token = Store.get().issueToken(me);
        UserCache.getInstance().saveCache(login);
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(login.token);

        LargeScreenMainActivity activity = Robolectric.buildActivity(LargeScreenMainActivity.class).setup().get();
        TextView author = activity.findViewById(R.id.tv_anchor_name);
        waitFor(() -> author.getText().length() > 0);
        ((ViewGroup) activity.findViewById(R.id.iv_anchor_avatar)).getChildAt(1).performClick();
        // The follow is written to the account's following set on the server. A non-empty set is
        // the sign the request went through.
        waitFor(() -> !me.following.isEmpty());

        assertEquals(1, me.following.size());
        String followed = me.following.iterator().next();
        // following holds account keys into Store.accounts. The followed account's nickname must
        // match the name shown on the page.
        assertEquals(author.getText().toString(), Store.get().accounts.get(followed).nickname());
    }

    /**
     * A doodle gift sent from the video page opens the drawing layer, its controls clear of the
     * author's row; the gift is paid once drawn, one for each point, and the author gets its value.
     */
    @Test
    public void doodleGiftIsDrawnForTheVideoAuthor() throws InterruptedException {
        StubServer.start();
        ActivityRouteRegistry.registerAll();
        Store.Account me;
        synchronized (Store.get()) {
            me = Store.get().addAccount("13900001606", "123456", "Painter", "1");
            me.balance = 100;
        }
        UserCache login = new UserCache();
        login.userid = me.id;
        login.nickname = "Painter";
        login.token = Store.get().issueToken(me);
        UserCache.getInstance().saveCache(login);
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(login.token);

        LargeScreenMainActivity activity = Robolectric.buildActivity(LargeScreenMainActivity.class).setup().get();
        TextView author = activity.findViewById(R.id.tv_anchor_name);
        waitFor(() -> author.getText().length() > 0);
        Store.Account authorAccount = null;
        // The author account is found by matching its nickname to the shown name, and the last
        // match wins. If none matches, it stays null and is passed to BalanceHandler.points as is.
        for (Store.Account a : Store.get().accounts.values()) {
            if (a.nickname().equals(author.getText().toString())) {
                authorAccount = a;
            }
        }
        // The author's points are read before sending, so the later check measures the increase
        // rather than an absolute total.
        long points = BalanceHandler.points(authorAccount);
        activity.findViewById(R.id.iv_send_gift).performClick();
        RecyclerView gifts = activity.findViewById(R.id.rv_gift);
        // The test waits for every Store gift to be listed, because it picks the last one. The
        // taller 1200 layout below is there so that last child is laid out too.
        waitFor(() -> gifts.getAdapter().getItemCount() == Store.get().gifts.size());
        gifts.measure(0, 0);
        gifts.layout(0, 0, 1080, 1200);
        gifts.getChildAt(Store.get().gifts.size() - 1).performClick();
        activity.findViewById(R.id.tv_gift_send).performClick();
        View layer = activity.findViewById(R.id.pathImageTouchView);
        waitFor(() -> layer.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, layer.getVisibility());
        // Choosing the doodle gift and pressing send only opens the drawing layer. The balance is
        // still 100 because payment waits for the drawing.
        assertEquals(100, me.balance);

        View send = activity.findViewById(R.id.tv_sendgift);
        // Gives the just-shown layer 100 ms of looper time to lay out before its position is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int[] sendAt = new int[2];
        int[] rowAt = new int[2];
        send.getLocationInWindow(sendAt);
        activity.findViewById(R.id.ll_dynamic_info).getLocationInWindow(rowAt);
        assertTrue(send.getHeight() > 0);
        // The send button's top must be at or below the bottom edge of ll_dynamic_info, so the
        // info row does not cover the controls.
        assertTrue(sendAt[1] >= rowAt[1] + activity.findViewById(R.id.ll_dynamic_info).getHeight());

        View touch = activity.findViewById(R.id.touchRL);
        long now = SystemClock.uptimeMillis();
        // A synthetic press at (50,50) is followed 150 ms later by a move to (150,80). That single
        // stroke produces the count of 2 that tv_money shows as the price.
        touch.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        Thread.sleep(150);
        touch.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_MOVE, 150, 80, 0));
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_money)).getText().toString());
        // Sending charges the drawn count. The balance goes from 100 to 98, the author gains 2
        // points, and the layer is hidden.
        send.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(View.GONE, layer.getVisibility());
        assertEquals(98, me.balance);
        assertEquals(points + 2, BalanceHandler.points(authorAccount));
        // The toast text is built from the sender's cached nickname, the gift name and the drawn
        // count.
        assertEquals("Painter 送出了 Doodle x2", ShadowToast.getTextOfLatestToast());
    }
}
