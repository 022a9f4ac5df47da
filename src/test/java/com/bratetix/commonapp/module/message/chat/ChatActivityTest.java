/*
 * Drives the chat screen against a local stub chat server. The first test logs a second client in
 * directly over XMPP, so a text sent from the screen can be read on the other side and a reply
 * sent back into the screen. It waits with polling loops that sleep, first on the service's
 * connection and then on the list's adapter. The other two tests start no server: one checks that
 * blank input is not sent, the other the order in which back closes the gift panel and then the
 * screen. tearDown disconnects the second client, destroys the service and clears sticky events so
 * none reach later tests.
 */
package com.bratetix.commonapp.module.message.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.smack.XmppDbManager;
import com.bratetix.smack.XmppService;
import com.bratetix.smack.event.XmppConnectData;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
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
public class ChatActivityTest {
    /**
     * The peer's own XMPP client; only the first test sets it, which is why tearDown checks for
     * null.
     */
    private XMPPTCPConnection friendClient;
    /**
     * Controller of the XmppService the first test creates, kept so tearDown can destroy the
     * service.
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
        // Without this the sticky XmppConnectData would stay in the default EventBus and be
        // delivered to subscribers in later tests.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Text typed on the chat screen reaches the other user over the chat server, and the other
     * user's reply shows on the screen.
     */
    @Test
    public void sentTextArrivesAndReplyShows() throws Exception {
        StubServer.start();
        // Both accounts get the same password, but the app and the peer log in with tokens the
        // store issues, not with it.
        Store.Account me = Store.get().addAccount("13900001411", "123456", "Me", "1");
        Store.Account friend = Store.get().addAccount("13900001412", "123456", "Friend", "1");
        // The cached user is edited in place, so the id, token and nickname are set on the same
        // instance the app gets from UserCache.
        UserCache userCache = UserCache.getInstance().getCache();
        userCache.userid = me.id;
        userCache.token = Store.get().issueToken(me);
        userCache.nickname = "Me";
        // The connection data carries the same id and token plus the chat host from ApiUrl.
        XmppConnectData data = new XmppConnectData();
        data.userid = me.id;
        data.token = userCache.token;
        data.chat_host = ApiUrl.imHost;
        // Posted sticky, so a subscriber that registers later still receives it; the service is
        // created only on the next line.
        EventBus.getDefault().postSticky(data);
        service = Robolectric.buildService(XmppService.class).create();
        // The peer logs in only after the service has been created, on a separate connection the
        // test controls.
        friendClient = login(friend.id, Store.get().issueToken(friend));
        List<String> received = new CopyOnWriteArrayList<>();
        // Every chat the peer takes part in gets a listener that records message bodies; the list
        // is copy-on-write because Smack calls the listener on its own thread while the test
        // thread reads it.
        ChatManager.getInstanceFor(friendClient).addChatListener((chat, local) ->
                chat.addMessageListener((c, message) -> received.add(message.getBody())));
        XmppDbManager dbManager = XmppDbManager.getInstance(RuntimeEnvironment.getApplication());
        // Waits up to 100 × 50 ms = 5 s for the service's connection to appear in XmppDbManager,
        // so the screen is opened only once it exists.
        for (int i = 0; i < 100 && dbManager.connection == null; i++) {
            Thread.sleep(50);
        }

        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, chatIntent(friend.id)).setup().get();
        ((EditText) activity.findViewById(R.id.et_text)).setText("hi there");
        activity.findViewById(R.id.tv_send).performClick();
        // Same 5 s limit; if nothing arrives, received.get(0) throws instead of the assert
        // failing.
        for (int i = 0; i < 100 && received.isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals("hi there", received.get(0));

        // The peer opens a chat to the user's bare address, user id @ chat host, and answers.
        ChatManager.getInstanceFor(friendClient).createChat(me.id + "@" + ApiUrl.imHost).sendMessage("hello back");
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // The reply comes in on a Smack thread and reaches the list through the main looper, so
        // each round runs 50 ms of looper time and also sleeps 50 ms of real time; two items means
        // the sent text plus the reply.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() < 2; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Child 1 is the reply; child 0 is the text sent first.
        TextView reply = list.getChildAt(1).findViewById(R.id.tv_text);
        assertEquals("hello back", reply.getText().toString());
    }

    /**
     * Blank text is not sent and adds nothing to the list.
     */
    @Test
    public void blankTextIsNotSent() throws Exception {
        // Only a user id is set; no server or service is started, since nothing should go out.
        UserCache.getInstance().getCache().userid = "1401";
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, chatIntent("1402")).setup().get();
        ((EditText) activity.findViewById(R.id.et_text)).setText("  ");
        activity.findViewById(R.id.tv_send).performClick();
        // Gives any send that was started 300 ms of real time, then runs the posted main-thread
        // work, so an item added late would still be counted.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        assertEquals(0, list.getAdapter().getItemCount());
        // The blank text is left in the input field.
        assertTrue(((EditText) activity.findViewById(R.id.et_text)).getText().length() > 0);
    }

    /**
     * Back first closes the open gift panel, then the chat screen.
     */
    @Test
    public void backClosesGiftPanelThenChat() {
        UserCache.getInstance().getCache().userid = "1403";
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, chatIntent("1404")).setup().get();
        // Opens the gift panel, so the first back press has a panel to close.
        activity.findViewById(R.id.tv_more_gift).performClick();
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.giftPanel).getVisibility());
        // The first press only closed the panel, so the activity is not finishing; the second
        // press finishes it.
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * Builds the intent the chat screen is opened with: the peer's id under USERID and a nickname
     * under NICKNAME.
     */
    private static Intent chatIntent(String userId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        intent.putExtra("USERID", userId);
        intent.putExtra("NICKNAME", "Friend");
        return intent;
    }

    /**
     * Connects and logs in a plain Smack client as the given user, with the issued token as
     * password, to the chat host on port 5222 with security mode disabled.
     */
    private static XMPPTCPConnection login(String user, String token) throws Exception {
        XMPPTCPConnection connection = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setUsernameAndPassword(user, token)
                .setServiceName(ApiUrl.imHost)
                .setHost(ApiUrl.imHost)
                .setPort(5222)
                .setResource("android")
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                .build());
        // connect() has to come before login(); only after both is the connection handed to
        // ChatManager.
        connection.connect();
        connection.login();
        return connection;
    }
}
