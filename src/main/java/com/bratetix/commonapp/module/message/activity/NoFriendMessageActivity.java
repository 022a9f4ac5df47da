package com.bratetix.commonapp.module.message.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.message.MessageController;
import com.bratetix.commonapp.module.message.activity.conversation.ConversationAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.bratetix.smack.db.table.Conversation;
import com.bratetix.smack.event.NewXmppMessageEvent;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.pulllayout.PullLayout;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 陌生人消息：与非好友的会话列表，点开进入聊天，长按删除。
 */
public class NoFriendMessageActivity extends BaseTitleActivity {

    private TextView titleView;
    private MyRecyclerView messageList;
    private PullLayout pullLayout;

    private ConversationAdapter adapter;
    private ArrayList<Conversation> conversations;
    private DeleteConversationDialog deleteDialog;
    private ExecutorService executor;

    MessageController conversationManager;

    Conversation selectedConversation;

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message_nofriend);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        titleView = (TextView) findViewById(R.id.tv_title);
        messageList = (MyRecyclerView) findViewById(R.id.rv_list_msg);
        pullLayout = (PullLayout) findViewById(R.id.pullView_msg);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        titleView.setText(R.string.message_nofriend_title);
        pullLayout.setCanPullFoot(false);
        pullLayout.setPullableView(messageList);
    }

    @Override
    protected void setListeners(Bundle savedInstanceState) {
        super.setListeners(savedInstanceState);
        pullLayout.setPullListener(new NoFriendPullListener(this));
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        refreshData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (executor != null) {
            executor.shutdownNow();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConversationListResult(AllConversationData event) {
        conversations.clear();
        if (!ListUtil.isEmptyOrNull(event.nofriendlist)) {
            conversations.addAll(event.nofriendlist);
        }
        adapter.notifyDataSetChanged();
        pullLayout.finishPull();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteConversationReq(DeleteConversationReq event) {
        selectedConversation = event.conversation;
        if (deleteDialog == null) {
            deleteDialog = new DeleteConversationDialog(this);
            deleteDialog.setConfirmListener(new NoFriendDeleteListener(this));
        }
        deleteDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewXmppMessage(NewXmppMessageEvent data) {
        loadConversations();
    }

    final void loadConversations() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        if (conversationManager == null) {
            conversationManager = new MessageController(getApplication());
        }
        if (!executor.isShutdown()) {
            executor.submit(new NoFriendRefreshTask(this));
        }
    }

    final void deleteConversation() {
        executor.submit(new NoFriendCheckTask(this));
    }

    final void refreshData() {
        if (conversations == null) {
            conversations = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new ConversationAdapter(this, conversations);
            adapter.setActivity(this);
            messageList.setLayoutManager(new LinearLayoutManager(this));
            messageList.setAdapter(adapter);
        }
        loadConversations();
    }
}
