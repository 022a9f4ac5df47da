/*
 * Robolectric tests of publishing dynamics against the in-process stub server. Each test logs in a
 * fresh account, drives the publish screens by clicks, and checks both the server's Store and what
 * "my dynamics" lists. Robolectric only records activity starts, so each test builds the next
 * screen itself from the recorded intent. Network answers come back asynchronously, so waitFor and
 * settle idle the main looper in timed loops before the assertions.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.dynamic.activity.MyDynamicActivity;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.widget.view.dynamic.ninepic.DynamicNinePicView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import stub.server.Store;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PublishTxtActivityTest {
    private Store.Account me;

    /**
     * Polls up to 200 times at 50 ms, about 10 seconds, idling the main looper each pass so posted
     * callbacks run. On timeout it returns quietly, and the assertion that follows reports the
     * failure.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * Lets the answers of requests already sent arrive.
     */
    static void settle() throws InterruptedException {
        // Unlike waitFor it has no condition: it makes 20 passes of 50 ms, about one second. It is
        // used where the test checks that something did not happen.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Before
    public void setUp() {
        StubServer.start();
        // The Store is shared with the stub server's threads, so it is changed under its own lock.
        synchronized (Store.get()) {
            me = Store.get().addAccount("13900001601", "123456", "Poster", "2");
        }
        // The token goes both to the user cache and to HttpHelper, so requests made from the
        // screens are made as this account.
        UserCache login = new UserCache();
        login.userid = me.id;
        login.token = Store.get().issueToken(me);
        UserCache.getInstance().saveCache(login);
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(login.token);
    }

    private static boolean postedBy(Store.Account author, String content) {
        synchronized (Store.get()) {
            for (Store.Post post : Store.get().posts) {
                // The author is matched by reference to the Account object the Store returned; the
                // content is matched by equal text.
                if (post.author == author && post.content.equals(content)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The publish button of "my dynamics" opens the chooser; its text item opens the text publish
     * screen, and what is published there is on the server and listed on "my dynamics", which the
     * publish event refreshes.
     */
    @Test
    public void publishedTextIsListed() throws InterruptedException {
        MyDynamicActivity mine = Robolectric.buildActivity(MyDynamicActivity.class,
                new Intent().putExtra("MODE", 1)).setup().get();
        waitFor(() -> mine.findViewById(R.id.rv_list) != null);
        RecyclerView list = mine.findViewById(R.id.rv_list);
        // Lets the list's first load finish, so the empty count below reflects the server's answer
        // and not the state before it.
        settle();
        assertEquals(0, list.getAdapter().getItemCount());

        mine.findViewById(R.id.iv_publish).performClick();
        // The chooser is only recorded, not started; the test builds it from this intent.
        Intent chooser = shadowOf(mine).getNextStartedActivity();
        assertEquals(PublishChooseActivity.class.getName(), chooser.getComponent().getClassName());
        PublishChooseActivity choose = Robolectric.buildActivity(PublishChooseActivity.class, chooser).setup().get();
        waitFor(() -> choose.findViewById(R.id.tv_publish_txt) != null);
        choose.findViewById(R.id.tv_publish_txt).performClick();
        // Picking the text item closes the chooser as it opens the text screen.
        assertTrue(choose.isFinishing());
        Intent txt = shadowOf(choose).getNextStartedActivity();
        assertEquals(PublishTxtActivity.class.getName(), txt.getComponent().getClassName());

        PublishTxtActivity publish = Robolectric.buildActivity(PublishTxtActivity.class, txt).setup().get();
        waitFor(() -> publish.findViewById(R.id.et_text) != null);
        ((EditText) publish.findViewById(R.id.et_text)).setText("First post from the test");
        publish.findViewById(R.id.tv_submit).performClick();
        // The screen closes only after the publish is accepted, so the server check below runs
        // after the post exists.
        waitFor(() -> publish.isFinishing());

        assertTrue(postedBy(me, "First post from the test"));
        // Nothing here asks for a reload; the count reaches 1 only when the publish event
        // refreshes the list.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        // Measuring and laying out makes the RecyclerView create its row views; before that,
        // getChildAt(0) would be null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView content = list.getChildAt(0).findViewById(R.id.tv_content);
        assertEquals("First post from the test", content.getText().toString());
    }

    /**
     * A picture from the album (400x200), published on the picture screen with the fee on, is
     * listed on "my dynamics" as a paid dynamic whose one picture keeps that shape in the
     * nine-picture view.
     */
    @Test
    public void paidPictureIsListedInItsShape() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wide.png");
        // The picture is 400 by 200, a 2 to 1 shape that the last assertion checks.
        ImageIO.write(new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB), "png", picture);
        MyDynamicActivity mine = Robolectric.buildActivity(MyDynamicActivity.class,
                new Intent().putExtra("MODE", 1)).setup().get();
        waitFor(() -> mine.findViewById(R.id.rv_list) != null);
        RecyclerView list = mine.findViewById(R.id.rv_list);

        PublishPicActivity publish = Robolectric.buildActivity(PublishPicActivity.class).setup().get();
        waitFor(() -> publish.findViewById(R.id.rv_photo) != null);
        RecyclerView photos = publish.findViewById(R.id.rv_photo);
        photos.measure(0, 0);
        // Layout creates the first photo cell, whose click opens the picture source dialog.
        photos.layout(0, 0, 1080, 400);
        photos.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dcim).performClick();
        Intent album = shadowOf(publish).getNextStartedActivity();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture.getAbsolutePath());
        // Delivers the album's answer as if the picker had returned this one path under "PICS".
        shadowOf(publish).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("PICS", picked));
        ((EditText) publish.findViewById(R.id.et_text)).setText("A wide one");
        // Turns the fee on before submitting; the item's notfree value of "1" then shows it.
        publish.findViewById(R.id.publishshoufeiLL).performClick();
        publish.findViewById(R.id.tv_submit).performClick();

        waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Each row carries its DynamicItem as the view tag.
        DynamicItem item = (DynamicItem) list.getChildAt(0).getTag();
        assertEquals("A wide one", item.content);
        assertEquals("1", item.notfree);
        DynamicNinePicView pictures = list.getChildAt(0).findViewById(R.id.ninepicView);
        // Waits until the one picture has been laid out, since its size is only known after
        // layout.
        waitFor(() -> pictures.getChildCount() == 1 && pictures.getChildAt(0).getWidth() > 0);
        View shown = pictures.getChildAt(0);
        // The height must be the width halved with integer division, as the 400 by 200 source
        // gives: a width of 600 needs a height of 300.
        assertEquals(shown.getWidth() / 2, shown.getHeight());
    }

    /**
     * Empty text is refused on the screen ("请输入内容") and nothing is sent.
     */
    @Test
    public void emptyTextIsNotSent() throws InterruptedException {
        // The count is taken first, so posts left by other tests do not matter.
        int before = Store.get().posts.size();
        PublishTxtActivity publish = Robolectric.buildActivity(PublishTxtActivity.class).setup().get();
        waitFor(() -> publish.findViewById(R.id.tv_submit) != null);
        publish.findViewById(R.id.tv_submit).performClick();
        // This is a fixed wait, since the check is that no request arrives.
        settle();

        assertFalse(publish.isFinishing());
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertEquals(before, Store.get().posts.size());
    }

    /**
     * The comment setting picked on its screen ("仅好友可评论") is shown back on the text publish
     * screen.
     */
    @Test
    public void chosenCommentSettingIsKept() throws InterruptedException {
        PublishTxtActivity publish = Robolectric.buildActivity(PublishTxtActivity.class).setup().get();
        waitFor(() -> publish.findViewById(R.id.publishcommentLL) != null);
        publish.findViewById(R.id.publishcommentLL).performClick();
        Intent settingIntent = shadowOf(publish).getNextStartedActivity();
        assertEquals(CommentSettingActivity.class.getName(), settingIntent.getComponent().getClassName());
        CommentSettingActivity setting = Robolectric.buildActivity(CommentSettingActivity.class, settingIntent).setup().get();
        waitFor(() -> setting.findViewById(R.id.friendLL) != null);
        setting.findViewById(R.id.friendLL).performClick();
        setting.findViewById(R.id.tv_submit).performClick();
        assertTrue(setting.isFinishing());

        // Hands the setting screen's result code and data back to the publish screen, as the
        // system would when the setting screen closes.
        shadowOf(publish).receiveResult(settingIntent, shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());

        assertEquals("仅好友可评论", ((TextView) publish.findViewById(R.id.tv_publish_comment)).getText().toString());
    }
}
