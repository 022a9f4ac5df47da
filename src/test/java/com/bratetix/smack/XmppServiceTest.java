/*
 * Tests how XmppService stores incoming chat. Two tests call the service's handlers directly on a
 * service that was built but not created, with settings filled in by hand. The others start
 * StubServer, post a sticky XmppConnectData and create the service so it logs in, then poll the
 * per-user Room database until rows appear. Queries go through offMain, and a second account logs
 * in through login to send messages. tearDown disconnects that connection, destroys the service
 * and clears sticky events.
 */
package com.bratetix.smack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.smack.config.XmppConstant;
import com.bratetix.smack.db.XmppDataBase;
import com.bratetix.smack.db.table.ChatTable;
import com.bratetix.smack.db.table.Conversation;
import com.bratetix.smack.event.XmppConnectData;
import com.bratetix.smack.xml.GiftXML;
import com.bratetix.smack.xml.UserInfoXML;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import stub.server.Store;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class XmppServiceTest {
    /**
     * The Robolectric application, used for the database manager and for string resources.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<XmppService> service;
    /**
     * The second user's own connection, disconnected in tearDown when set.
     */
    private XMPPTCPConnection other;

    @After
    public void tearDown() {
        if (other != null) {
            other.disconnect();
        }
        if (service != null) {
            service.destroy();
        }
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * The horn hall's subject, sent on joining, adds no horn row.
     */
    @Test
    public void hallSubjectIsNoHorn() {
        // get() without create() gives a service that does not log in, so settings is filled in by
        // hand.
        XmppService service = Robolectric.buildService(XmppService.class).get();
        service.settings = new XmppConnectData();
        // The message has only a subject and no body.
        Message subject = new Message();
        subject.setSubject("Hall");
        new XmppMessageListener(service).processMessage(subject);
        assertTrue(ListUtil.isEmptyOrNull(XmppDbManager.getInstance(RuntimeEnvironment.getApplication()).laBaItems));
    }

    /**
     * The connect data posted at login logs the service in to the chat server as the user, and a
     * message another user sends lands in the user's conversation with one unread; a gift reads
     * there as the gift.
     */
    @Test
    public void loggedInUserStoresAReceivedChat() throws Exception {
        StubServer.start();
        Store.Account me = Store.get().addAccount("13900001401", "123456", "Me", "1");
        Store.Account friend = Store.get().addAccount("13900001402", "123456", "Friend", "1");
        XmppConnectData data = new XmppConnectData();
        data.userid = me.id;
        data.token = Store.get().issueToken(me);
        data.chat_host = ApiUrl.imHost;
        EventBus.getDefault().postSticky(data);
        service = Robolectric.buildService(XmppService.class).create();
        XmppDbManager dbManager = XmppDbManager.getInstance(app);
        // Polls up to about five seconds for the service's connection to be set.
        for (int i = 0; i < 100 && dbManager.connection == null; i++) {
            Thread.sleep(50);
        }
        assertNotNull(dbManager.connection);
        assertTrue(dbManager.connection.isAuthenticated());
        // The local part of the connection's JID, before "@", must be the account id.
        assertEquals(me.id, dbManager.connection.getUser().split("@")[0]);

        // The friend logs in on a separate connection, with its token as the password.
        other = login(friend.id, Store.get().issueToken(friend));
        Message message = new Message();
        message.setBody("hello");
        UserInfoXML userInfo = new UserInfoXML();
        userInfo.setUserid(friend.id);
        userInfo.setName("Friend");
        // The UserInfoXML extension carries the sender's id and name; the conversation's
        // remotename is expected to come from it.
        message.addExtension(userInfo);
        ChatManager.getInstanceFor(other).createChat(me.id + "@" + ApiUrl.imHost).sendMessage(message);

        XmppDataBase database = dbManager.getDatabase(me.id);
        ChatTable chat = null;
        // the conversation is stored before its chat row
        for (int i = 0; i < 100 && chat == null; i++) {
            Thread.sleep(50);
            chat = offMain(() -> database.chatTableDao().getByRemoteId(friend.id));
        }
        // Once the chat row exists, the conversation is read. It must show one unread and be
        // linked to the row through conversation_id.
        Conversation conversation = offMain(() -> database.conversationDao().findByRemoteId(friend.id));
        assertNotNull(conversation);
        assertEquals(1, conversation.unreadcount);
        assertEquals("Friend", conversation.remotename);
        assertEquals("hello", chat.text);
        assertEquals(conversation.id, chat.conversation_id);

        // a gift reads in the row as the gift, as in the chat
        Message giftMessage = new Message();
        giftMessage.setBody("Castle");
        GiftXML gift = new GiftXML();
        gift.setGiftname("Castle");
        giftMessage.addExtension(gift);
        ChatManager.getInstanceFor(other).createChat(me.id + "@" + ApiUrl.imHost).sendMessage(giftMessage);
        // The expected row text is the formatted gift string filled with the gift name.
        String giftRow = app.getString(R.string.chat_item_gift, "Castle");
        // Re-reads the conversation until the second message replaces its text, for up to about
        // five seconds.
        for (int i = 0; i < 100 && !giftRow.equals(conversation.text); i++) {
            Thread.sleep(50);
            conversation = offMain(() -> database.conversationDao().findByRemoteId(friend.id));
        }
        assertEquals(giftRow, conversation.text);
    }

    /**
     * A gift sent in a group reads in the group's conversation row as the gift, and is not in the
     * sender's one-to-one chat.
     */
    @Test
    public void groupGiftRowReadsAsGift() throws Exception {
        XmppService service = Robolectric.buildService(XmppService.class).get();
        service.settings = new XmppConnectData();
        service.settings.userid = "1405";
        XmppDataBase database = XmppDbManager.getInstance(app).getDatabase("1405");
        // handleGroupFrame writes to Room, so it runs off the main thread together with the
        // lookup.
        Conversation conversation = offMain(() -> {
            service.handleGroupFrame("{\"action\":\"groupchat\",\"from\":\"7\",\"to\":\"G5\","
                    + "\"body\":{\"content\":\"Castle\"},\"giftinfo\":{\"giftname\":\"Castle\"}}");
            // The frame's "to" is "G5" and the conversation is found under group id "5".
            return database.conversationDao().findByGroupId("5");
        });
        assertEquals(app.getString(R.string.chat_item_gift, "Castle"), conversation.text);
        // No one-to-one row exists for sender "7", so the group gift lands only in the group
        // conversation.
        assertTrue(offMain(() -> database.chatTableDao().getRecentByRemoteId("7", Long.MAX_VALUE, 10)).isEmpty());
    }

    /**
     * The picture that Lily sent Tester (the stand-in's seed, waiting on the chat server) is
     * fetched into the chat folder when Tester logs in, with the one view it allows; its
     * conversation reads as a picture.
     */
    @Test
    public void receivedPictureIsFetched() throws Exception {
        StubServer.start();
        Store.Account tester = Store.get().byMobile("13800000001");
        Store.Account lily = Store.get().byMobile("13800000002");
        XmppConnectData data = new XmppConnectData();
        data.userid = tester.id;
        data.token = Store.get().issueToken(tester);
        data.chat_host = ApiUrl.imHost;
        EventBus.getDefault().postSticky(data);
        service = Robolectric.buildService(XmppService.class).create();
        XmppDataBase database = XmppDbManager.getInstance(app).getDatabase(tester.id);
        ChatTable chat = null;
        // Polls up to about ten seconds until the other seeded account's row exists and its file
        // is non-empty, meaning the download has written data.
        for (int i = 0; i < 200 && (chat == null || new File(chat.file).length() == 0); i++) {
            Thread.sleep(50);
            chat = offMain(() -> database.chatTableDao().getByRemoteId(lily.id));
        }
        assertNotNull(chat);
        assertEquals(XmppConstant.MESSAGE_TYPE_PIC, chat.type);
        // A reviewcount of 1 is the single allowed view.
        assertEquals(1, chat.reviewcount);
        assertTrue(new File(chat.file).length() > 0);
        Conversation conversation = offMain(() -> database.conversationDao().findByRemoteId(lily.id));
        assertEquals(app.getString(R.string.chat_item_pic), conversation.text);
    }

    /**
     * Room refuses queries on the main thread.
     */
    static <T> T offMain(Callable<T> query) throws Exception {
        // Creates a new single-thread executor on every call and shuts it down in finally, so no
        // worker thread stays behind. Failures come back from get as an ExecutionException.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(query).get();
        } finally {
            executor.shutdown();
        }
    }

    static XMPPTCPConnection login(String user, String token) throws Exception {
        // The token serves as the password. Service name and host are both imHost on port 5222,
        // with security disabled and resource "android".
        XMPPTCPConnection connection = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setUsernameAndPassword(user, token)
                .setServiceName(ApiUrl.imHost)
                .setHost(ApiUrl.imHost)
                .setPort(5222)
                .setResource("android")
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                .build());
        // connect must come before login.
        connection.connect();
        connection.login();
        return connection;
    }
}
