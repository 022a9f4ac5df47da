package com.bratetix.commonapp.module.dynamic.activity.publish;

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
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.dynamic.activity.MyDynamicActivity;
import com.bratetix.commonapp.util.HttpHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stub.server.Store;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PublishTxtActivityTest {
    private Store.Account me;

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
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Before
    public void setUp() {
        StubServer.start();
        synchronized (Store.get()) {
            me = Store.get().addAccount("13900001601", "123456", "Poster", "2");
        }
        UserCache login = new UserCache();
        login.userid = me.id;
        login.token = Store.get().issueToken(me);
        UserCache.getInstance().saveCache(login);
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(login.token);
    }

    private static boolean postedBy(Store.Account author, String content) {
        synchronized (Store.get()) {
            for (Store.Post post : Store.get().posts) {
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
        RecyclerView list = mine.findViewById(R.id.rv_list);
        settle();
        assertEquals(0, list.getAdapter().getItemCount());

        mine.findViewById(R.id.iv_publish).performClick();
        Intent chooser = shadowOf(mine).getNextStartedActivity();
        assertEquals(PublishChooseActivity.class.getName(), chooser.getComponent().getClassName());
        PublishChooseActivity choose = Robolectric.buildActivity(PublishChooseActivity.class, chooser).setup().get();
        choose.findViewById(R.id.tv_publish_txt).performClick();
        assertTrue(choose.isFinishing());
        Intent txt = shadowOf(choose).getNextStartedActivity();
        assertEquals(PublishTxtActivity.class.getName(), txt.getComponent().getClassName());

        PublishTxtActivity publish = Robolectric.buildActivity(PublishTxtActivity.class, txt).setup().get();
        ((EditText) publish.findViewById(R.id.et_text)).setText("First post from the test");
        publish.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> publish.isFinishing());

        assertTrue(postedBy(me, "First post from the test"));
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView content = list.getChildAt(0).findViewById(R.id.tv_content);
        assertEquals("First post from the test", content.getText().toString());
    }

    /**
     * Empty text is refused on the screen ("请输入内容") and nothing is sent.
     */
    @Test
    public void emptyTextIsNotSent() throws InterruptedException {
        int before = Store.get().posts.size();
        PublishTxtActivity publish = Robolectric.buildActivity(PublishTxtActivity.class).setup().get();
        publish.findViewById(R.id.tv_submit).performClick();
        settle();

        assertFalse(publish.isFinishing());
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertEquals(before, Store.get().posts.size());
    }
}
