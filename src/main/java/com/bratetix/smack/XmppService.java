/*
 * Holds one login session at a time. connect ends any earlier session, opens the user's database,
 * starts the group websocket, logs in over XMPP with automatic reconnection and joins the horn
 * hall room. The live handles (connection, groupChat, webSocketClient, laBaItems) are published in
 * the XmppDbManager singleton for other code to use, so disconnect nulls them before closing
 * anything. The service passes itself to the listeners it builds and offers package-level handlers
 * that turn messages into ChatTable and Conversation rows, a horn list or a notification, then
 * announce the change on the EventBus.
 */
package com.bratetix.smack;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.message.MessageController;
import com.bratetix.commonapp.module.message.QueryUnReadData;
import com.bratetix.commonapp.module.message.TotalUnReadData;
import com.bratetix.commonapp.module.message.UnReadChatTotalData;
import com.bratetix.commonapp.module.message.activity.group.entity.GroupListData;
import com.bratetix.commonapp.module.message.activity.labahall.LabaListData;
import com.bratetix.commonapp.pojo.laba.LaBaItemData;
import com.bratetix.commonapp.pojo.message.GroupItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.config.AppPaths;
import com.bratetix.smack.config.XmppConstant;
import com.bratetix.smack.db.XmppDataBase;
import com.bratetix.smack.db.table.ChatTable;
import com.bratetix.smack.db.table.Conversation;
import com.bratetix.smack.event.NewXmppMessageEvent;
import com.bratetix.smack.event.XmppConnectData;
import com.bratetix.smack.socket.ChatMessage;
import com.bratetix.smack.socket.ChatReceiveJson;
import com.bratetix.smack.socket.WelcomeMessage;
import com.bratetix.smack.xml.InviteInfoXML;

import com.google.gson.Gson;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;

import lib.util.DateUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ReconnectionManager;
import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.packet.DefaultExtensionElement;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jivesoftware.smackx.xdata.Form;
import org.jivesoftware.smackx.xdata.packet.DataForm;

/**
 * 聊天服务：登录后收到 XmppConnectData（粘性事件）即以 userid 和 token 登录聊天服务器，
 * 收到的单聊消息存进当前用户的聊天库，再发 NewXmppMessageEvent 通知会话列表和聊天界面；图片和语音的文件随后下载到本地，
 * 下完发 FileReceiveEvent。
 * 群聊、邀请、踢人和退群走应用长连接服务器上的群聊连接（GroupSocketClient），收到的群消息同样存进聊天库。
 */
public class XmppService extends Service {
    /**
     * On Android O and later this channel is created before each notification is posted.
     */
    private static final String CHANNEL_ID = "xmpp";

    /**
     * Null until the first XmppConnectData arrives; the listeners drop messages until then.
     */
    XmppConnectData settings;
    /**
     * Chats the remote side opened, by user id; they belong to one connection.
     */
    final HashMap<String, Chat> chatCache = new HashMap<>();
    /**
     * Set only after a successful login, so after a failed connect it stays null and joinGroup
     * never runs.
     */
    private XMPPTCPConnection connection;
    /**
     * The current socket. The socket callbacks compare against it so that a socket already
     * replaced or closed is ignored.
     */
    private GroupSocketClient groupSocket;
    /**
     * Created lazily by getChatMessageListener and kept across reconnects, so every chat shares
     * one listener.
     */
    private XmppChatMessageListener chatMessageListener;
    /**
     * Created once and reused; joinGroup adds it to each room object it joins.
     */
    private XmppMessageListener groupMessageListener;
    /**
     * Pre-incremented for each notification, so ids start at 1 and a new notification never
     * replaces the previous one.
     */
    private int notifyId;

    @Override
    public void onCreate() {
        super.onCreate();
        // Sticky, so the connect data posted at login is received even though the service starts
        // after it.
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to restart the service if it is killed; the intent is not
        // read.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused; other code reaches the session through XmppDbManager and the
        // EventBus.
        return null;
    }

    @Override
    public void onDestroy() {
        // The service unregisters first so that no further connect event arrives while it is
        // tearing down.
        EventBus.getDefault().unregister(this);
        disconnect();
        super.onDestroy();
    }

    /**
     * A new login replaces the current connection.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC, sticky = true)
    public void onConnectData(XmppConnectData data) {
        // Runs on an EventBus background thread because connect does blocking network work.
        // connect is synchronized, so two logins close together run one after the other, and the
        // second replaces the first.
        connect(data);
    }

    /**
     * The screens with the bottom bar ask for the unread total; it is the sum over the stored
     * conversations of the logged-in user.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onQueryUnRead(QueryUnReadData data) {
        // Before the first connect there is no user database to count from, so the query is
        // dropped.
        if (settings != null) {
            new MessageController(getApplication()).countUnreadTotal();
        }
    }

    @Subscribe
    public void onUnReadChatTotal(UnReadChatTotalData data) {
        // Copies the count into the event that the bottom bar listens for; it runs on the posting
        // thread.
        TotalUnReadData total = new TotalUnReadData();
        total.unread = data.unread;
        EventBus.getDefault().post(total);
    }

    /**
     * The order of steps matters. The old session is closed first. settings is set before any
     * listener or handler can read it. The database and group socket are ready before the XMPP
     * login, so messages that arrive right after login have somewhere to be stored.
     */
    synchronized void connect(XmppConnectData data) {
        disconnect();
        settings = data;
        // mkdirs does nothing if the directory already exists.
        new File(AppPaths.databaseDir).mkdirs();
        XmppDbManager dbManager = XmppDbManager.getInstance(getApplication());
        // Opened now, ahead of login; every handler fetches the database again by settings.userid.
        dbManager.getDatabase(data.userid);
        openGroupSocket(data);
        // The same chat_host is both the XMPP service name and the host to dial; the userid and
        // token are the credentials.
        XMPPTCPConnectionConfiguration config = XMPPTCPConnectionConfiguration.builder()
                .setUsernameAndPassword(data.userid, data.token)
                .setServiceName(data.chat_host)
                .setHost(data.chat_host)
                .setPort(data.port)
                .setResource(data.resource)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                .build();
        XMPPTCPConnection xmpp = new XMPPTCPConnection(config);
        xmpp.addConnectionListener(new XmppConnectionListener(this));
        ChatManager chatManager = ChatManager.getInstanceFor(xmpp);
        // Every incoming message opens a chat of its own, so it always reaches the service's
        // listener, even from a user this side opened a chat with.
        chatManager.setMatchMode(ChatManager.MatchMode.NONE);
        chatManager.addChatListener(new XmppChatManagerListener(this));
        try {
            // connect and login block. If either fails, the error is logged, the half-open
            // connection is closed, and the session has no XMPP until the next XmppConnectData.
            // The group socket opened above stays up.
            xmpp.connect();
            xmpp.login();
        } catch (Exception e) {
            Log.e("XMPPConnection", "login failed", e);
            xmpp.disconnect();
            return;
        }
        // Enabled only after a successful login; rejoining the room after a reconnect is
        // onReconnected's job.
        ReconnectionManager.getInstanceFor(xmpp).enableAutomaticReconnection();
        connection = xmpp;
        // Shared so that sending code uses this connection; disconnect clears it again.
        dbManager.connection = xmpp;
        // Done last, because joinGroup needs settings and a logged-in connection.
        joinGroup();
    }

    /**
     * Each part is checked for null, so this can run with nothing open, as it does on the first
     * connect. The shared XmppDbManager handles are nulled before each close, so no sender picks
     * up a socket or connection that is closing.
     */
    private synchronized void disconnect() {
        if (groupSocket != null) {
            XmppDbManager.getInstance(getApplication()).webSocketClient = null;
            groupSocket.close();
            groupSocket = null;
        }
        if (connection != null) {
            XmppDbManager dbManager = XmppDbManager.getInstance(getApplication());
            dbManager.connection = null;
            dbManager.groupChat = null;
            connection.disconnect();
            connection = null;
        }
        chatCache.clear();
    }

    /**
     * Group chats, invites, kicks and exits go over a websocket of the app's socket server, the
     * token in the query naming the user; from now on it is XmppDbManager's client.
     */
    private void openGroupSocket(XmppConnectData data) {
        try {
            groupSocket = new GroupSocketClient(this, new URI(ApiUrl.wsHost + "/?token=" + data.token));
        } catch (URISyntaxException e) {
            Log.e("GroupSocket", "bad host", e);
            return;
        }
        // Registered before connecting, so the socket is reachable as soon as it opens.
        XmppDbManager.getInstance(getApplication()).webSocketClient = groupSocket;
        groupSocket.connect();
    }

    /**
     * Once the socket is open, the groups the user is in are loaded and joined (onGroupList).
     */
    void onGroupSocketOpen(GroupSocketClient socket) {
        // A late open from a socket that has since been replaced or closed is ignored.
        if (socket == groupSocket) {
            new MessageController(getApplication()).loadGroupList();
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onGroupList(GroupListData data) {
        // A failed or empty list changes nothing: no group is joined or greeted.
        if (!data.success || ListUtil.isEmptyOrNull(data.list)) {
            return;
        }
        // For example, groups with ids "a" and "b" give the array {"a", "b"}, which is joined in a
        // single call.
        String[] ids = new String[data.list.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = data.list.get(i).group_id;
        }
        XmppDbManager dbManager = XmppDbManager.getInstance(getApplication());
        dbManager.joinGroups(ids);
        XmppDataBase database = dbManager.getDatabase(settings.userid);
        for (GroupItem group : data.list) {
            // Only groups without a stored conversation are greeted. The greeting creates that
            // conversation, so a later list skips the group.
            if (database.conversationDao().findByGroupId(group.group_id) == null) {
                greetGroup(group, database);
            }
        }
    }

    /**
     * A group with no conversation here has just taken the user in: they greet it
     * (WelcomeMessage), and the greeting starts the group's conversation.
     */
    private void greetGroup(GroupItem group, XmppDataBase database) {
        // The greeting is built from the cached current user.
        WelcomeMessage welcome = new WelcomeMessage(UserCache.getInstance().getCache());
        welcome.setToGroupId(group.group_id);
        try {
            // If sending fails, nothing is stored. The group still has no conversation, so it is
            // greeted again on the next list.
            XmppDbManager.getInstance(getApplication()).sendCompressed(welcome.toString());
        } catch (Exception e) {
            return;
        }
        Conversation conversation = new Conversation();
        conversation.conver_type = XmppConstant.MESSAGE_CHATTYPE_GROUP;
        conversation.groupid = group.group_id;
        conversation.remoteid = group.group_id;
        conversation.groupname = group.name;
        conversation.remotename = group.name;
        conversation.grouppic = group.image;
        conversation.time = DateUtil.getCurrentMS();
        conversation.type = XmppConstant.MESSAGE_TYPE_TXT;
        conversation.text = welcome.body.content;
        conversation.issend = true;
        // insert returns the new row id, and the chat row below links to it through
        // conversation_id.
        conversation.id = database.conversationDao().insert(conversation);
        ChatTable table = new ChatTable();
        table.conversation_id = conversation.id;
        table.conver_type = XmppConstant.MESSAGE_CHATTYPE_GROUP;
        table.groupid = group.group_id;
        table.groupname = group.name;
        table.remoteid = group.group_id;
        table.remotename = group.name;
        table.time = conversation.time;
        table.type = XmppConstant.MESSAGE_TYPE_TXT;
        table.text = conversation.text;
        table.issend = true;
        table.success = true;
        database.chatTableDao().insert(table);
        // The event is keyed by group id, the same key handleGroupFrame uses for a group.
        EventBus.getDefault().post(new NewXmppMessageEvent(group.group_id));
    }

    /**
     * A socket the server closed is dropped; the next login opens a new one.
     */
    synchronized void onGroupSocketClosed(GroupSocketClient socket) {
        // A close from an older socket leaves the current one in place.
        if (socket == groupSocket) {
            XmppDbManager.getInstance(getApplication()).webSocketClient = null;
            groupSocket = null;
        }
    }

    /**
     * A group chat message from another member goes into the group's conversation, one more
     * unread; pings, the room chat and the user's own messages are skipped.
     */
    void handleGroupFrame(String json) {
        ChatReceiveJson frame;
        try {
            // Malformed JSON is dropped silently; Gson reports it as a RuntimeException
            // (JsonSyntaxException).
            frame = new Gson().fromJson(json, ChatReceiveJson.class);
        } catch (RuntimeException e) {
            return;
        }
        // Gson returns null for empty input, so an empty frame also ends here. Only frames whose
        // action is "groupchat" and that come from someone other than the user go on.
        if (frame == null || settings == null || frame.isPing() || !"groupchat".equals(frame.action)
                || frame.isRoomChat() || settings.userid.equals(frame.from)) {
            return;
        }
        // The converted id keys the conversation lookup, both rows and the posted event.
        String groupId = ChatMessage.deGroupId(frame.getGroupId());
        ChatTable table = new ChatTable();
        table.conver_type = XmppConstant.MESSAGE_CHATTYPE_GROUP;
        table.groupid = groupId;
        table.groupname = frame.groupname;
        table.grouppic = frame.grouppic;
        table.remoteid = groupId;
        // Without userinfo, the sender id is shown as the name and no avatar is set.
        table.remotename = frame.from;
        if (frame.userinfo != null) {
            table.remotename = frame.userinfo.getName();
            table.remoteavatar = ApiUrl.avatarUrl(frame.from, frame.userinfo.getAvatar());
        }
        table.time = DateUtil.getCurrentMS();
        table.text = frame.body == null ? null : frame.body.content;
        table.type = XmppConstant.MESSAGE_TYPE_TXT;
        table.issend = false;
        table.success = true;
        // A gift takes precedence over a file. A file whose type is not 1 leaves the row as text,
        // with the body as its text and no file url.
        if (frame.giftinfo != null) {
            table.type = XmppConstant.MESSAGE_TYPE_GIFT;
            table.giftid = frame.giftinfo.getGiftid();
            table.giftname = frame.giftinfo.getGiftname();
            table.giftpic = frame.giftinfo.getGiftpic();
            table.giftcount = frame.giftinfo.getGiftcount();
        } else if (frame.fileinfo != null && frame.fileinfo.getType() == 1) {
            table.type = XmppConstant.MESSAGE_TYPE_PIC;
            table.fileurl = frame.fileinfo.getFilename();
            table.reviewcount = frame.fileinfo.getReviewcount();
        }
        XmppDataBase database = XmppDbManager.getInstance(getApplication()).getDatabase(settings.userid);
        Conversation conversation = database.conversationDao().findByGroupId(groupId);
        // The first message from a group with no conversation creates one. Its id stays 0, which
        // makes the code below insert it instead of updating it.
        if (conversation == null) {
            conversation = new Conversation();
            conversation.conver_type = XmppConstant.MESSAGE_CHATTYPE_GROUP;
            conversation.groupid = groupId;
            conversation.remoteid = groupId;
        }
        // An empty name or picture in the frame keeps the stored value.
        if (!StringUtil.isEmptyOrNull(frame.groupname)) {
            conversation.groupname = frame.groupname;
            conversation.remotename = frame.groupname;
        }
        if (!StringUtil.isEmptyOrNull(frame.grouppic)) {
            conversation.grouppic = frame.grouppic;
        }
        conversation.time = table.time;
        conversation.type = table.type;
        conversation.text = rowText(table);
        conversation.giftid = table.giftid;
        conversation.giftname = table.giftname;
        conversation.giftpic = table.giftpic;
        conversation.giftcount = table.giftcount;
        conversation.issend = false;
        // Each frame adds exactly one unread; for example, a conversation stored with 2 is written
        // back with 3.
        conversation.unreadcount++;
        if (conversation.id == 0) {
            conversation.id = database.conversationDao().insert(conversation);
        } else {
            database.conversationDao().update(conversation);
        }
        table.conversation_id = conversation.id;
        // The chat row is inserted after the conversation so that it can carry the conversation's
        // id.
        table.id = database.chatTableDao().insert(table);
        EventBus.getDefault().post(new NewXmppMessageEvent(groupId));
        MessageController.postQueryUnRead();
    }

    /**
     * The horn hall is the group chat settings.roomname on the host's "room." service; a room that
     * does not exist yet is created open.
     */
    private void joinGroup() {
        String room = settings.roomname + "@room." + settings.chat_host;
        MultiUserChat groupChat = MultiUserChatManager.getInstanceFor(connection).getMultiUserChat(room);
        // One listener object is kept and added to the room each time joinGroup runs.
        if (groupMessageListener == null) {
            groupMessageListener = new XmppMessageListener(this);
        }
        groupChat.addMessageListener(groupMessageListener);
        try {
            // createOrJoin returns true only when this call created the room; submitting an empty
            // submit form accepts the default configuration so the new room opens.
            if (groupChat.createOrJoin(settings.userid)) {
                groupChat.sendConfigurationForm(new Form(DataForm.Type.submit));
            }
            // Published only after a successful join; if the join fails, XmppDbManager.groupChat
            // keeps whatever value it had.
            XmppDbManager.getInstance(getApplication()).groupChat = groupChat;
        } catch (Exception e) {
            Log.e("XMPPConnection", "group join failed", e);
        }
    }

    /**
     * Runs joinGroup again with the same settings and connection.
     */
    void onReconnected() {
        joinGroup();
    }

    XmppChatMessageListener getChatMessageListener() {
        // Created on first use and then shared by every chat.
        if (chatMessageListener == null) {
            chatMessageListener = new XmppChatMessageListener(this);
        }
        return chatMessageListener;
    }

    /**
     * A horn hall message: its text and the sender from its userinfo go in front of the list. A
     * message with no text (the room's subject, sent on joining) is no horn.
     */
    void handleMessage(Message message) {
        if (message.getBody() == null) {
            return;
        }
        // The time is the local receive time in milliseconds, stored as text.
        LaBaItemData item = new LaBaItemData();
        item.content = message.getBody();
        item.time = String.valueOf(DateUtil.getCurrentMS());
        DefaultExtensionElement userinfo = extension(message, "userinfo");
        if (userinfo != null) {
            item.user = new User();
            // userid and name are read raw, while roomnumber goes through valueOf, so only
            // roomnumber turns the text "null" into null.
            item.user.id = userinfo.getValue("userid");
            item.user.nickname = userinfo.getValue("name");
            item.roomnumber = valueOf(userinfo, "roomnumber");
        }
        XmppDbManager dbManager = XmppDbManager.getInstance(getApplication());
        // The horn list is shared in XmppDbManager and created with the first horn; index 0 always
        // holds the newest.
        if (dbManager.laBaItems == null) {
            dbManager.laBaItems = new ArrayList<>();
        }
        dbManager.laBaItems.add(0, item);
        LabaListData listData = new LabaListData();
        // The event carries the list object itself, so receivers see items added later.
        listData.list = dbManager.laBaItems;
        EventBus.getDefault().post(listData);
    }

    void handleAdminMessage(Message message) {
        // Admin messages only raise a notification and store nothing.
        notify(message.getBody());
    }

    void handlePubsubMessage(Message message) {
        // Pubsub messages are shown the same way as admin messages, with nothing stored.
        notify(message.getBody());
    }

    /**
     * Stores the message in the sender's conversation, one more unread, then tells the lists.
     */
    void handleChatMessage(String fromid, Message message) {
        // Keeps the chat that the message's thread belongs to, replacing any earlier chat for this
        // sender. If no chat matches the thread, the cache is left unchanged.
        Chat chat = ChatManager.getInstanceFor(connection).getThreadChat(message.getThread());
        if (chat != null) {
            chatCache.put(fromid, chat);
        }
        ChatTable table = readMessage(fromid, message);
        XmppDataBase database = XmppDbManager.getInstance(getApplication()).getDatabase(settings.userid);
        // Single chats are keyed by the sender id. A new sender gets a conversation with id 0, so
        // it is inserted below.
        Conversation conversation = database.conversationDao().findByRemoteId(fromid);
        if (conversation == null) {
            conversation = new Conversation();
            conversation.remoteid = fromid;
            conversation.conver_type = XmppConstant.MESSAGE_CHATTYPE_SINGLE;
        }
        // The sender's name and avatar are refreshed from every message.
        conversation.remotename = table.remotename;
        conversation.remoteavatar = table.remoteavatar;
        conversation.time = table.time;
        conversation.type = table.type;
        conversation.text = rowText(table);
        conversation.file = table.file;
        conversation.giftid = table.giftid;
        conversation.giftname = table.giftname;
        conversation.giftpic = table.giftpic;
        conversation.giftcount = table.giftcount;
        conversation.address = table.address;
        conversation.lat = table.lat;
        conversation.lng = table.lng;
        conversation.issend = false;
        conversation.unreadcount++;
        if (conversation.id == 0) {
            conversation.id = database.conversationDao().insert(conversation);
        } else {
            database.conversationDao().update(conversation);
        }
        table.conversation_id = conversation.id;
        table.id = database.chatTableDao().insert(table);
        EventBus.getDefault().post(new NewXmppMessageEvent(fromid));
        MessageController.postQueryUnRead();
        // Only pictures and voice messages get a local path in readMessage, so only they are
        // downloaded. The download starts after the rows are stored and announced, so the chat
        // shows the message before its file exists locally.
        if (!StringUtil.isEmptyOrNull(table.file)) {
            HttpHelper.getInstance(getApplication()).download(ApiUrl.absoluteUrl(table.fileurl), table.file, new FileReceiveCallback(this, fromid));
        }
    }

    /**
     * A conversation row reads a picture or a gift by its word, as the chat does.
     */
    private String rowText(ChatTable table) {
        // For example, a gift named Rose gives chat_item_gift with Rose filled in, and a picture
        // gives chat_item_pic. Every other type keeps its text.
        if (table.type == XmppConstant.MESSAGE_TYPE_GIFT) {
            return getString(R.string.chat_item_gift, table.giftname);
        }
        return table.type == XmppConstant.MESSAGE_TYPE_PIC ? getString(R.string.chat_item_pic) : table.text;
    }

    /**
     * The message type follows the attachment it carries; a plain body is text.
     */
    private ChatTable readMessage(String fromid, Message message) {
        ChatTable table = new ChatTable();
        table.remoteid = fromid;
        // The sender id serves as the name until userinfo supplies a name that is not empty.
        table.remotename = fromid;
        table.time = DateUtil.getCurrentMS();
        table.text = message.getBody();
        table.type = XmppConstant.MESSAGE_TYPE_TXT;
        table.issend = false;
        table.success = true;
        DefaultExtensionElement userinfo = extension(message, "userinfo");
        if (userinfo != null) {
            if (!StringUtil.isEmptyOrNull(valueOf(userinfo, "name"))) {
                table.remotename = userinfo.getValue("name");
            }
            table.remoteavatar = ApiUrl.avatarUrl(fromid, valueOf(userinfo, "avatar"));
        }
        DefaultExtensionElement gift = extension(message, "giftinfo");
        DefaultExtensionElement file = extension(message, "fileinfo");
        DefaultExtensionElement location = extension(message, "locationinfo");
        DefaultExtensionElement invite = extension(message, "invite1v1info");
        DefaultExtensionElement inform = extension(message, "informinfo");
        // Only the first kind found counts, in the order gift, file, location, invite, inform; a
        // message with none of them stays text.
        if (gift != null) {
            table.type = XmppConstant.MESSAGE_TYPE_GIFT;
            table.giftid = valueOf(gift, "giftid");
            table.giftname = valueOf(gift, "giftname");
            table.giftpic = valueOf(gift, "giftpic");
            table.giftcount = valueOf(gift, "giftcount");
        } else if (file != null) {
            // fileinfo type 1 is a picture, 2 a video; a file with a length is a voice message.
            String fileType = valueOf(file, "type");
            if ("1".equals(fileType)) {
                table.type = XmppConstant.MESSAGE_TYPE_PIC;
            } else if ("2".equals(fileType)) {
                table.type = XmppConstant.MESSAGE_TYPE_VIDEO;
            } else {
                table.type = XmppConstant.MESSAGE_TYPE_AUDIO;
            }
            table.fileurl = valueOf(file, "filename");
            // A picture or voice file is fetched into the chat folder (handleChatMessage).
            if (table.type != XmppConstant.MESSAGE_TYPE_VIDEO && !StringUtil.isEmptyOrNull(table.fileurl)) {
                // For example, fileurl "/up/a/b.amr" gives AppPaths.chatDir + "b.amr". Only the
                // last path segment is kept, so two files with the same name share one local path.
                table.file = AppPaths.chatDir + new File(table.fileurl).getName();
            }
            table.picid = valueOf(file, "picid");
            String reviewCount = valueOf(file, "reviewcount");
            // A missing reviewcount becomes -1 and a missing time becomes an interval of 0; values
            // that are present are parsed as numbers.
            table.reviewcount = StringUtil.isEmptyOrNull(reviewCount) ? -1 : Integer.parseInt(reviewCount);
            String time = valueOf(file, "time");
            table.interval = StringUtil.isEmptyOrNull(time) ? 0 : Long.parseLong(time);
        } else if (location != null) {
            table.type = XmppConstant.MESSAGE_TYPE_LOCATION;
            table.address = valueOf(location, "address");
            table.lat = valueOf(location, "lat");
            table.lng = valueOf(location, "lng");
            table.fileurl = valueOf(location, "picpath");
        } else if (invite != null) {
            String inviteType = valueOf(invite, "invite_type");
            // Any invite_type other than TYPE_PAIDAN and TYPE_VOICE_CALL, including a missing one,
            // is stored as MESSAGE_TYPE_1V1.
            if (InviteInfoXML.TYPE_PAIDAN.equals(inviteType)) {
                table.type = XmppConstant.MESSAGE_TYPE_PAIDAN;
            } else if (InviteInfoXML.TYPE_VOICE_CALL.equals(inviteType)) {
                table.type = XmppConstant.MESSAGE_TYPE_VOICECALL;
            } else {
                table.type = XmppConstant.MESSAGE_TYPE_1V1;
            }
            table.ticket_id = valueOf(invite, "ticketid");
            table.roomnumber = valueOf(invite, "roomnumber");
            table.valied = valueOf(invite, "valied");
        } else if (inform != null) {
            table.type = XmppConstant.MESSAGE_TYPE_INFORM;
            table.picscreenshotid = valueOf(inform, "picscreenshotid");
        }
        return table;
    }

    /**
     * The attachments are sent without a namespace of their own, so they are found by name.
     */
    private static DefaultExtensionElement extension(Message message, String name) {
        // Returns the first extension with that element name that is a DefaultExtensionElement; an
        // element of another class with the same name is skipped.
        for (ExtensionElement element : message.getExtensions()) {
            if (name.equals(element.getElementName()) && element instanceof DefaultExtensionElement) {
                return (DefaultExtensionElement) element;
            }
        }
        return null;
    }

    /**
     * The sender writes an unset field as the text "null".
     */
    private static String valueOf(DefaultExtensionElement element, String name) {
        String value = element.getValue(name);
        // For example, "null" gives null and "12" stays "12".
        return "null".equals(value) ? null : value;
    }

    private void notify(String text) {
        // Empty text posts nothing and uses up no notification id.
        if (StringUtil.isEmptyOrNull(text)) {
            return;
        }
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // Android O and later require a channel; creating one with an id that already exists does
        // not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        // The icon comes from the login data, so a notification needs a prior connect.
        builder.setSmallIcon(settings.smallicon)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(text)
                .setAutoCancel(true);
        manager.notify(++notifyId, builder.build());
    }
}
