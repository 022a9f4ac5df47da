/*
 * Checks the system notices path. The message list's first row shows the latest system notice, and
 * tapping it marks it read in MessageCache and starts SysMsgListActivity. That screen loads the
 * notices from the stub server. A second test uses a token the server refuses and expects a
 * failure toast and an empty list. Both poll, through firstText() or the looper directly, until
 * the server's answer has been shown.
 */
package com.bratetix.commonapp.module.message.sys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.message.MessageCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.message.activity.MessageMainActivity;
import com.bratetix.commonapp.util.HttpHelper;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.server.Store;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SysMsgListActivityTest {

    /**
     * Tapping the system row of the message list marks it read and opens the notice list, which
     * shows the server's system notices.
     */
    @Test
    public void systemRowOpensNoticeList() throws Exception {
        StubServer.start();
        // Only edits the cached user and HttpHelper's token; no chat service is started, since the
        // notices come over HTTP.
        login(Store.get().addAccount("13900001711", "123456", "Me", "1"));
        MessageMainActivity main = Robolectric.buildActivity(MessageMainActivity.class).setup().get();
        RecyclerView rows = main.findViewById(R.id.rv_list_msg);
        // Polls up to 100 times, each firstText call running 50 ms of looper time and sleeping 50
        // ms, until the first row's content is the expected title.
        String shown = "";
        for (int i = 0; i < 100 && !"欢迎".equals(shown); i++) {
            shown = firstText(rows, R.id.tv_content);
        }
        // Row 0 is the system row once it shows that title.
        rows.getChildAt(0).performClick();
        // The click alone sets lastsysisread in the message cache, before the notice list has been
        // opened.
        assertTrue(MessageCache.getCache(RuntimeEnvironment.getApplication()).lastsysisread);
        // Robolectric only records the started intent, so it is read from the shadow and checked
        // by class name.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SysMsgListActivity.class.getName(), started.getComponent().getClassName());

        // Built from the recorded intent, so the notice list gets whatever extras the message list
        // put into it.
        SysMsgListActivity list = Robolectric.buildActivity(SysMsgListActivity.class, started).setup().get();
        RecyclerView notices = list.findViewById(R.id.rv_list);
        shown = "";
        for (int i = 0; i < 100 && !"欢迎".equals(shown); i++) {
            shown = firstText(notices, R.id.tv_txt);
        }
        assertEquals("欢迎", shown);
        // The description must match the stub server's text exactly.
        assertEquals("欢迎来到 Bratetix 直播。", ((TextView) notices.getChildAt(0).findViewById(R.id.tv_des)).getText().toString());
    }

    /**
     * A refused request (no valid login) leaves the list empty and says the notices failed to load.
     */
    @Test
    public void failedRequestShowsTip() throws Exception {
        StubServer.start();
        // A token the stub server does not accept, set both in the cache and on HttpHelper, the
        // same two places login() sets.
        UserCache.getInstance().getCache().token = "expired";
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken("expired");
        SysMsgListActivity list = Robolectric.buildActivity(SysMsgListActivity.class).setup().get();
        // Up to 100 rounds of 50 ms looper time plus a 50 ms sleep, until any toast has been
        // shown.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertEquals(list.getString(R.string.sys_msg_load_fail), ShadowToast.getTextOfLatestToast());
        // The adapter is still set after the failed load, with no items.
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.rv_list)).getAdapter().getItemCount());
    }

    /**
     * Changes the existing cached user in place, setting only its id and token, and gives
     * HttpHelper the same token.
     */
    private static void login(Store.Account account) {
        UserCache userCache = UserCache.getInstance().getCache();
        userCache.userid = account.id;
        userCache.token = Store.get().issueToken(account);
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(userCache.token);
    }

    /**
     * Advances the main looper 50 ms and sleeps 50 ms so a pending response can be posted, then
     * lays the list out so that row 0 exists if there is one.
     */
    private static String firstText(RecyclerView list, int id) throws InterruptedException {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        Thread.sleep(50);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // An empty list returns an empty string, which matches no title and keeps the caller's
        // loop going.
        if (list.getChildCount() == 0) {
            return "";
        }
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }
}
