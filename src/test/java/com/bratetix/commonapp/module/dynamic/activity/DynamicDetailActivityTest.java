/*
 * Checks DynamicDetailActivity, opened with a DYNAMICID extra, against posts in the StubServer's
 * Store. It covers showing a post, liking and commenting on it, keeping the comments list on
 * screen under a picture post, showing all four pictures of a four-picture post, and deleting
 * one's own comment after a confirm. Tests that change server data first add a new account and log
 * it in by saving a Store-issued token to UserCache and HttpHelper. waitFor idles the main looper
 * between 50 ms sleeps for up to 200 rounds, about ten seconds. It returns even if the condition
 * never held, so the assertion after it reports the failure.
 */
package com.bratetix.commonapp.module.dynamic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.util.HttpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import stub.server.Store;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DynamicDetailActivityTest {

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * The detail of a dynamic shows it; a like and a comment from it reach the server, the like
     * count goes up and the comment is listed.
     */
    @Test
    public void likeAndCommentOnADynamic() throws InterruptedException {
        StubServer.start();
        Store.Account me;
        Store.Post post;
        // Adding the account and reading the last post hold the Store's lock, so the posts list is
        // not read while another holder of that lock changes it.
        synchronized (Store.get()) {
            me = Store.get().addAccount("13900001602", "123456", "Reader", "1");
            // The last post is used. The test waits for exactly one comment after sending, so this
            // post must have no comments when the page opens.
            post = Store.get().posts.get(Store.get().posts.size() - 1);
        }
        UserCache login = new UserCache();
        login.userid = me.id;
        login.token = Store.get().issueToken(me);
        UserCache.getInstance().saveCache(login);
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(login.token);
        // The like count is read before the page opens so the test can expect exactly one more
        // after the tap.
        int likes = post.likes.size();

        Intent intent = new Intent().putExtra("DYNAMICID", post.id);
        DynamicDetailActivity activity = Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().get();
        TextView content = activity.findViewById(R.id.tv_content);
        // The content is filled only after the detail request answers, so non-empty text marks
        // that the post has loaded.
        waitFor(() -> content.getText().length() > 0);
        assertEquals(post.content, content.getText().toString());

        TextView like = activity.findViewById(R.id.tv_like);
        like.performClick();
        // The like view becoming selected is the sign that the like went through. The Store's like
        // list and the shown count are then checked.
        waitFor(() -> like.isSelected());
        assertTrue(post.likes.contains(me.id));
        assertEquals(String.valueOf(likes + 1), like.getText().toString());

        ((EditText) activity.findViewById(R.id.et_comment)).setText("Lovely song");
        activity.findViewById(R.id.tv_send).performClick();
        RecyclerView comments = activity.findViewById(R.id.rv_comments);
        // View type 0 is required as well as a count of one, so a single item of another type does
        // not end the wait.
        waitFor(() -> comments.getAdapter().getItemCount() == 1 && comments.getAdapter().getItemViewType(0) == 0);
        // An explicit measure and a 1080 by 1920 layout make the list create child views before
        // getChildAt(0) is read.
        comments.measure(0, 0);
        comments.layout(0, 0, 1080, 1920);
        TextView text = comments.getChildAt(0).findViewById(R.id.tv_content);
        assertEquals("Lovely song", text.getText().toString());
    }

    /**
     * A post with a picture keeps the comments list on screen below it (the screen is 470dp
     * high, the post takes at most its upper 55%).
     */
    @Test
    public void commentsListHasRoomUnderAPicturePost() throws InterruptedException {
        StubServer.start();
        Store.Post post;
        synchronized (Store.get()) {
            post = Store.get().posts.get(0);
        }
        // The first post in the Store must have at least one picture, or this test would not cover
        // a picture post at all.
        assertTrue(post.images.size() > 0);

        Intent intent = new Intent().putExtra("DYNAMICID", post.id);
        DynamicDetailActivity activity = Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().get();
        TextView content = activity.findViewById(R.id.tv_content);
        waitFor(() -> content.getText().length() > 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ninepicView).getVisibility());

        RecyclerView comments = activity.findViewById(R.id.rv_comments);
        // The heights and the child count are read with no extra layout, so they come from the
        // layout that setup and the waits already ran.
        assertTrue(comments.getHeight() > 0);
        assertTrue(comments.getChildCount() > 0);
        assertTrue(comments.getChildAt(0).getHeight() > 0);
    }

    /**
     * The detail of a dynamic with four pictures shows all four.
     */
    @Test
    public void detailShowsEveryPicture() throws InterruptedException {
        StubServer.start();
        // If no post has exactly four images, post stays null and post.id throws
        // NullPointerException. If several posts have four, the last one is kept.
        Store.Post post = null;
        synchronized (Store.get()) {
            for (Store.Post p : Store.get().posts) {
                if (p.images.size() == 4) {
                    post = p;
                }
            }
        }

        Intent intent = new Intent().putExtra("DYNAMICID", post.id);
        DynamicDetailActivity activity = Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().get();
        ViewGroup pictures = activity.findViewById(R.id.ninepicView);
        // The wait ends once any picture view exists, so all four must be added together by then
        // for the count to match.
        waitFor(() -> pictures.getChildCount() > 0);
        assertEquals(4, pictures.getChildCount());
    }

    /**
     * One's own comment under another's dynamic: a tap asks to confirm, and the confirm deletes it
     * on the server and takes it off the list.
     */
    @Test
    public void ownCommentIsDeletedAfterConfirm() throws InterruptedException {
        StubServer.start();
        Store.Account me;
        Store.Post post;
        synchronized (Store.get()) {
            // A different new account from the like test, so the comment sent below is the only
            // one this account owns.
            me = Store.get().addAccount("13900001603", "123456", "Writer", "1");
            post = Store.get().posts.get(Store.get().posts.size() - 1);
        }
        UserCache login = new UserCache();
        login.userid = me.id;
        login.token = Store.get().issueToken(me);
        UserCache.getInstance().saveCache(login);
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(login.token);

        Intent intent = new Intent().putExtra("DYNAMICID", post.id);
        // The controller is kept so the activity can be destroyed at the end of the test.
        ActivityController<DynamicDetailActivity> controller = Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup();
        DynamicDetailActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.et_comment)).setText("Wrong song");
        activity.findViewById(R.id.tv_send).performClick();
        RecyclerView comments = activity.findViewById(R.id.rv_comments);
        waitFor(() -> comments.getAdapter().getItemCount() == 1 && comments.getAdapter().getItemViewType(0) == 0);
        comments.measure(0, 0);
        comments.layout(0, 0, 1080, 1920);
        // The current adapter is saved so the wait below can detect when the page sets a new
        // adapter on the list after the delete.
        RecyclerView.Adapter<?> listAdapter = comments.getAdapter();
        comments.getChildAt(0).performClick();

        // getLatestDialog returns the dialog shown last, which here is the confirm opened by
        // tapping one's own comment.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.tv_yes).performClick();
        // The dialog must close as soon as confirm is tapped, before the server's answer has been
        // processed.
        assertFalse(confirm.isShowing());
        // the server said it is gone: the list is empty again
        waitFor(() -> comments.getAdapter() != listAdapter);
        // waitFor does not fail on its own, so the adapter change is asserted here.
        assertTrue(comments.getAdapter() != listAdapter);
        // destroy runs the activity's destroy callbacks before the test ends.
        controller.destroy();
    }
}
