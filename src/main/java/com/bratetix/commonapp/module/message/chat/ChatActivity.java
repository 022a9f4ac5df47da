package com.bratetix.commonapp.module.message.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.message.chat.worker.ChatMsgHelper;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.smack.XmppDbManager;
import com.bratetix.smack.config.XmppConstant;
import com.bratetix.smack.db.XmppDataBase;
import com.bratetix.smack.db.table.ChatTable;
import com.bratetix.smack.db.table.Conversation;
import com.bratetix.smack.event.NewXmppMessageEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.DateUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 聊天界面：USERID 是对方（群聊时是群 id，CHATGROUPTYPE 为 1），显示最近的聊天记录，
 * 输入文字发出；对方的新消息到达时追加，在界面上的会话记为已读。
 */
public class ChatActivity extends BaseTitleActivity {
    private static final int PAGE_SIZE = 20;

    String remoteUserId;
    private String remoteName;
    private int chatType;

    private TextView titleView;
    private RecyclerView listView;
    private EditText inputEdit;
    private View sendButton;
    private View settingButton;

    private final ArrayList<ChatTable> messages = new ArrayList<>();
    private ChatAdapter adapter;
    private ChatMsgHelper chatHelper;
    private ExecutorService executor;
    /**
     * Time of the newest received message shown; newer ones are loaded when the service stores
     * them.
     */
    private long lastReceivedTime;

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        remoteUserId = intent.getStringExtra("USERID");
        remoteName = intent.getStringExtra("NICKNAME");
        chatType = intent.getIntExtra("CHATGROUPTYPE", XmppConstant.MESSAGE_CHATTYPE_SINGLE);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        titleView = (TextView) findViewById(R.id.tv_title);
        listView = (RecyclerView) findViewById(R.id.rv_list);
        inputEdit = (EditText) findViewById(R.id.et_text);
        sendButton = findViewById(R.id.tv_send);
        settingButton = findViewById(R.id.iv_more);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        titleView.setText(remoteName);
        adapter = new ChatAdapter(messages);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);
    }

    @Override
    protected void setListeners(Bundle savedInstanceState) {
        super.setListeners(savedInstanceState);
        sendButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        chatHelper = new ChatMsgHelper(getApplication());
        chatHelper.setActivity(this);
        chatHelper.chatType = chatType;
        chatHelper.remoteId = remoteUserId;
        chatHelper.remoteName = remoteName;
        chatHelper.init();
        executor = Executors.newSingleThreadExecutor();
        executor.submit(new LoadTask(true));
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (chatHelper != null) {
            chatHelper.release();
        }
        if (executor != null) {
            executor.shutdownNow();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_send) {
            send();
        } else if (v.getId() == R.id.iv_more) {
            Intent intent = new Intent();
            intent.putExtra("USERID", remoteUserId);
            intent.putExtra("NICKNAME", remoteName);
            ActivityRouter.getRoute("CHATSETTINGACTIVITY").startActivity(this, intent);
        }
    }

    /**
     * Blank text is not sent.
     */
    private void send() {
        String text = inputEdit.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        inputEdit.setText("");
        chatHelper.sendText(text);
    }

    /**
     * A message of this chat was stored: the one being sent (tempMessage) or, by the list, new
     * ones.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewChats(UserNewChatData data) {
        if (data.tempMessage != null && !messages.contains(data.tempMessage)) {
            messages.add(data.tempMessage);
        }
        showLast();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateItem(UpdateItemEvent event) {
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewXmppMessage(NewXmppMessageEvent event) {
        if (remoteUserId != null && remoteUserId.equals(event.remoteid) && !executor.isShutdown()) {
            executor.submit(new LoadTask(false));
        }
    }

    /**
     * Confirmed on the settings screen: the stored history of this chat is deleted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatClear(ChatClearEvent event) {
        messages.clear();
        adapter.notifyDataSetChanged();
        if (!executor.isShutdown()) {
            executor.submit(new ClearTask());
        }
    }

    private void showLast() {
        adapter.notifyDataSetChanged();
        if (!messages.isEmpty()) {
            listView.scrollToPosition(messages.size() - 1);
        }
    }

    /**
     * Loads the latest page (first) or the received messages newer than those shown, and marks the
     * conversation read.
     */
    private class LoadTask implements Runnable {
        private final boolean first;

        LoadTask(boolean first) {
            this.first = first;
        }

        @Override
        public void run() {
            XmppDataBase database = XmppDbManager.getInstance(getApplication()).getDatabase(UserCache.getInstance().getCache().userid);
            boolean group = chatType == XmppConstant.MESSAGE_CHATTYPE_GROUP;
            List<ChatTable> list;
            if (first) {
                long now = DateUtil.getCurrentMS() + 1;
                list = group ? database.chatTableDao().getGroupRecent(remoteUserId, now, PAGE_SIZE)
                        : database.chatTableDao().getRecentByRemoteId(remoteUserId, now, PAGE_SIZE);
                Collections.reverse(list);
            } else {
                list = group ? database.chatTableDao().getGroupNewer(remoteUserId, lastReceivedTime)
                        : database.chatTableDao().getNewerByRemoteId(remoteUserId, lastReceivedTime);
            }
            for (ChatTable table : list) {
                if (!table.issend && table.time > lastReceivedTime) {
                    lastReceivedTime = table.time;
                }
            }
            Conversation conversation = group ? database.conversationDao().findByGroupId(remoteUserId)
                    : database.conversationDao().findByRemoteId(remoteUserId);
            if (conversation != null && conversation.unreadcount > 0) {
                conversation.unreadcount = 0;
                database.conversationDao().update(conversation);
            }
            runOnUiThread(new ShowTask(list));
        }
    }

    private class ClearTask implements Runnable {
        @Override
        public void run() {
            XmppDataBase database = XmppDbManager.getInstance(getApplication()).getDatabase(UserCache.getInstance().getCache().userid);
            Conversation conversation = chatType == XmppConstant.MESSAGE_CHATTYPE_GROUP
                    ? database.conversationDao().findByGroupId(remoteUserId)
                    : database.conversationDao().findByRemoteId(remoteUserId);
            if (conversation != null) {
                database.chatTableDao().deleteByConversation(conversation.id);
            }
        }
    }

    private class ShowTask implements Runnable {
        private final List<ChatTable> list;

        ShowTask(List<ChatTable> list) {
            this.list = list;
        }

        @Override
        public void run() {
            messages.addAll(list);
            showLast();
        }
    }
}
