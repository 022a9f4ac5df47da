/*
 * Exercises MessageMainActivity against StubServer and its chat server. It covers a stranger's
 * message reaching the list over XMPP, the system notice row, the friends tab and the visitors'
 * row. Each test adds its own account to Store and puts the account's id and a freshly issued
 * token into UserCache before building the activity; some tests also give the token to HttpHelper.
 * Rows and tabs are awaited by polling while the main looper is idled, then measured and laid out
 * by hand so that child views exist to read and click.
 */
package com.bratetix.commonapp.module.message.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.personalfunc.friend.FriendListSingleActivity;
import com.bratetix.commonapp.module.user.activity.UserCheckVisitorActivity;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.smack.XmppDbManager;
import com.bratetix.smack.XmppService;
import com.bratetix.smack.event.XmppConnectData;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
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
public class MessageMainActivityTest {
    /**
     * The sender's own XMPP client; it is kept in a field so tearDown disconnects it even when an
     * assertion fails.
     */
    private XMPPTCPConnection friendClient;
    /**
     * Null unless the test created the chat service.
     */
    private ServiceController<XmppService> service;

    @After
    public void tearDown() {
        if (friendClient != null) {
            friendClient.disconnect();
        }
        if (service != null) {
            service.destroy();
        }
        // Clears the sticky XmppConnectData so a later test in the same run does not receive an
        // earlier login.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * A message from a user who is no friend shows once on the messages tab, in the strangers'
     * row, which opens the strangers' conversations.
     */
    @Test
    public void arrivedMessageListsConversationThatOpensChat() throws Exception {
        StubServer.start();
        Store.Account me = Store.get().addAccount("13900001511", "123456", "Me", "1");
        // friend is never added to me's following, which makes the sender a stranger.
        Store.Account friend = Store.get().addAccount("13900001512", "123456", "Friend", "1");
        UserCache userCache = UserCache.getInstance().getCache();
        userCache.userid = me.id;
        userCache.token = Store.get().issueToken(me);
        XmppConnectData data = new XmppConnectData();
        data.userid = me.id;
        data.token = userCache.token;
        data.chat_host = ApiUrl.imHost;
        // Posted sticky because the service is only created on the next line and would miss an
        // ordinary post.
        EventBus.getDefault().postSticky(data);
        service = Robolectric.buildService(XmppService.class).create();
        XmppDbManager dbManager = XmppDbManager.getInstance(RuntimeEnvironment.getApplication());
        // Waits up to 100 × 50 ms for the service's connection to be set; if it never is, nothing
        // fails here and the row count check fails later.
        for (int i = 0; i < 100 && dbManager.connection == null; i++) {
            Thread.sleep(50);
        }
        MessageMainActivity activity = Robolectric.buildActivity(MessageMainActivity.class).setup().get();

        // The sender logs in only after the receiving side is connected, so the message is not
        // sent before it can be received.
        friendClient = XmppLogin.login(friend.id, Store.get().issueToken(friend));
        // The recipient JID is the user id at ApiUrl.imHost, the same service name that XmppLogin
        // configures.
        ChatManager.getInstanceFor(friendClient).createChat(me.id + "@" + ApiUrl.imHost).sendMessage("hello");
        RecyclerView list = activity.findViewById(R.id.rv_list_msg);
        // Stops at three rows or after 100 rounds; each round advances the main looper clock by 50
        // ms so that posted list updates run.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() < 3; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        // The system row, the visitors' row and the strangers' row (the sender is no friend).
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(3, list.getAdapter().getItemCount());
        // measure(0, 0) is an unspecified size spec; together with this layout it makes the
        // RecyclerView bind its rows so that getChildAt returns them, and 2000 px of height fits
        // all three.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Index 2 is the strangers' row, the third in the order given above.
        TextView content = list.getChildAt(2).findViewById(R.id.tv_content);
        assertEquals("hello", content.getText().toString());

        list.getChildAt(2).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NoFriendMessageActivity.class.getName(), started.getComponent().getClassName());
    }

    /**
     * The system row shows the latest system notice from the server, unread until opened.
     */
    @Test
    public void systemRowShowsLatestNotice() throws Exception {
        StubServer.start();
        Store.Account me = Store.get().addAccount("13900001513", "123456", "Me", "1");
        UserCache userCache = UserCache.getInstance().getCache();
        userCache.userid = me.id;
        userCache.token = Store.get().issueToken(me);
        // This test starts no chat service, so the token is handed to HttpHelper directly.
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(userCache.token);
        MessageMainActivity activity = Robolectric.buildActivity(MessageMainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list_msg);
        String shown = "";
        // Lays out again every round because rows exist only after layout; shown stays empty while
        // the list has no children, and the loop ends once the first row reads "欢迎".
        for (int i = 0; i < 100 && !"欢迎".equals(shown); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            if (list.getChildCount() > 0) {
                shown = ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString();
            }
        }
        assertEquals("欢迎", shown);
        // The unread marker must be visible because nothing has opened the notice.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tv_unread).getVisibility());
    }

    /**
     * The friends tab of the top bar opens the friend list on its friends page (FRIENDINDEX -1,
     * titled 好友), not on the fans.
     */
    @Test
    public void friendTabOpensFriendsList() throws Exception {
        StubServer.start();
        Store.Account me = Store.get().addAccount("13900001514", "123456", "Me", "1");
        UserCache userCache = UserCache.getInstance().getCache();
        userCache.userid = me.id;
        userCache.token = Store.get().issueToken(me);
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(userCache.token);
        MessageMainActivity activity = Robolectric.buildActivity(MessageMainActivity.class).setup().get();
        // The tab strip is the first child of messageTopView, cast without a check.
        RecyclerView tabs = (RecyclerView) ((ViewGroup) activity.findViewById(R.id.messageTopView)).getChildAt(0);
        // Only the looper clock is advanced here, with no sleep, for up to 100 × 50 ms, until at
        // least two tabs are bound; the friends tab is the second.
        for (int i = 0; i < 100 && tabs.getAdapter().getItemCount() < 2; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        tabs.measure(0, 0);
        tabs.layout(0, 0, 1000, 200);
        View friendTab = tabs.getChildAt(1);
        assertEquals("好友", ((TextView) friendTab.findViewById(R.id.tv_name)).getText().toString());

        friendTab.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FriendListSingleActivity.class.getName(), started.getComponent().getClassName());
        // The default is 0 rather than -1, so a missing extra fails the check.
        assertEquals(-1, started.getIntExtra("FRIENDINDEX", 0));
        // Building the list from the same intent confirms that -1 opens it on the page titled
        // "好友".
        FriendListSingleActivity friends = Robolectric.buildActivity(FriendListSingleActivity.class, started).setup().get();
        assertEquals("好友", ((TextView) friends.findViewById(R.id.tv_title)).getText().toString());
    }

    /**
     * Below the system row, the visitors' row opens who visited and who was viewed.
     */
    @Test
    public void visitorsRowOpensTheVisitors() throws Exception {
        StubServer.start();
        Store.Account me = Store.get().addAccount("13900001514", "123456", "Me", "1");
        UserCache userCache = UserCache.getInstance().getCache();
        userCache.userid = me.id;
        userCache.token = Store.get().issueToken(me);
        MessageMainActivity activity = Robolectric.buildActivity(MessageMainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list_msg);
        // Waits for two rows, the system row first and the visitors' row second, so index 1 below
        // is the visitors' row.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() < 2; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);

        list.getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserCheckVisitorActivity.class.getName(), started.getComponent().getClassName());
    }

    /**
     * A minimal Smack client for the sender. It logs in as the user id with a token as the
     * password, over plain TCP to ApiUrl.imHost on port 5222 with resource android.
     */
    static class XmppLogin {
        static XMPPTCPConnection login(String user, String token) throws Exception {
            XMPPTCPConnection connection = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                    .setUsernameAndPassword(user, token)
                    .setServiceName(ApiUrl.imHost)
                    .setHost(ApiUrl.imHost)
                    .setPort(5222)
                    .setResource("android")
                    .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                    .build());
            // connect must come before login; either call throws if the server refuses the
            // connection or the token.
            connection.connect();
            connection.login();
            return connection;
        }
    }
}
