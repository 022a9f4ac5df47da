/*
 * Tests MainUserInfoActivity, the user's own page, against the stub server's Store, using login
 * and wait helpers from PersonalActivityTest. Each test logs in its own mobile number, builds the
 * page with setup() and then drives it. Posts made over HTTP or through PublishTxtActivity must
 * show in the dynamic list and its title count, and a like from DynamicDetailActivity must carry
 * back into the list. The gift panel must charge the balance, and the more sheet must answer with
 * a toast.
 */
package com.bratetix.commonapp.module.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.module.dynamic.activity.DynamicDetailActivity;
import com.bratetix.commonapp.module.dynamic.activity.publish.PublishTxtActivity;
import com.bratetix.commonapp.util.HttpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.Store;

@RunWith(RobolectricTestRunner.class)
public class MainUserInfoActivityTest {

    /**
     * The personal tab lists one's own dynamics from the server under a title with their number.
     */
    @Test
    public void ownDynamicsAreListed() throws InterruptedException {
        // Posts one text over HTTP before the page is built, so the page's first load already
        // finds it.
        PersonalActivityTest.login("13900001717");
        HttpHelper.RequestParams post = new HttpHelper.RequestParams();
        post.put("content", "Hello from my page");
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).execute(ApiUrl.webHost + "v4/post?", post, null);

        MainUserInfoActivity activity = Robolectric.buildActivity(MainUserInfoActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_dynamic);
        PersonalActivityTest.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        // The title is personal_dynamic_title filled with the count as text, here "1".
        assertEquals(activity.getString(R.string.personal_dynamic_title, "1"), activity.titleView.getText().toString());
    }

    /**
     * A text published while the tab is open counts in its title at once.
     */
    @Test
    public void titleCountsANewPost() throws InterruptedException {
        PersonalActivityTest.login("13900001719");
        MainUserInfoActivity activity = Robolectric.buildActivity(MainUserInfoActivity.class).setup().get();
        // The title is awaited at "0" first, so a later "1" can only come from the new post.
        String none = activity.getString(R.string.personal_dynamic_title, "0");
        PersonalActivityTest.waitFor(() -> none.equals(activity.titleView.getText().toString()));

        // A separate publish screen posts the text while the personal page stays built; the page's
        // title is expected to change without the page being rebuilt.
        PublishTxtActivity publish = Robolectric.buildActivity(PublishTxtActivity.class).setup().get();
        ((EditText) publish.findViewById(R.id.et_text)).setText("New one");
        publish.findViewById(R.id.tv_submit).performClick();

        String one = activity.getString(R.string.personal_dynamic_title, "1");
        PersonalActivityTest.waitFor(() -> one.equals(activity.titleView.getText().toString()));
        assertEquals(one, activity.titleView.getText().toString());
    }

    /**
     * A like from the detail shows on the list on return (count and state), so a second tap on
     * the list's like takes it back instead of liking again.
     */
    @Test
    public void listFollowsLikeFromDetail() throws InterruptedException {
        Store.Account me = PersonalActivityTest.login("13900001718");
        HttpHelper.RequestParams post = new HttpHelper.RequestParams();
        post.put("content", "Like me");
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).execute(ApiUrl.webHost + "v4/post?", post, null);
        // The first post the Store holds is taken as the one just made; its like set is checked at
        // the end.
        Store.Post mine = Store.get().posts.get(0);

        MainUserInfoActivity activity = Robolectric.buildActivity(MainUserInfoActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_dynamic);
        PersonalActivityTest.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Lays the list out by hand so that its first row exists to click.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        Intent detailIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DynamicDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        // Built from the intent the row click started; the like text is awaited so the post has
        // loaded before the tap.
        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class, detailIntent).setup().get();
        TextView detailLike = detail.findViewById(R.id.tv_like);
        PersonalActivityTest.waitFor(() -> detailLike.getText().length() > 0);
        detailLike.performClick();
        // The detail's like turns selected once the like is done, and finishing the detail leaves
        // the same list to be read.
        PersonalActivityTest.waitFor(() -> detailLike.isSelected());
        detail.finish();

        TextView like = firstLike(list);
        assertEquals("1", like.getText().toString());
        assertTrue(like.isSelected());
        // A second tap should undo the like: the count goes back to 0, the view is not selected,
        // and the Store's like set no longer holds the user's id.
        like.performClick();
        PersonalActivityTest.waitFor(() -> "0".equals(firstLike(list).getText().toString()));
        assertFalse(firstLike(list).isSelected());
        assertFalse(mine.likes.contains(me.id));
    }

    /**
     * 送礼物 opens the gift panel; a gift sent from it is paid from the balance.
     */
    @Test
    public void giftFromThePageLowersBalance() throws InterruptedException {
        Store.Account me = PersonalActivityTest.login("13900001720");
        // The balance is set to 100 on the Store before the page opens, so any charge shows as a
        // drop below 100.
        me.balance = 100;
        MainUserInfoActivity activity = Robolectric.buildActivity(MainUserInfoActivity.class).setup().get();

        activity.findViewById(R.id.tv_gift).performClick();
        RecyclerView gifts = activity.findViewById(R.id.rv_gift);
        PersonalActivityTest.waitFor(() -> gifts.getAdapter().getItemCount() > 0);
        gifts.measure(0, 0);
        gifts.layout(0, 0, 1080, 1000);
        // Selects the first gift, then sends it with tv_gift_send.
        gifts.getChildAt(0).performClick();
        activity.findViewById(R.id.tv_gift_send).performClick();

        PersonalActivityTest.waitFor(() -> me.balance < 100);
        assertTrue(me.balance < 100);
    }

    /**
     * 举报拉黑 opens the more sheet; its report answers that one cannot report oneself.
     */
    @Test
    public void reportFromThePageAnswers() {
        PersonalActivityTest.login("13900001721");
        MainUserInfoActivity activity = Robolectric.buildActivity(MainUserInfoActivity.class).setup().get();

        activity.findViewById(R.id.tv_more).performClick();
        // The more sheet is the latest dialog. Its report item is clicked and the main looper
        // idled before the toast is read.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_report).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The page is the user's own, so the expected toast is report_self_tip.
        assertEquals(activity.getString(R.string.report_self_tip), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Measures and lays the list out at 1080 by 1920 on every call, so the first row reflects
     * adapter changes before its like view is read.
     */
    private static TextView firstLike(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(0).findViewById(R.id.tv_like);
    }
}
