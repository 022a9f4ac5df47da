/*
 * Hosts ChatFragment for one peer or one group and handles the title, the settings button, back,
 * sent gifts and two bus events. Back is handed to the fragment, and the fragment reports closing
 * and gifts through ChatActivityCloseListener and ChatActivityGiftListener. ChatClearEvent deletes
 * this chat's stored messages on a single background thread that is made in afterOnCreate and
 * stopped in onDestroy. GroupExitData for this chat's group closes the screen.
 */
package com.bratetix.commonapp.module.message.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.gift.GiftCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.message.activity.group.GroupDetailActivity;
import com.bratetix.commonapp.module.message.activity.group.entity.GroupExitData;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.smack.XmppDbManager;
import com.bratetix.smack.config.XmppConstant;
import com.bratetix.smack.db.XmppDataBase;
import com.bratetix.smack.db.table.Conversation;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 聊天界面：USERID 是对方（群聊时是群 id，CHATGROUPTYPE 为 1）。标题栏和聊天设置在这里，
 * 聊天内容在 ChatFragment；礼物面板送出的礼物由这里放进聊天。
 */
public class ChatActivity extends BaseTitleActivity {
    /**
     * The peer's user id in a single chat, and the group id in a group chat.
     */
    String remoteUserId;
    private String remoteName;
    private int chatType;

    private TextView titleView;
    private View settingButton;
    ChatFragment chatFragment;
    private ExecutorService executor;

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        remoteUserId = intent.getStringExtra("USERID");
        remoteName = intent.getStringExtra("NICKNAME");
        // Without CHATGROUPTYPE the chat is treated as a single chat.
        chatType = intent.getIntExtra("CHATGROUPTYPE", XmppConstant.MESSAGE_CHATTYPE_SINGLE);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        titleView = (TextView) findViewById(R.id.tv_title);
        settingButton = findViewById(R.id.iv_more);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        titleView.setText(remoteName);
        chatFragment = ChatFragment.newInstance(remoteUserId, remoteName, chatType);
        chatFragment.setActivityListener(new ChatActivityCloseListener(this));
        chatFragment.setGiftListener(new ChatActivityGiftListener(this));
        // commitNow attaches the fragment before initViews returns, so chatFragment is ready for
        // back presses and gifts.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_chat, chatFragment).commitNow();
    }

    @Override
    protected void setListeners(Bundle savedInstanceState) {
        super.setListeners(savedInstanceState);
        settingButton.setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // A single thread runs clear tasks one after another, away from the main thread.
        executor = Executors.newSingleThreadExecutor();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (executor != null) {
            // shutdownNow drops queued clear tasks and interrupts one that is running.
            executor.shutdownNow();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (chatFragment == null) {
            super.onBackPressed();
        } else {
            // The fragment decides what back does, including whether the screen closes.
            chatFragment.handleBack();
        }
    }

    @Override
    public void onClick(View v) {
        // In a group chat the settings button opens the group's details; otherwise the routed chat
        // settings screen opens.
        if (v.getId() == R.id.iv_more && chatType == XmppConstant.MESSAGE_CHATTYPE_GROUP) {
            // A group chat's settings are the group's details.
            Intent intent = new Intent(this, GroupDetailActivity.class);
            intent.putExtra("GROUPID", remoteUserId);
            intent.putExtra("NICKNAME", remoteName);
            startActivity(intent);
        } else if (v.getId() == R.id.iv_more) {
            Intent intent = new Intent();
            intent.putExtra("USERID", remoteUserId);
            intent.putExtra("NICKNAME", remoteName);
            ActivityRouter.getRoute("CHATSETTINGACTIVITY").startActivity(this, intent);
        }
    }

    /**
     * The gift panel has had the gift paid for (v4/person/sendgift); a gift to this chat's peer
     * goes into the chat as a gift message.
     *
     * @param touserid receiver
     * @param giftid   the gift sent
     * @param count    how many
     */
    void sendGift(String touserid, String giftid, String count, String integralnum, String freenum) {
        // Gifts to anyone but this chat's peer are not put into the chat.
        if (remoteUserId == null || !remoteUserId.equals(touserid) || chatFragment == null) {
            return;
        }
        Gift gift = null;
        // The gift is looked up by id in the cached gift list; an unknown id still sends, with an
        // empty name and picture.
        ArrayList<Gift> gifts = GiftCache.getGiftCache(getApplication());
        if (gifts != null) {
            for (Gift g : gifts) {
                if (giftid != null && giftid.equals(g.id)) {
                    gift = g;
                }
            }
        }
        String name = gift == null ? "" : gift.name;
        String pic = gift == null ? "" : ApiUrl.giftImageUrl(gift.icon);
        chatFragment.chatHelper.sendGift(giftid, name, pic, count);
    }

    /**
     * Confirmed on the settings screen: the stored history of this chat is deleted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatClear(ChatClearEvent event) {
        // Once the executor is shut down, no new clear task is submitted.
        if (!executor.isShutdown()) {
            executor.submit(new ClearTask());
        }
    }

    /**
     * The user left this chat's group on its details screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupExit(GroupExitData data) {
        // Only a group chat whose id matches the exited group closes.
        if (chatType == XmppConstant.MESSAGE_CHATTYPE_GROUP && remoteUserId != null && remoteUserId.equals(data.groupid)) {
            finish();
        }
    }

    private class ClearTask implements Runnable {
        @Override
        public void run() {
            XmppDataBase database = XmppDbManager.getInstance(getApplication()).getDatabase(UserCache.getInstance().getCache().userid);
            // The conversation is found by group id or by remote user id, depending on the chat
            // type.
            Conversation conversation = chatType == XmppConstant.MESSAGE_CHATTYPE_GROUP
                    ? database.conversationDao().findByGroupId(remoteUserId)
                    : database.conversationDao().findByRemoteId(remoteUserId);
            if (conversation != null) {
                // The chat table's rows for that conversation are deleted; without a conversation
                // nothing happens.
                database.chatTableDao().deleteByConversation(conversation.id);
            }
        }
    }
}
