/*
 * Runs XmppService against StubServer's group socket from end to end. Each test seeds accounts in
 * the Store, sets the cached user and the HTTP token, and opens a raw WebSocket as the group owner
 * to watch frames. It then posts a sticky XmppConnectData before creating the service, which logs
 * in from it. Frames sent to the server are gzip-compressed JSON strings. Room reads go through
 * query on another thread, and polling loops with real sleeps wait on the server and the database.
 */
package com.bratetix.smack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.message.chat.ChatActivity;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.smack.config.XmppConstant;
import com.bratetix.smack.db.table.Conversation;
import com.bratetix.smack.event.XmppConnectData;
import com.bratetix.smack.socket.ChatBody;
import com.bratetix.smack.socket.ChatMessage;
import com.bratetix.smack.socket.InviteGroupUserMessage;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import lib.util.gzip.GzipUtil;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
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
public class GroupSocketClientTest {
    /**
     * Created inside each test and destroyed in tearDown; it stays null if a test fails before
     * creating it.
     */
    private ServiceController<XmppService> service;
    /**
     * The owner's socket is kept in a field so tearDown can close it even after a failed
     * assertion.
     */
    private WebSocketClient ownerSocket;

    @After
    public void tearDown() throws Exception {
        if (ownerSocket != null) {
            ownerSocket.closeBlocking();
        }
        if (service != null) {
            service.destroy();
        }
        // Sticky events outlive the test, so a leftover login would reach the next service that is
        // created.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Text typed in a group chat reaches the group's owner over the group socket, and the owner's
     * reply shows in the chat.
     */
    @Test
    public void groupChatGoesBothWays() throws Exception {
        StubServer.start();
        Store store = Store.get();
        Store.Account owner = store.byMobile("13800000002");
        Store.Account me = store.addAccount("13900001741", "123456", "Fan", "1");
        // The following set is changed while the store's lock is held.
        synchronized (store) {
            me.following.add(owner.id);
        }
        String token = store.issueToken(me);
        // The cache and HttpHelper both carry the new account's id and token before the service
        // and the activity start.
        UserCache.getInstance().getCache().userid = me.id;
        UserCache.getInstance().getCache().token = token;
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(token);
        // The first group listed for type 1 under this token is the group the test uses.
        String groupId = get("v4/group/list?type=1&token=" + token).getAsJsonArray("data").get(0)
                .getAsJsonObject().get("group_id").getAsString();
        List<String> received = new CopyOnWriteArrayList<>();
        // The owner connects with its own token as a query parameter and records every frame it
        // receives as text.
        ownerSocket = new WebSocketClient(new URI(ApiUrl.wsHost + "/?token=" + store.issueToken(owner))) {
            @Override
            public void onOpen(ServerHandshake handshake) {
            }

            @Override
            public void onMessage(String message) {
                received.add(message);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
            }

            @Override
            public void onError(Exception ex) {
            }
        };
        ownerSocket.connectBlocking();
        XmppConnectData login = new XmppConnectData();
        login.userid = me.id;
        login.token = token;
        login.chat_host = ApiUrl.imHost;
        // The connect data is posted sticky before the service is created, so the service finds it
        // when it starts.
        EventBus.getDefault().postSticky(login);
        service = Robolectric.buildService(XmppService.class).create();
        XmppDbManager dbManager = XmppDbManager.getInstance(RuntimeEnvironment.getApplication());
        // Waits up to about five seconds for the service's group socket to be open.
        for (int i = 0; i < 100 && (dbManager.webSocketClient == null || !dbManager.webSocketClient.isOpen()); i++) {
            Thread.sleep(50);
        }
        // Then waits for a first stored row of the group, read off the main thread. The chat
        // screen opens only after that, so it starts with this row.
        for (int i = 0; i < 100 && query(() -> dbManager.getDatabase(me.id).chatTableDao().getRecentByRemoteId(groupId, Long.MAX_VALUE, 1)).isEmpty(); i++) {
            Thread.sleep(50);
        }

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        intent.putExtra("USERID", groupId);
        intent.putExtra("NICKNAME", "Fans");
        // The group chat type, together with the group id passed as USERID, opens the screen on
        // the group conversation.
        intent.putExtra("CHATGROUPTYPE", XmppConstant.MESSAGE_CHATTYPE_GROUP);
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_text)).setText("hi group");
        activity.findViewById(R.id.tv_send).performClick();
        // The owner's socket must see a frame whose JSON content is the typed text; the wait lasts
        // up to about five seconds.
        for (int i = 0; i < 100 && received.stream().noneMatch(m -> m.contains("\"content\":\"hi group\"")); i++) {
            Thread.sleep(50);
        }
        assertTrue(received.stream().anyMatch(m -> m.contains("\"content\":\"hi group\"")));

        ChatMessage reply = new ChatMessage();
        reply.from = owner.id;
        reply.body = new ChatBody();
        reply.body.content = "welcome";
        reply.setToGroupId(groupId);
        // The owner's reply is addressed to the group and gzip-compressed before sending, like the
        // invite in the next test.
        ownerSocket.send(GzipUtil.compress(reply.toString()));
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // Idling the main looper delivers the reply to the screen. Three rows are expected, with
        // the reply at position 2.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() < 3; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertEquals(3, list.getAdapter().getItemCount());
        // The layout binds the rows so that the third child can be read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("welcome", ((TextView) list.getChildAt(2).findViewById(R.id.tv_text)).getText().toString());
    }

    /**
     * A group the user has no conversation of is greeted once its socket opens: the other members
     * get the welcome, and it starts the group's conversation here.
     */
    @Test
    public void newGroupIsGreeted() throws Exception {
        StubServer.start();
        Store store = Store.get();
        Store.Account owner = store.byMobile("13800000002");
        Store.Account me = store.addAccount("13900001742", "123456", "Newcomer", "1");
        String ownerToken = store.issueToken(owner);
        // The group list is fetched with the owner's token, since the new account is not yet
        // invited.
        String groupId = get("v4/group/list?type=1&token=" + ownerToken).getAsJsonArray("data").get(0)
                .getAsJsonObject().get("group_id").getAsString();
        String token = store.issueToken(me);
        UserCache.getInstance().getCache().userid = me.id;
        UserCache.getInstance().getCache().nickname = "Newcomer";
        UserCache.getInstance().getCache().token = token;
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(token);
        List<String> received = new CopyOnWriteArrayList<>();
        ownerSocket = new WebSocketClient(new URI(ApiUrl.wsHost + "/?token=" + ownerToken)) {
            @Override
            public void onOpen(ServerHandshake handshake) {
            }

            @Override
            public void onMessage(String message) {
                received.add(message);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
            }

            @Override
            public void onError(Exception ex) {
            }
        };
        ownerSocket.connectBlocking();
        InviteGroupUserMessage invite = new InviteGroupUserMessage();
        invite.setGroupId(groupId);
        invite.setUserids(me.id);
        // The owner invites the new account over its socket. The short sleep gives the server time
        // before the new account logs in.
        ownerSocket.send(GzipUtil.compress(invite.toString()));
        Thread.sleep(200);
        XmppConnectData login = new XmppConnectData();
        login.userid = me.id;
        login.token = token;
        login.chat_host = ApiUrl.imHost;
        EventBus.getDefault().postSticky(login);
        service = Robolectric.buildService(XmppService.class).create();

        // Waits up to about ten seconds; the first frame the owner receives must be the welcome.
        for (int i = 0; i < 200 && received.isEmpty(); i++) {
            Thread.sleep(50);
        }
        com.google.gson.JsonObject welcome = JsonParser.parseString(received.get(0)).getAsJsonObject();
        assertEquals("1", welcome.get("isWelcome").getAsString());
        assertEquals("欢迎Newcomer加入", welcome.getAsJsonObject("body").get("content").getAsString());
        Conversation conversation = null;
        // The conversation row is looked up by group id until it appears; its text must be the
        // same welcome.
        for (int i = 0; i < 100 && conversation == null; i++) {
            Thread.sleep(50);
            conversation = query(() -> XmppDbManager.getInstance(RuntimeEnvironment.getApplication()).getDatabase(me.id)
                    .conversationDao().findByGroupId(groupId));
        }
        assertEquals("欢迎Newcomer加入", conversation.text);
    }

    /**
     * Runs the callable on a fresh thread and blocks for its result, since Room refuses queries on
     * the main thread. A failure surfaces from get as an ExecutionException.
     */
    private static <T> T query(Callable<T> callable) throws Exception {
        FutureTask<T> task = new FutureTask<>(callable);
        new Thread(task).start();
        return task.get();
    }

    /**
     * Reads a web API path whole as UTF-8 and parses it as a JSON object; the stream is closed
     * even if parsing fails.
     */
    private static com.google.gson.JsonObject get(String path) throws Exception {
        try (InputStream in = new URL(ApiUrl.webHost + path).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
