/*
 * Turns user actions on a chat screen into stored and sent messages. The screen sets the remote
 * party and type fields, then calls a send method; that method fills the matching content fields
 * and queues a task on a single worker thread, so messages leave in the order they were queued. A
 * task inserts a ChatTable row, announces it through listEvent, sends it through send(), writes
 * the success flag back and announces that through statusEvent. Files are uploaded first and reach
 * the queue from the upload callback. release() or stop() end the worker; a later send recreates
 * it through init().
 */
package com.bratetix.commonapp.module.message.chat.worker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.message.chat.UpdateItemEvent;
import com.bratetix.commonapp.module.message.chat.UserNewChatData;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.smack.XmppDbManager;
import com.bratetix.smack.config.XmppConstant;
import com.bratetix.smack.db.table.ChatTable;
import com.bratetix.smack.db.table.ChatTableDao;
import com.bratetix.smack.db.table.Conversation;
import com.bratetix.smack.db.table.ConversationDao;
import com.bratetix.smack.event.NewXmppMessageEvent;
import com.bratetix.smack.socket.ChatBody;
import com.bratetix.smack.socket.ChatMessage;
import com.bratetix.smack.xml.FileXML;
import com.bratetix.smack.xml.GiftXML;
import com.bratetix.smack.xml.InviteInfoXML;
import com.bratetix.smack.xml.LocationInfoXML;
import com.bratetix.smack.xml.UserInfoXML;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.okhttp.simple.RequestParam;
import lib.util.DateUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;

/**
 * 发消息的助手：一条消息先存进聊天库（listEvent 通知界面），再经聊天服务器发出，
 * 结果写回该条记录（statusEvent 通知界面），最后更新会话。单聊走 XMPP，群聊走房间 socket。
 * 设置 remoteId 等对象字段后调用 send 系列方法；耗时部分在自己的线程池里跑。
 */
public class ChatMsgHelper {
    public Context context;
    public Activity activity;
    public UserCache userCache;
    /**
     * Sender card attached to every outgoing message; built once by init from the user cache.
     */
    public UserInfoXML selfInfo;

    /**
     * 0 one-to-one, 1 group (remoteId is then the group id).
     */
    public int chatType;
    public String remoteId;
    public String remoteName;
    public String remoteAvatar;

    public int messageType;
    public String messageText;
    public String filePath;
    public String fileUrl;
    /**
     * Voice length, carried in FileXML's time; 0 for pictures and videos.
     */
    public long interval;
    public String address;
    public String latitude;
    public String longitude;
    public String locationFile;
    public String giftId;
    public String giftName;
    public String giftPic;
    public String giftCount;
    public String inviteType;
    public String inviteValied;
    public String ticketId;
    public String roomNumber;
    public String place;
    public String liveType;

    /**
     * Cached conversation row of remoteId; null until updateConversation looks it up or creates
     * it.
     */
    public Conversation conversation;
    /**
     * When set, new rows are appended here and listEvent carries no tempMessage; otherwise the row
     * itself rides in listEvent.tempMessage.
     */
    public ArrayList<ChatTable> chatList;
    /**
     * Row last stored or last written into the conversation.
     */
    public ChatTable lastTable;
    /**
     * Row being sent again by resend and retry.
     */
    public ChatTable resendTable;
    /**
     * The failed message the user asked to send again.
     */
    public ChatTable resendMessage;
    public String screenShotPicId;
    public String screenShotResult;
    /**
     * Both events are single instances whose fields are overwritten before each post.
     */
    public final UserNewChatData listEvent = new UserNewChatData();
    public final UpdateItemEvent statusEvent = new UpdateItemEvent();

    /**
     * Smack chat with the current remoteId; send() drops it whenever the manager or the
     * participant changes.
     */
    Chat chat;
    /**
     * Manager that createdListener is registered on, kept so the listener can be removed when the
     * connection changes or on release.
     */
    private ChatManager chatManager;
    private final ChatCreatedListener createdListener = new ChatCreatedListener(this);
    /**
     * Single thread: queued messages are stored and sent one at a time, in submission order.
     */
    private ExecutorService executor;

    public ChatMsgHelper(Application application) {
        this.context = application;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Each part is filled only when it is null, so every send path can call this before using
     * userCache, selfInfo or executor. The card's fields are copied from the cache once; later
     * cache changes do not reach it.
     */
    public void init() {
        if (userCache == null) {
            userCache = UserCache.getInstance().getCache();
        }
        if (selfInfo == null) {
            selfInfo = new UserInfoXML();
            selfInfo.setUserid(userCache.userid);
            selfInfo.setName(userCache.nickname);
            selfInfo.setAvatar(userCache.update_avatar_time);
            selfInfo.setTime("0");
        }
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    /**
     * Detaches createdListener from the chat manager and drops the current chat; the next
     * one-to-one send registers again and creates a new chat.
     */
    public void release() {
        if (chatManager != null) {
            chatManager.removeChatListener(createdListener);
            chatManager = null;
        }
        chat = null;
        // Messages already queued still go out; the worker then stops itself.
        if (executor != null) {
            executor.submit(new StopTask(this));
        }
    }

    /**
     * Rows live in the database of the signed-in user, keyed by userCache.userid, so userCache
     * must be set (init) before this is called.
     */
    public ChatTableDao getChatDao() {
        return XmppDbManager.getInstance((Application) context.getApplicationContext()).getDatabase(userCache.userid).chatTableDao();
    }

    private ConversationDao getConversationDao() {
        return XmppDbManager.getInstance((Application) context.getApplicationContext()).getDatabase(userCache.userid).conversationDao();
    }

    /**
     * Without one given, the avatar the conversation already shows.
     */
    public String getRemoteAvatar() {
        return remoteAvatar == null && conversation != null ? conversation.remoteavatar : remoteAvatar;
    }

    /**
     * The row is built on the caller thread, with messageType set first because newTable copies
     * it; storing and sending wait for the worker.
     */
    public void sendText(String text) {
        messageType = XmppConstant.MESSAGE_TYPE_TXT;
        messageText = text;
        ChatTable chatTable = newTable();
        chatTable.text = text;
        submit(new SendTableTask(chatTable));
    }

    public void sendImage(String path) {
        submitFile(XmppConstant.MESSAGE_TYPE_PIC, path, 0);
    }

    public void sendVoice(String path, long interval) {
        submitFile(XmppConstant.MESSAGE_TYPE_AUDIO, path, interval);
    }

    public void sendVideo(String path) {
        submitFile(XmppConstant.MESSAGE_TYPE_VIDEO, path, 0);
    }

    /**
     * The file goes to the server first (v4/chat/upload); the message then carries the path the
     * server answers. A failed upload is sent as a failed message, which can be sent again.
     */
    private void submitFile(int type, String path, long interval) {
        // These fields are read again once the upload answers; fileUrl is cleared so a path left
        // from an earlier file cannot go out with this one.
        messageType = type;
        filePath = path;
        this.interval = interval;
        fileUrl = null;
        init();
        // The type tells the server which kind of file this is, using the same numbers as
        // messageType.
        RequestParam params = new HttpHelper.RequestParams();
        params.add("type", String.valueOf(type));
        params.putFile("file", new File(path));
        HttpHelper.getInstance((Application) context.getApplicationContext())
                .upload(ApiUrl.apiHost + "v4/chat/upload?", params, new ChatUploadCallback(this));
    }

    /**
     * Called from the upload callback with the server path, or with null when the upload failed; a
     * task is queued either way, and sendFileMessage returns false while fileUrl is empty.
     */
    void onFileUploaded(String url) {
        fileUrl = url;
        submit(new SendFileTask(this));
    }

    /**
     * Puts a gift already paid for on the server into the chat and tells the other side.
     */
    public void sendGift(String giftId, String giftName, String giftPic, String giftCount) {
        // sendGiftMessage builds its GiftXML from these fields.
        messageType = XmppConstant.MESSAGE_TYPE_GIFT;
        this.giftId = giftId;
        this.giftName = giftName;
        this.giftPic = giftPic;
        this.giftCount = giftCount;
        submit(new GiftSendTask(this));
    }

    /**
     * Redraws a row changed on screen; the screen saves it.
     */
    public void updateMessage(ChatTable table) {
        statusEvent.chatMessage = table;
        EventBus.getDefault().post(statusEvent);
    }

    /**
     * Tells the other side that its picture screenShotPicId was captured on this screen.
     */
    public void reportScreenShot() {
        // The body is the two hint strings joined, and the FileXML carries only the picture id. No
        // row is stored and the conversation is not touched.
        final Message message = newMessage(context.getString(R.string.screen_shot_hint_1) + context.getString(R.string.screen_shot_hint_4));
        FileXML fileInfo = new FileXML();
        fileInfo.setPicid(screenShotPicId);
        message.addExtension(fileInfo);
        // Built on the caller thread but sent on the worker, after anything queued earlier.
        submit(new Runnable() {
            @Override
            public void run() {
                send(message);
            }
        });
    }

    /**
     * A location goes out as its address text with the point attached.
     */
    public void sendLocation() {
        // The text and the address both hold the address, so the list and the conversation preview
        // show it. messageType must be location before sending, because that is what makes
        // sendTextMessage attach the LocationInfoXML.
        messageType = XmppConstant.MESSAGE_TYPE_LOCATION;
        messageText = address;
        ChatTable chatTable = newTable();
        chatTable.text = address;
        chatTable.address = address;
        chatTable.lat = latitude;
        chatTable.lng = longitude;
        chatTable.file = locationFile;
        // fileUrl becomes the LocationInfoXML picpath in sendTextMessage.
        chatTable.fileurl = fileUrl;
        submit(new SendTableTask(chatTable));
    }

    /**
     * Ends a voice call: the call invite of ticketId is sent again as no longer valid.
     */
    public void sendCallStatus() {
        init();
        // sendInviteMessage sends these two values together with the ticketId, roomNumber and
        // messageText already set on this helper.
        inviteType = InviteInfoXML.TYPE_VOICE_CALL;
        inviteValied = InviteInfoXML.INVALIED;
        submit(new InviteMessageTask(this));
    }

    /**
     * Runs on the caller's thread. A file already on the server (fileUrl) is sent by that path; the
     * local path is kept for showing it here.
     */
    public void sendFile(int type, String path, long interval) {
        // Unlike sendImage and the other file senders, nothing is uploaded here: fileUrl must
        // already hold the server path, and when it is empty the row is saved as failed. Because
        // send() does network I/O, the caller must not be the Android main thread.
        messageType = type;
        filePath = path;
        this.interval = interval;
        ChatTable chatTable = newTable();
        chatTable.file = path;
        chatTable.fileurl = fileUrl;
        chatTable.interval = interval;
        new SendTableTask(chatTable).run();
    }

    /**
     * Sends resendTable again by its type, on the caller's thread.
     */
    public void retry() {
        statusEvent.chatMessage = resendTable;
        // Text, location and gift rows each have their own task. Every other type is treated as a
        // file, so its stored server path is copied back into fileUrl before ChatFileTask runs.
        switch (resendTable.type) {
            case XmppConstant.MESSAGE_TYPE_TXT:
                new TextReceiveTask(this).run();
                break;
            case XmppConstant.MESSAGE_TYPE_LOCATION:
                new AddressMessageTask(this).run();
                break;
            case XmppConstant.MESSAGE_TYPE_GIFT:
                new GiftReceiveTask(this).run();
                break;
            default:
                fileUrl = resendTable.fileurl;
                new ChatFileTask(this).run();
                break;
        }
    }

    /**
     * The row is kept in resendTable and retried on the worker, behind anything already queued.
     */
    public void resend(ChatTable table) {
        resendTable = table;
        submit(new RetryTask(this));
    }

    /**
     * Unlike release, shutdownNow drops queued messages and interrupts the one running; the next
     * submit makes a new executor.
     */
    public void stop() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    /**
     * On the main thread (ShowMessageTask).
     */
    public void showMessage(String text) {
        // Shows nothing when no activity is set.
        if (activity != null) {
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
        }
    }

    public boolean sendTextMessage() {
        return sendTextMessage(messageText);
    }

    /**
     * Only a location adds LocationInfoXML; any other messageType sends the bare text with the
     * sender card.
     */
    private boolean sendTextMessage(String text) {
        Message message = newMessage(text);
        if (messageType == XmppConstant.MESSAGE_TYPE_LOCATION) {
            LocationInfoXML locationInfo = new LocationInfoXML();
            locationInfo.setAddress(address);
            locationInfo.setLat(latitude);
            locationInfo.setLng(longitude);
            locationInfo.setPicpath(fileUrl);
            message.addExtension(locationInfo);
        }
        return send(message);
    }

    public boolean sendFileMessage() {
        // A missing server path means the upload failed, so the message is reported as not sent
        // without contacting the server.
        if (StringUtil.isEmptyOrNull(fileUrl)) {
            return false;
        }
        FileXML fileInfo = new FileXML();
        fileInfo.setFilename(fileUrl);
        fileInfo.setTime(interval);
        // FileXML type 1 marks a picture and type 2 a video; a voice message sets no type, only
        // the time taken from interval.
        if (messageType == XmppConstant.MESSAGE_TYPE_PIC) {
            fileInfo.setType(1);
        } else if (messageType == XmppConstant.MESSAGE_TYPE_VIDEO) {
            fileInfo.setType(2);
        }
        // The body is the server path itself.
        Message message = newMessage(fileUrl);
        message.addExtension(fileInfo);
        return send(message);
    }

    public boolean sendGiftMessage() {
        GiftXML giftInfo = new GiftXML();
        giftInfo.setGiftid(giftId);
        giftInfo.setGiftname(giftName);
        giftInfo.setGiftpic(giftPic);
        giftInfo.setGiftcount(giftCount);
        // The gift name is the readable body; the gift details travel in GiftXML.
        Message message = newMessage(giftName);
        message.addExtension(giftInfo);
        return send(message);
    }

    public boolean sendInviteMessage() {
        InviteInfoXML inviteInfo = new InviteInfoXML();
        inviteInfo.setTicketid(ticketId);
        inviteInfo.setInvite_type(inviteType);
        inviteInfo.setRoomnumber(roomNumber);
        inviteInfo.setValied(inviteValied);
        Message message = newMessage(messageText);
        message.addExtension(inviteInfo);
        return send(message);
    }

    /**
     * Makes the conversation of remoteId (a group's by its id) show table as its last message,
     * creating it on the first message.
     */
    public void updateConversation(ChatTable table) {
        ConversationDao conversationDao = getConversationDao();
        // A group conversation is found by its group id and a one-to-one conversation by the
        // remote user id. The lookup happens once, and the result is then kept in conversation.
        if (conversation == null) {
            conversation = chatType == XmppConstant.MESSAGE_CHATTYPE_GROUP
                    ? conversationDao.findByGroupId(remoteId) : conversationDao.findByRemoteId(remoteId);
        }
        // First message with this party: a new row is built here and inserted below.
        if (conversation == null) {
            conversation = new Conversation();
            conversation.conver_type = chatType;
            if (chatType == XmppConstant.MESSAGE_CHATTYPE_GROUP) {
                conversation.groupid = remoteId;
                conversation.groupname = remoteName;
                conversation.grouppic = remoteAvatar;
            }
        }
        // Identity fields are refreshed on every call, so a changed name or avatar reaches the
        // conversation even when table is null.
        conversation.remoteid = remoteId;
        conversation.remotename = remoteName;
        conversation.remoteavatar = getRemoteAvatar();
        // With a table, its time, type and content become the conversation preview; with null,
        // only the identity changes.
        if (table != null) {
            conversation.time = table.time;
            conversation.type = table.type;
            conversation.text = table.text;
            conversation.file = table.file;
            conversation.giftid = table.giftid;
            conversation.giftname = table.giftname;
            conversation.giftpic = table.giftpic;
            conversation.giftcount = table.giftcount;
            conversation.address = table.address;
            conversation.lat = table.lat;
            conversation.lng = table.lng;
            conversation.issend = table.issend;
        }
        // id 0 means the row was never stored. Example: the first message to user 1001 finds
        // nothing, inserts a row and keeps its new id; the second call updates that same row.
        if (conversation.id == 0) {
            conversation.id = conversationDao.insert(conversation);
        } else {
            conversationDao.update(conversation);
        }
        lastTable = table;
        // Announces the change, keyed by remoteId.
        EventBus.getDefault().post(new NewXmppMessageEvent(remoteId));
    }

    /**
     * Template for an outgoing row. It copies the current messageType and party and stamps the
     * time in milliseconds; for a group it also fills groupid and groupname with remoteId and
     * remoteName.
     */
    private ChatTable newTable() {
        init();
        ChatTable chatTable = new ChatTable();
        chatTable.type = messageType;
        chatTable.remoteid = remoteId;
        chatTable.remotename = remoteName;
        chatTable.remoteavatar = getRemoteAvatar();
        chatTable.time = DateUtil.getCurrentMS();
        chatTable.conver_type = chatType;
        if (chatType == XmppConstant.MESSAGE_CHATTYPE_GROUP) {
            chatTable.groupid = remoteId;
            chatTable.groupname = remoteName;
        }
        // issend marks the row as outgoing; success starts true and SendTableTask replaces it with
        // the real result after send().
        chatTable.issend = true;
        chatTable.success = true;
        chatTable.reviewcount = -1;
        return chatTable;
    }

    private void submit(Runnable task) {
        // init guarantees an executor, including after stop() has set it to null.
        init();
        executor.submit(task);
    }

    /**
     * Every message is a chat-type stanza carrying selfInfo, so the other side receives the sender
     * card with it.
     */
    private Message newMessage(String body) {
        Message message = new Message();
        message.setType(Message.Type.chat);
        message.setBody(body);
        message.addExtension(selfInfo);
        return message;
    }

    /**
     * One-to-one messages go to remoteId on the chat server; a group message goes over the room
     * socket. False when there is no connection or the send fails.
     */
    private boolean send(Message message) {
        XmppDbManager dbManager = XmppDbManager.getInstance((Application) context.getApplicationContext());
        // Group path: the room socket takes a ChatMessage string, and only the body, the sender
        // card and the gift and file extensions are copied into it. A location or invite extension
        // does not travel this way.
        if (chatType == XmppConstant.MESSAGE_CHATTYPE_GROUP) {
            ChatMessage chatMessage = new ChatMessage();
            chatMessage.body = new ChatBody();
            chatMessage.body.content = message.getBody();
            chatMessage.userinfo = selfInfo;
            chatMessage.giftinfo = message.getExtension("giftinfo", "giftxml");
            chatMessage.fileinfo = message.getExtension("fileinfo", "filexml");
            chatMessage.setToGroupId(remoteId);
            try {
                // Any exception from the socket counts as not sent.
                dbManager.sendCompressed(chatMessage.toString());
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        XMPPTCPConnection connection = dbManager.connection;
        // With no connection, or before login, failure is reported instead of queuing the stanza.
        if (connection == null || !connection.isAuthenticated()) {
            return false;
        }
        ChatManager manager = ChatManager.getInstanceFor(connection);
        // A new manager means the connection changed: the listener moves to it, and the old chat,
        // bound to the old connection, is dropped.
        if (manager != chatManager) {
            if (chatManager != null) {
                chatManager.removeChatListener(createdListener);
            }
            manager.addChatListener(createdListener);
            chatManager = manager;
            chat = null;
        }
        // The JID is remoteId at the connection's service name; for example, remoteId 1001 on
        // service s gives 1001@s.
        String jid = remoteId + "@" + connection.getServiceName();
        // A new chat is needed when none exists or when the helper now points at another user.
        if (chat == null || !jid.equals(chat.getParticipant())) {
            chat = null;
            // createChat announces the new chat to the manager's listeners, createdListener
            // included; sendMessage below uses the chat field.
            manager.createChat(jid);
        }
        try {
            chat.sendMessage(message);
            return true;
        } catch (SmackException.NotConnectedException e) {
            return false;
        }
    }

    /**
     * Stores a new outgoing row, shows it, sends it and writes the result back.
     */
    private class SendTableTask implements Runnable {
        private final ChatTable chatTable;

        SendTableTask(ChatTable chatTable) {
            this.chatTable = chatTable;
        }

        @Override
        public void run() {
            // The row needs conversation.id, so the first message creates the conversation, with
            // this row as its preview, before the insert.
            if (conversation == null) {
                updateConversation(chatTable);
            }
            chatTable.conversation_id = conversation.id;
            // insert returns the new row id, which the update after sending needs.
            chatTable.id = getChatDao().insert(chatTable);
            if (chatList != null) {
                chatList.add(chatTable);
                listEvent.tempMessage = null;
            } else {
                listEvent.tempMessage = chatTable;
            }
            EventBus.getDefault().post(listEvent);
            // Text and location go out as text, with the location adding its point; every other
            // type goes out as a file by fileUrl.
            boolean success = chatTable.type == XmppConstant.MESSAGE_TYPE_TXT
                    || chatTable.type == XmppConstant.MESSAGE_TYPE_LOCATION ? sendTextMessage(chatTable.text) : sendFileMessage();
            // The stored row ends as either sent or failed; a failed row can later be passed to
            // resend.
            chatTable.success = success;
            getChatDao().update(chatTable);
            statusEvent.chatMessage = chatTable;
            EventBus.getDefault().post(statusEvent);
            lastTable = chatTable;
            new TitleUpdateTask(ChatMsgHelper.this).run();
            // This may run on the worker or, through sendFile, on another caller thread, so the
            // toast is posted to the UI thread.
            if (!success && activity != null) {
                final String failText = context.getString(R.string.chat_send_fail);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showMessage(failText);
                    }
                });
            }
        }
    }
}
