/*
 * Robolectric tests that drive DynamicMainActivity against the in-process StubServer. Each test
 * follows the same steps. It starts the server, adds an account to the shared Store under the
 * Store's lock and issues it a token. It puts that token into both UserCache and HttpHelper,
 * builds the activity, and then polls the main looper until the list shows server data. Assertions
 * read the views (adapter counts, picture sizes, dialogs) and also the Store's own objects. This
 * lets an effect on the server side, such as a lowered balance, be checked without sending another
 * request.
 */
package com.bratetix.commonapp.module.dynamic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.dynamic.shoufei.BuyVideoResultDialog;
import com.bratetix.commonapp.module.dynamic.shoufei.BuyVideoTipDialog;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.widget.view.dynamic.ninepic.DynamicNinePicView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import stub.server.Store;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DynamicMainActivityTest {

    /**
     * Checks the condition up to 200 times, idling the main looper and then sleeping 50 ms between
     * checks, so it waits about 10 s at most. It returns without error on timeout, so every call
     * is followed by an assertion that repeats the condition. Idling runs callbacks that have been
     * posted to the main looper, and the sleep gives background work time to finish.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * The dynamic main screen lists every dynamic of the server; picking "video only" in the type
     * popup lists just the videos (the stand-in's two seeded clips and this one) and hides the
     * popup's marker.
     */
    @Test
    public void typePopupNarrowsTheListToVideos() throws InterruptedException {
        StubServer.start();
        Store.Account me;
        // Locking on the Store singleton keeps the new account from being added while other
        // threads that synchronize on it are reading it.
        synchronized (Store.get()) {
            me = Store.get().addAccount("13900001616", "123456", "Viewer", "1");
        }
        UserCache login = new UserCache();
        login.userid = me.id;
        // The same issued token goes into UserCache, where the activity reads the logged-in user,
        // and into HttpHelper, which sends it with requests. Skipping either step would leave the
        // screen's calls unauthorised or without a user.
        login.token = Store.get().issueToken(me);
        UserCache.getInstance().saveCache(login);
        HttpHelper http = HttpHelper.getInstance(RuntimeEnvironment.getApplication());
        http.setToken(login.token);
        HttpHelper.RequestParams video = new HttpHelper.RequestParams();
        video.put("content", "My first clip");
        video.put("video_address", "video/clip1.mp4");
        // The post is sent through the same helper before the activity exists, with a null
        // callback. Setting video_address is what makes this post count as a video for the later
        // filter.
        http.execute(ApiUrl.webHost + "v4/post?", video, null);
        // The expected total comes from the Store instead of a fixed number, so the check holds
        // however many posts the Store already holds.
        int all = Store.get().posts.size();

        DynamicMainActivity activity = Robolectric.buildActivity(DynamicMainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The plain assertion after the wait is what fails if the list never reaches the Store's
        // count within about 10 s.
        waitFor(() -> list.getAdapter().getItemCount() == all);
        assertEquals(all, list.getAdapter().getItemCount());

        // tv_mode opens the type popup and shows extraView. The popup is not reachable through the
        // activity, so it is taken from the application shadow as the latest popup window.
        activity.findViewById(R.id.tv_mode).performClick();
        assertEquals(View.VISIBLE, activity.extraView.getVisibility());
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.videoonlyLL).performClick();
        // Choosing video-only reloads the list. The 3 counts every video post in the Store,
        // including the one added above.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(3, list.getAdapter().getItemCount());
        // The marker becomes INVISIBLE, not GONE, so it keeps its space in the layout.
        assertEquals(View.INVISIBLE, activity.extraView.getVisibility());
    }

    /**
     * The newest dynamic, the stand-in's paid one, shows its one picture in the nine-picture view
     * in the shape its photoinfos give (3:4); a tap asks the buy tip, and buying takes the price
     * from the balance, opens the post to the buyer and tells that it is bought.
     */
    @Test
    public void paidPictureIsBoughtAfterTheTip() throws InterruptedException {
        StubServer.start();
        Store.Account me;
        synchronized (Store.get()) {
            me = Store.get().addAccount("13900001617", "123456", "Buyer", "1");
            // The balance is set to 100 both on the server account and in the cache string. The
            // server charges from this value, and the screen starts from the same figure.
            me.balance = 100;
        }
        UserCache login = new UserCache();
        login.userid = me.id;
        login.token = Store.get().issueToken(me);
        login.balance = "100";
        UserCache.getInstance().saveCache(login);
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(login.token);

        DynamicMainActivity activity = Robolectric.buildActivity(DynamicMainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Rows carry their DynamicItem as the view tag. A null tag means the row has not been
        // bound yet, so the wait needs both a child and a tag.
        waitFor(() -> list.getChildCount() > 0 && list.getChildAt(0).getTag() != null);
        DynamicItem item = (DynamicItem) list.getChildAt(0).getTag();
        // notfree "1" marks the dynamic as paid.
        assertEquals("1", item.notfree);
        DynamicNinePicView pictures = list.getChildAt(0).findViewById(R.id.ninepicView);
        // Waiting for a width above zero makes sure the picture has been laid out. Before that,
        // both sides are 0 and the ratio check below would pass trivially.
        waitFor(() -> pictures.getChildCount() == 1 && pictures.getChildAt(0).getWidth() > 0);
        View picture = pictures.getChildAt(0);
        // A 3:4 width-to-height shape gives height = width * 4 / 3 in integer maths. For example,
        // a width of 300 must give a height of 400.
        assertEquals(picture.getWidth() * 4 / 3, picture.getHeight());

        picture.performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip instanceof BuyVideoTipDialog);
        tip.findViewById(R.id.tv_yes).performClick();
        // is_buy is read from the same DynamicItem object the row holds, so the test sees the
        // update without reading the list again.
        waitFor(() -> "1".equals(item.is_buy) && ShadowDialog.getLatestDialog() instanceof BuyVideoResultDialog);
        assertEquals("1", item.is_buy);
        // The balance dropping from 100 to 80 shows that a price of 20 was charged on the server
        // account.
        assertEquals(80, me.balance);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * A tap on the paid dynamic's row, not on its picture, asks the buy tip too and opens nothing.
     */
    @Test
    public void paidPictureRowAsksTheBuyToo() throws InterruptedException {
        StubServer.start();
        Store.Account me;
        synchronized (Store.get()) {
            me = Store.get().addAccount("13900001618", "123456", "Looker", "1");
        }
        UserCache login = new UserCache();
        login.userid = me.id;
        login.token = Store.get().issueToken(me);
        UserCache.getInstance().saveCache(login);
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(login.token);

        DynamicMainActivity activity = Robolectric.buildActivity(DynamicMainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() > 0 && list.getChildAt(0).getTag() != null);
        View row = null;
        // Every attached row is scanned, and the last paid one wins. If no row is paid, row stays
        // null and the click below throws, which ends the test.
        for (int i = 0; i < list.getChildCount(); i++) {
            Object item = list.getChildAt(i).getTag();
            if (item != null && "1".equals(((DynamicItem) item).notfree)) {
                row = list.getChildAt(i);
            }
        }

        row.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof BuyVideoTipDialog);
        // A null from getNextStartedActivity means the row click recorded no activity start.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
