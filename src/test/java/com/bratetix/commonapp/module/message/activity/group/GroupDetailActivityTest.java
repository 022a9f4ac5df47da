/*
 * Follows a fan of a group owner from the group chat's settings button into GroupDetailActivity,
 * then exits the group and checks the result on StubServer's HTTP API. The fan follows an owner
 * who is already in Store, and the fan's group list must then contain a group, which the test
 * opens. The chat service logs in through a sticky XmppConnectData, and the test waits for its web
 * socket to open before building the chat screen. Screen state is read by polling while the main
 * looper is idled; server state is read through get.
 */
package com.bratetix.commonapp.module.message.activity.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.message.chat.ChatActivity;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.smack.XmppDbManager;
import com.bratetix.smack.XmppService;
import com.bratetix.smack.config.XmppConstant;
import com.bratetix.smack.event.XmppConnectData;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import stub.server.Store;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class GroupDetailActivityTest {
    private ServiceController<XmppService> service;

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * A fan opens the details from the group chat's settings button: the grid lists the owner and
     * the fan; exit takes the fan out of the group on the server and closes the chat.
     */
    @Test
    public void detailsListMembersAndExitLeaves() throws Exception {
        StubServer.start();
        Store store = Store.get();
        // The owner is looked up, not created, so an account with this number must already be in
        // Store once StubServer starts.
        Store.Account owner = store.byMobile("13800000002");
        Store.Account me = store.addAccount("13900001731", "123456", "Fan", "1");
        synchronized (store) {
            // Following the owner is what gives the fan the group fetched below; the set is
            // changed while holding the Store's monitor.
            me.following.add(owner.id);
        }
        String token = store.issueToken(me);
        UserCache.getInstance().getCache().userid = me.id;
        UserCache.getInstance().getCache().token = token;
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(token);
        // Takes group_id from the first entry of the fan's group list, read straight from the
        // server; an empty list throws here.
        String groupId = get("v4/group/list?type=1&token=" + token).getAsJsonArray("data").get(0)
                .getAsJsonObject().get("group_id").getAsString();
        XmppConnectData login = new XmppConnectData();
        login.userid = me.id;
        login.token = token;
        login.chat_host = ApiUrl.imHost;
        EventBus.getDefault().postSticky(login);
        service = Robolectric.buildService(XmppService.class).create();
        XmppDbManager dbManager = XmppDbManager.getInstance(RuntimeEnvironment.getApplication());
        // Waits up to 100 × 50 ms for the service's web socket to exist and be open; if it never
        // opens, the test carries on and fails later.
        for (int i = 0; i < 100 && (dbManager.webSocketClient == null || !dbManager.webSocketClient.isOpen()); i++) {
            Thread.sleep(50);
        }

        // USERID carries the group id and CHATGROUPTYPE marks the chat as a group chat, so iv_more
        // leads to the group's details.
        Intent chatIntent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        chatIntent.putExtra("USERID", groupId);
        chatIntent.putExtra("NICKNAME", "Fans");
        chatIntent.putExtra("CHATGROUPTYPE", XmppConstant.MESSAGE_CHATTYPE_GROUP);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, chatIntent).setup().get();
        // The click only records the intent; GroupDetailActivity is built from it on the next
        // line.
        chat.findViewById(R.id.iv_more).performClick();
        Intent started = shadowOf(chat).getNextStartedActivity();
        GroupDetailActivity detail = Robolectric.buildActivity(GroupDetailActivity.class, started).setup().get();
        RecyclerView grid = detail.findViewById(R.id.rv_members);
        Set<String> names = new HashSet<>();
        // Nicknames are collected into a set across rounds, so a name seen once stays counted, and
        // the loop ends once "Fan" appears.
        for (int i = 0; i < 100 && !names.contains("Fan"); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            grid.measure(0, 0);
            grid.layout(0, 0, 1000, 2000);
            for (int c = 0; c < grid.getChildCount(); c++) {
                names.add(((TextView) grid.getChildAt(c).findViewById(R.id.tv_nickname)).getText().toString());
            }
        }
        assertTrue(names.contains(owner.nickname()));
        assertTrue(names.contains("Fan"));

        detail.findViewById(R.id.tv_exit).performClick();
        // Both screens are finishing right after the click, while the server-side change is polled
        // for afterwards.
        assertTrue(detail.isFinishing());
        assertTrue(chat.isFinishing());
        boolean left = false;
        for (int i = 0; i < 100 && !left; i++) {
            Thread.sleep(50);
            // Searches the raw member JSON for the "id":"<fan id>" pair; the fan has left once
            // that text no longer appears.
            left = !get("v4/group/members?groupid=" + groupId + "&token=" + token).toString()
                    .contains("\"id\":\"" + me.id + "\"");
        }
        assertTrue(left);
        // After leaving, the fan's type=1 group list is empty.
        assertEquals(0, get("v4/group/list?type=1&token=" + token).getAsJsonArray("data").size());
    }

    /**
     * Issues a plain GET on ApiUrl.webHost plus path, reads the whole body as UTF-8 and parses it
     * as a JSON object. try-with-resources closes the stream, and a body that is not an object
     * throws IllegalStateException.
     */
    private static com.google.gson.JsonObject get(String path) throws Exception {
        try (InputStream in = new URL(ApiUrl.webHost + path).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
