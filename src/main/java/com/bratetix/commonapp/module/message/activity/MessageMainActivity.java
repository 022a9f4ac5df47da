package com.bratetix.commonapp.module.message.activity;

import android.content.Intent;
import android.os.Bundle;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseMainWithTitleActivity;
import com.bratetix.commonapp.cache.message.MessageCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.main.bottom.MainBottomView;
import com.bratetix.commonapp.module.message.MessageController;
import com.bratetix.commonapp.module.message.SysMsgListData;
import com.bratetix.commonapp.module.message.TotalUnReadData;
import com.bratetix.commonapp.module.message.UnReadChatTotalData;
import com.bratetix.commonapp.module.message.activity.conversation.ConversationAdapter;
import com.bratetix.commonapp.module.message.topview.ItemSelectData;
import com.bratetix.commonapp.module.message.topview.MessageTopData;
import com.bratetix.commonapp.module.message.topview.MessageTopListHelper;
import com.bratetix.commonapp.module.message.topview.MessageTopView;
import com.bratetix.commonapp.pojo.message.top.MessageTopItem;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.bratetix.smack.db.table.Conversation;
import com.bratetix.smack.event.NewXmppMessageEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.pulllayout.PullLayout;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 底部栏的消息页：第一行是系统消息，下面是聊天库里的会话（XmppService 收到消息时写入），
 * 点开会话进入聊天，长按删除。
 */
public class MessageMainActivity extends BaseMainWithTitleActivity {

    private MainBottomView bottomBar;
    private MessageTopView topView;
    private MyRecyclerView messageList;
    private PullLayout pullLayout;

    private ConversationAdapter adapter;
    private final ArrayList<Conversation> conversations = new ArrayList<>();
    private DeleteConversationDialog deleteDialog;
    private ExecutorService executor;

    MessageController conversationManager;
    Conversation selectedConversation;

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message_main);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        bottomBar = (MainBottomView) findViewById(R.id.mainBottom);
        topView = (MessageTopView) findViewById(R.id.messageTopView);
        messageList = (MyRecyclerView) findViewById(R.id.rv_list_msg);
        pullLayout = (PullLayout) findViewById(R.id.pullView_msg);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // The single screen has no bottom bar.
        if (bottomBar != null) {
            bottomBar.attach(getApplication(), this);
            // Tab 3 in the bottom bar is the messages tab.
            bottomBar.selectTab(3);
        }
        pullLayout.setCanPullFoot(false);
        adapter = new ConversationAdapter(this, conversations);
        adapter.setActivity(this);
        adapter.setSysData(null, MessageCache.getCache(getApplication()));
        messageList.setLayoutManager(new LinearLayoutManager(this));
        messageList.setAdapter(adapter);
        pullLayout.setPullableView(messageList);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        if (bottomBar != null) {
            bottomBar.bindClickListeners();
        }
        pullLayout.setPullListener(new MessageMainPullListener(this));
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        executor = Executors.newSingleThreadExecutor();
        conversationManager = new MessageController(getApplication());
        new MessageTopListHelper(getApplication(), this).load();
    }

    @Override
    protected void onDestroy() {
        if (executor != null) {
            executor.shutdownNow();
        }
        super.onDestroy();
    }

    /**
     * Coming back to the tab reloads the conversations, the latest system notice and the unread
     * counts.
     */
    @Override
    protected void onRefresh() {
        super.onRefresh();
        refreshData();
    }

    final void refreshData() {
        if (conversationManager == null) {
            return;
        }
        loadConversations();
        conversationManager.loadFirstSysMsgPage();
        MessageController.postQueryUnRead();
    }

    final void loadConversations() {
        if (!executor.isShutdown()) {
            executor.submit(new LoadTask());
        }
    }

    final void deleteConversation() {
        if (!executor.isShutdown()) {
            executor.submit(new DeleteTask(selectedConversation));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTopList(MessageTopData data) {
        topView.setData(this, data.items);
    }

    /**
     * The conversation tab is this list; the friend and focus tabs open the friend list on their
     * page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData data) {
        if (MessageTopItem.TYPE_CONVERSATION.equals(data.item.type)) {
            return;
        }
        Intent intent = new Intent();
        UserCache userCache = UserCache.getInstance().getCache();
        intent.putExtra("USERID", userCache.userid);
        intent.putExtra("ROOMNUMBER", userCache.usernumber);
        intent.putExtra("NICKNAME", userCache.nickname);
        // FriendListSingleActivity's indexes: -1 friends, 0 fans, 1 follows.
        int index = 0;
        if (MessageTopItem.TYPE_FRIEND.equals(data.item.type)) {
            index = -1;
        } else if (MessageTopItem.TYPE_FOCUS.equals(data.item.type)) {
            index = 1;
        }
        intent.putExtra("FRIENDINDEX", index);
        ActivityRouter.getRoute("FRIENDLISTACTIVITY").startActivity(this, intent);
    }

    /**
     * The system row heads the list, then the visitors row, the non-friend row when there are
     * such conversations, then the other conversations.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConversationListResult(AllConversationData event) {
        conversations.clear();
        Conversation sysRow = new Conversation();
        sysRow.item_type = ConversationAdapter.TYPE_SYS;
        conversations.add(sysRow);
        Conversation visitorsRow = new Conversation();
        visitorsRow.item_type = ConversationAdapter.TYPE_VISITORS;
        conversations.add(visitorsRow);
        if (!ListUtil.isEmptyOrNull(event.nofriendlist)) {
            Conversation noFriendRow = new Conversation();
            noFriendRow.item_type = ConversationAdapter.TYPE_NOFRIEND;
            noFriendRow.title = getString(R.string.message_nofriend_title);
            noFriendRow.content = event.nofriendlist.get(0).text;
            noFriendRow.unreadcount = event.nofriendunread;
            conversations.add(noFriendRow);
        }
        if (!ListUtil.isEmptyOrNull(event.list)) {
            Set<Long> strangerIds = new HashSet<>();
            if (event.nofriendlist != null) {
                for (Conversation stranger : event.nofriendlist) {
                    strangerIds.add(stranger.id);
                }
            }
            for (Conversation conversation : event.list) {
                if (!strangerIds.contains(conversation.id)) {
                    conversations.add(conversation);
                }
            }
        }
        adapter.notifyDataSetChanged();
        pullLayout.finishPull();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSysMsgList(SysMsgListData data) {
        if (data.isOnlyLast && data.success && !ListUtil.isEmptyOrNull(data.list)) {
            adapter.setSysData(data.list.get(0), MessageCache.getCache(getApplication()));
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteConversationReq(DeleteConversationReq event) {
        selectedConversation = event.conversation;
        if (deleteDialog == null) {
            deleteDialog = new DeleteConversationDialog(this);
            deleteDialog.setConfirmListener(new MessageMainDeleteListener(this));
        }
        deleteDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewXmppMessage(NewXmppMessageEvent event) {
        loadConversations();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatUnRead(UnReadChatTotalData data) {
        topView.setMsgUnRead(data.unread);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTotalUnReadChanged(TotalUnReadData data) {
        if (bottomBar != null) {
            bottomBar.setMsgUnRead(data.unread);
        }
    }

    private class LoadTask implements Runnable {
        @Override
        public void run() {
            conversationManager.loadAllConversations();
        }
    }

    /**
     * The list and the unread counts are reloaded only when a row was deleted.
     */
    private class DeleteTask implements Runnable {
        private final Conversation conversation;

        DeleteTask(Conversation conversation) {
            this.conversation = conversation;
        }

        @Override
        public void run() {
            if (conversationManager.removeConversation(conversation)) {
                conversationManager.loadAllConversations();
                MessageController.postQueryUnRead();
            }
        }
    }
}
