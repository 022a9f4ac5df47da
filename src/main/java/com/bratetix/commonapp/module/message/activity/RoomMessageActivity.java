package com.bratetix.commonapp.module.message.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTransActivity;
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
 * 直播间里的私信面板：上面的列表是全部会话，下面的是好友会话；会话从直播间的聊天界面打开，
 * 点返回或空白处面板滑下后关闭。
 */
public class RoomMessageActivity extends BaseTransActivity {

    private ImageView backButton;
    private RelativeLayout rootLayout;
    private View panel;
    private TextView friendTitle;
    private MyRecyclerView messageList;
    private MyRecyclerView friendList;
    private PullLayout pullLayout;
    private PullLayout friendPullLayout;

    private ConversationAdapter adapter;
    private ConversationAdapter friendAdapter;
    private final ArrayList<Conversation> conversations = new ArrayList<>();
    private final ArrayList<Conversation> friendConversations = new ArrayList<>();
    private DeleteConversationDialog deleteDialog;
    private ExecutorService executor;

    MessageController conversationManager;

    Conversation selectedConversation;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_room_message);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        backButton = (ImageView) findViewById(R.id.iv_back);
        rootLayout = (RelativeLayout) findViewById(R.id.parentRL);
        panel = findViewById(R.id.ll_panel);
        friendTitle = (TextView) findViewById(R.id.tv_friend_title);
        messageList = (MyRecyclerView) findViewById(R.id.rv_list_msg);
        friendList = (MyRecyclerView) findViewById(R.id.rv_list_friend);
        pullLayout = (PullLayout) findViewById(R.id.pullView_msg);
        friendPullLayout = (PullLayout) findViewById(R.id.pullView_friend);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        adapter = new ConversationAdapter(this, conversations);
        adapter.setActivity(this);
        // Rows open the in-room chat screens.
        adapter.setRoomMode(1);
        messageList.setLayoutManager(new LinearLayoutManager(this));
        messageList.setAdapter(adapter);
        pullLayout.setPullableView(messageList);
        friendAdapter = new ConversationAdapter(this, friendConversations);
        friendAdapter.setActivity(this);
        friendAdapter.setRoomMode(1);
        friendList.setLayoutManager(new LinearLayoutManager(this));
        friendList.setAdapter(friendAdapter);
        friendPullLayout.setPullableView(friendList);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        backButton.setOnClickListener(this);
        rootLayout.setOnClickListener(this);
        pullLayout.setPullListener(new RoomPullListener(this));
        friendPullLayout.setPullListener(new RoomPullReverseListener(this));
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        refreshConversations();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (executor != null) {
            executor.shutdownNow();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_back || v.getId() == R.id.parentRL) {
            close();
        }
    }

    /**
     * The panel slides down out of sight, then the screen closes.
     */
    private void close() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(panel, "translationY", 0, panel.getHeight());
        animator.setDuration(200);
        animator.addListener(new RoomCloseAnimatorListener(this));
        animator.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConversationListResult(AllConversationData event) {
        conversations.clear();
        if (!ListUtil.isEmptyOrNull(event.list)) {
            conversations.addAll(event.list);
        }
        friendConversations.clear();
        if (!ListUtil.isEmptyOrNull(event.friendlist)) {
            friendConversations.addAll(event.friendlist);
        }
        friendTitle.setVisibility(friendConversations.isEmpty() ? View.GONE : View.VISIBLE);
        adapter.notifyDataSetChanged();
        friendAdapter.notifyDataSetChanged();
        pullLayout.finishPull();
        friendPullLayout.finishPull();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteConversationReq(DeleteConversationReq event) {
        selectedConversation = event.conversation;
        if (deleteDialog == null) {
            deleteDialog = new DeleteConversationDialog(this);
            deleteDialog.setConfirmListener(new RoomDeleteListener(this));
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
            executor.submit(new RoomRefreshTask(this));
        }
    }

    final void deleteConversation() {
        executor.submit(new RoomCheckTask(this));
    }

    final void refreshConversations() {
        loadConversations();
    }

    final void refreshPrimaryList() {
        loadConversations();
    }

    final void refreshSecondaryList() {
        loadConversations();
    }

    /**
     * The conversations come from the local database in one go, so there is no further page; the
     * pull just ends.
     */
    final void loadMorePrimaryList() {
        pullLayout.finishPull();
    }

    final void loadMoreSecondaryList() {
        friendPullLayout.finishPull();
    }
}
