/*
 * Shows, in a pull-to-refresh list, the conversations from the nofriendlist carried by
 * AllConversationData events. onLoadData and each refresh pull call refreshData, which builds the
 * adapter once and then calls loadConversations. That method lazily creates a cached thread pool
 * and a MessageController and submits RoomNoFriendRefreshTask, and the list is refilled when an
 * AllConversationData event arrives on the main thread. A DeleteConversationReq event records
 * selectedConversation and opens a reused dialog, whose confirmation submits RoomNoFriendCheckTask
 * on the same executor.
 */
package com.bratetix.commonapp.module.message.activity;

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

public class RoomNoFriendMessageActivity extends BaseTransActivity {


    private ImageView backButton;
    private RelativeLayout rootLayout;
    private MyRecyclerView messageList;
    private PullLayout pullLayout;
    private TextView messageText;

    private ConversationAdapter adapter;
    /**
     * Single list instance shared with the adapter; it is cleared and refilled in place, never
     * replaced, so the adapter keeps seeing current data.
     */
    private ArrayList<Conversation> conversations;
    private DeleteConversationDialog deleteDialog;
    private ExecutorService executor;

    /**
     * Package-private so the refresh and check tasks can reach it; created on the first
     * loadConversations.
     */
    MessageController conversationManager;

    /**
     * Set by showDeleteDialog and read later by RoomNoFriendCheckTask, so a newer delete request
     * made before the task runs replaces the target.
     */
    Conversation selectedConversation;


    @Override
    protected void onFindView(Bundle savedInstanceState) {
        backButton = (ImageView) findViewById(R.id.iv_back);
        rootLayout = (RelativeLayout) findViewById(R.id.parentRL);
        messageList = (MyRecyclerView) findViewById(R.id.rv_list_msg);
        pullLayout = (PullLayout) findViewById(R.id.pullView_msg);
        messageText = (TextView) findViewById(R.id.tv_message);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);

        // Turns off pulling at the foot; the pull listener handles refresh only.
        pullLayout.setCanPullFoot(false);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_room_message_nofriend);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        backButton.setOnClickListener(this);
        rootLayout.setOnClickListener(this);
        pullLayout.setPullListener(new RoomNoFriendPullListener(this));
    }


    @Override
    protected void onLoadData() {
        super.onLoadData();
        refreshData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Taps on the root layout close the screen the same way the back button does.
            case R.id.parentRL:
                finish();
                break;

        }
    }

    //会话列表结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConversationListResult(AllConversationData event) {
        ArrayList<Conversation> nofriendlist = event.nofriendlist;
        // Refilling the same instance keeps the adapter's reference valid; a null or empty
        // nofriendlist leaves the list empty.
        conversations.clear();
        if (!ListUtil.isEmptyOrNull(nofriendlist)) {
            conversations.addAll(nofriendlist);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Ends the pull state whether or not any conversations arrived.
        pullLayout.finishPull();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, so events posted during the base class's creation
        // steps already reach this object.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);

    }


    //删除会话请求
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteConversationReq(DeleteConversationReq event) {
        showDeleteDialog(event.conversation);
    }

    @Override
    protected void onDestroy() {
        if (executor != null) {
            executor.shutdown();
            // shutdownNow interrupts running tasks and drops queued ones; executor is still null
            // if nothing was ever loaded.
            executor.shutdownNow();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    /**
     * ASYNC mode runs this on a background EventBus thread rather than the main thread, and each
     * new message queues a reload.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onNewXmppMessage(NewXmppMessageEvent data) {
        loadConversations();
    }


    private void showDeleteDialog(Conversation conversation) {
        selectedConversation = conversation;
        // The dialog and its listener are created once and reused for later requests.
        if (deleteDialog == null) {
            deleteDialog = new DeleteConversationDialog(this);
            deleteDialog.setConfirmListener(new RoomNoFriendDeleteListener(this));
        }
        deleteDialog.show();
    }


    private void initAdapter() {
        if (conversations == null) {
            conversations = new ArrayList<Conversation>();
        }
        // Layout manager and adapter are attached only on the first call.
        if (adapter == null) {
            adapter = new ConversationAdapter(this, conversations);
            adapter.setActivity(this);
            adapter.setRoomMode(1);
            messageList.setLayoutManager(new LinearLayoutManager(this));
            messageList.setAdapter(adapter);
        }
    }


    final void loadConversations() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        if (conversationManager == null) {
            conversationManager = new MessageController(getApplication());
        }
        // Each call queues a separate load; repeated calls are not merged.
        executor.submit(new RoomNoFriendRefreshTask(this));
    }

    final void deleteConversation() {
        // Needs executor to exist already; loadConversations is what creates it.
        executor.submit(new RoomNoFriendCheckTask(this));
    }


    final void refreshData() {
        // The adapter and list are set up before the load is queued, so a result always has a list
        // to fill.
        initAdapter();
        loadConversations();
    }
}
