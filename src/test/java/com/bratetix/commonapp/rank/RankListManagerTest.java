/*
 * Covers the rank screens from server data to view. The first tests send gifts through the
 * StubServer's sendgift endpoint and check the DayRankData or UserContributionData that
 * RankListManager posts on EventBus, caught in the two volatile fields. The other tests build
 * views directly. They check how RankListAdapter folds a first page, how tall the list is in the
 * rank layout, the follow toggle on JiaZuRankActivity's podium and the selected colour of the
 * sub-tab backgrounds. setUp starts the server and registers the test before each test, and
 * tearDown unregisters it.
 */
package com.bratetix.commonapp.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.rank.activity.JiaZuRankActivity;
import com.bratetix.commonapp.module.rank.data.DayRankData;
import com.bratetix.commonapp.module.rank.data.UserContributionData;
import com.bratetix.commonapp.pojo.rank.list.RankItem;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.function.Supplier;

import lib.pulllayout.PullLayout;

import stub.server.Store;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RankListManagerTest {
    /**
     * These fields are written by EventBus delivery and polled from the test thread. A test may
     * reset one to null to watch for a later post.
     */
    private volatile DayRankData result;
    private volatile UserContributionData contribution;

    @Subscribe
    public void onDayRank(DayRankData data) {
        result = data;
    }

    @Subscribe
    public void onContribution(UserContributionData data) {
        contribution = data;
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
     * Polls at most 100 times, about 5 seconds, and unlike the plain waits it fails the test
     * through assertNotNull on a timeout.
     */
    private void awaitResult() throws InterruptedException {
        for (int i = 0; i < 100 && result == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNotNull(result);
    }

    /**
     * A gift sent on the server puts its receiver on the day anchor rank, valued at price x count.
     */
    @Test
    public void receiverOfAGiftIsRanked() throws Exception {
        HttpHelper http = HttpHelper.getInstance(RuntimeEnvironment.getApplication());
        Store.Account tester = Store.get().byMobile("13800000001");
        Store.Account lily = Store.get().byMobile("13800000002");
        http.setToken(Store.get().issueToken(tester));
        // The gift at index 1 of the store's list; its price drives the expected values.
        Store.Gift heart = Store.get().gifts.get(1);
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("giftid", heart.id);
        params.put("touserid", lily.id);
        params.put("giftnum", "3");
        // tester sends three of this gift to lily. The body is closed because only the server's
        // record matters.
        http.execute(ApiUrl.webHost + "v4/person/sendgift?", params, null).body().close();

        new RankListManager(RuntimeEnvironment.getApplication()).loadReceivedDay(0, 100);
        awaitResult();

        RankItem top = result.list.get(0);
        assertEquals(lily.id, top.getReceiver().id);
        // The value is compared as a string: a price of 10 sent 3 times must read "30".
        assertEquals(String.valueOf(heart.price * 3), top.receiver_got_ticket);
    }

    /**
     * A gift sent in a room puts its sender on that room's contribution rank, valued at what it
     * spent; gifts sent elsewhere do not count.
     */
    @Test
    public void senderInARoomIsOnItsContributionRank() throws Exception {
        HttpHelper http = HttpHelper.getInstance(RuntimeEnvironment.getApplication());
        Store.Account sam = Store.get().byMobile("13800000004");
        Store.Account mia = Store.get().byMobile("13800000003");
        http.setToken(Store.get().issueToken(sam));
        Store.Gift heart = Store.get().gifts.get(1);
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("giftid", heart.id);
        params.put("touserid", mia.id);
        params.put("giftnum", "2");
        // The room number is mia's haoma, the same value later passed to loadRoomDay.
        params.put("roomnumber", mia.haoma);
        http.execute(ApiUrl.webHost + "v4/person/sendgift?", params, null).body().close();

        new RankListManager(RuntimeEnvironment.getApplication()).loadRoomDay(0, 100, mia.haoma);
        for (int i = 0; i < 100 && contribution == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        // Exactly one row is expected, holding sam as the sender.
        assertEquals(1, contribution.list.size());
        assertEquals(sam.id, contribution.list.get(0).getConsumer().id);
        // item_all_balance is the price times 2, as a string.
        assertEquals(String.valueOf(heart.price * 2), contribution.list.get(0).item_all_balance);
    }

    /**
     * After the day anchor rank, the same manager loads Mia's room rank: only the room rank hears
     * it, and the day rank is not replaced by the room's list.
     */
    @Test
    public void laterRoomRankIsNotPostedAsTheDayRank() throws Exception {
        RankListManager manager = new RankListManager(RuntimeEnvironment.getApplication());
        manager.loadReceivedDay(0, 100);
        awaitResult();
        // The field is cleared after the first result, so any DayRankData posted by the room load
        // would show up as non-null.
        result = null;

        // The same manager is used again. The room load must post only UserContributionData and
        // must not reach the day-rank subscriber.
        manager.loadRoomDay(0, 100, Store.get().byMobile("13800000003").haoma);
        for (int i = 0; i < 100 && contribution == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertNotNull(contribution);
        // Null means no second DayRankData was posted.
        assertNull(result);
    }

    /**
     * A podium list shows the first three of the first page as one row, then the rest.
     */
    @Test
    public void firstPageFoldsTopThreeIntoOneRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<RankItem> rows = new ArrayList<>();
        RankListAdapter adapter = new RankListAdapter(activity);
        // `rows` is handed to the adapter with setList and also passed to onLoadResult, so the
        // assertions read what the adapter put into it.
        adapter.setList(rows);
        adapter.setRecyclerView(new MyRecyclerView(activity));
        adapter.init();
        ArrayList<RankItem> page = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            page.add(new RankItem());
        }

        // This loads page 0 with five items. Items 0 to 2 fold into one podium row (rankItem1 to
        // rankItem3), and items 3 and 4 follow as their own rows, so 1 + 2 = 3 rows.
        adapter.onLoadResult(new PullLayout(activity), rows, 0, 100, 0, page);

        assertEquals(3, rows.size());
        // Identity checks show that the podium row holds the page's own objects, not copies.
        assertTrue(rows.get(0).rankItem1 == page.get(0) && rows.get(0).rankItem3 == page.get(2));
        assertTrue(rows.get(1) == page.get(3));
    }

    @Test
    public void rankListGetsTheHeightBelowTheTabStrip() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.fragment_dwmtrank);
        View root = activity.findViewById(android.R.id.content);
        // An exact 1080x1920 measure and layout give the views real sizes. The list must then be
        // taller than 1000 px, which means it fills the space below the tab strip instead of
        // collapsing.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        MyRecyclerView list = activity.findViewById(R.id.rv_list);
        assertTrue(list.getHeight() > 1000);
    }

    /**
     * On Starlight's anchor rank Tester sees 已关注 on Lily, whom he follows, and no button on the
     * empty places; a tap unfollows her and another follows her again.
     */
    @Test
    public void podiumShowsAndTogglesFollow() throws Exception {
        Store.Account tester = Store.get().byMobile("13800000001");
        Store.Account lily = Store.get().byMobile("13800000002");
        // This changes the instance returned by getCache instead of saving a new UserCache.
        UserCache cache = UserCache.getInstance().getCache();
        cache.userid = tester.id;
        cache.token = Store.get().issueToken(tester);
        HttpHelper http = HttpHelper.getInstance(RuntimeEnvironment.getApplication());
        http.setToken(cache.token);
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("giftid", Store.get().gifts.get(1).id);
        params.put("touserid", lily.id);
        params.put("giftnum", "1");
        // One gift puts lily on the rank so that she fills podium place 1.
        http.execute(ApiUrl.webHost + "v4/person/sendgift?", params, null).body().close();

        // CLANID "1" picks the clan whose rank is shown. visible() attaches the window so clicks
        // and drawing behave as on a shown screen.
        Activity rank = Robolectric.buildActivity(JiaZuRankActivity.class, new Intent().putExtra("CLANID", "1"))
                .setup().visible().get();
        // Reads the text of the first child of place 1's status view, or an empty string while
        // that view does not exist yet.
        Supplier<String> lilyButton = () -> {
            View view = rank.findViewById(R.id.iv_status_1);
            return view == null ? "" : ((TextView) ((ViewGroup) view).getChildAt(0)).getText().toString();
        };
        // The first expected label is the followed one, because in the server data tester already
        // follows lily.
        await(() -> lilyButton.get().equals(rank.getString(R.string.followview_status_follow)));
        // Place 2 holds no one, so its button is hidden but still takes up space (INVISIBLE, not
        // GONE).
        assertEquals(View.INVISIBLE, rank.findViewById(R.id.iv_status_2).getVisibility());

        // Each click is a round trip to the server. await polls until the label flips, first to
        // the unfollowed text and then back.
        rank.findViewById(R.id.iv_status_1).performClick();
        await(() -> lilyButton.get().equals(rank.getString(R.string.followview_status_unfollow)));
        rank.findViewById(R.id.iv_status_1).performClick();
        await(() -> lilyButton.get().equals(rank.getString(R.string.followview_status_follow)));
    }

    /**
     * The 日榜 / 周榜 / 月榜 strip gives its chosen tab the same pale ground at the left, in the
     * middle and at the right, on which the pink word reads.
     */
    @Test
    public void subTabsShareOneSelectedGround() {
        // These are the left, middle and right backgrounds of the sub-tab strip.
        int[] grounds = {R.drawable.selector_rank_sub_top_left, R.drawable.selector_rank_sub_top_mid,
                R.drawable.selector_rank_sub_top_right};
        for (int id : grounds) {
            Drawable ground = RuntimeEnvironment.getApplication().getDrawable(id);
            // Setting the selected state makes the selector switch its current item, and
            // getCurrent returns that GradientDrawable.
            ground.setState(new int[] {android.R.attr.state_selected});
            // All three must use the same opaque fill colour, 0xFFFFE0E8.
            assertEquals(0xFFFFE0E8, ((GradientDrawable) ground.getCurrent()).getColor().getDefaultColor());
        }
    }

    /**
     * Works like awaitResult but for any condition: at most 100 rounds, then an assertion, so a
     * timeout fails the test.
     */
    private void await(Supplier<Boolean> condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.get(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.get());
    }
}
