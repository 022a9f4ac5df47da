/*
 * Lets the user pick people to invite into a group or remove from it, and sends the choice over
 * the group connection. In remove mode the candidates are built at once from LIST; in invite mode
 * the friend list is requested, arrives as SelectUserListData, and current members are dropped
 * from it. SelectUserAdapter reports picks through GroupSelectCallback, which keeps selectedCount
 * and the submit text current. submit reads each user's selected flag, builds a
 * DeleteGroupUserMessage or an InviteGroupUserMessage, and returns RESULT_OK only when the send
 * succeeds.
 */
package com.bratetix.commonapp.module.message.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.message.activity.group.a.SelectUserAdapter;
import com.bratetix.commonapp.module.message.activity.group.entity.SelectUser;
import com.bratetix.commonapp.module.message.activity.group.entity.SelectUserListData;
import com.bratetix.commonapp.module.user.friend.FollowListService;
import com.bratetix.commonapp.pojo.message.GroupMemberItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.bratetix.smack.XmppDbManager;
import com.bratetix.smack.socket.DeleteGroupUserMessage;
import com.bratetix.smack.socket.InviteGroupUserMessage;

import java.util.ArrayList;
import java.util.HashSet;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 群成员选择：MODE 1 从还不在群里的好友中选人邀请入群，MODE 2 从群成员中选人踢出群。
 * LIST 是群的当前成员，GROUPID 是群号；邀请和踢人都经群聊的长连接发出。
 */
public class GroupUserSelectActivity extends BaseTitleActivity {

    private TextView titleView;
    private MyRecyclerView userList;
    private TextView submitButton;

    private SelectUserAdapter userAdapter;
    /**
     * Shared with the adapter from its construction on, so candidates are added in place.
     */
    private ArrayList<SelectUser> selectUsers;
    /**
     * Written only through updateSubmitText; submit refuses to send while it is 0.
     */
    int selectedCount = 0;

    private int mode;
    private String groupId;
    private ArrayList<GroupMemberItem> members;
    private FollowListService friendListLoader;

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // Without a MODE extra the screen invites.
        mode = intent.getIntExtra("MODE", GUSConstant.MODE_ADD);
        groupId = intent.getStringExtra("GROUPID");
        members = (ArrayList<GroupMemberItem>) intent.getSerializableExtra("LIST");
        // A missing LIST becomes empty: remove mode then lists no one, and invite mode excludes no
        // one.
        if (members == null) {
            members = new ArrayList<>();
        }
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_userselect);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        titleView = (TextView) findViewById(R.id.tv_title);
        userList = (MyRecyclerView) findViewById(R.id.rv_users);
        submitButton = (TextView) findViewById(R.id.tv_submit);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        titleView.setText(mode == GUSConstant.MODE_DELETE ? R.string.group_select_delete_title : R.string.group_select_add_title);
        selectUsers = new ArrayList<>();
        userAdapter = new SelectUserAdapter(this, selectUsers);
        userAdapter.setOnSelectedListener(new GroupSelectCallback(this));
        userList.setLayoutManager(new LinearLayoutManager(this));
        userList.setAdapter(userAdapter);
        // The button shows a count of 0 before anything is picked.
        updateSubmitText(0);
    }

    @Override
    protected void setListeners(Bundle savedInstanceState) {
        super.setListeners(savedInstanceState);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_submit) {
            submit();
        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Registration comes before the friend query so that its result can be received.
        EventBus.getDefault().register(this);
        // Remove mode needs no request, because its candidates all come from LIST.
        if (mode == GUSConstant.MODE_DELETE) {
            showMembers();
        } else {
            if (friendListLoader == null) {
                friendListLoader = new FollowListService(getApplication());
            }
            // The friends of the current user are requested; the answer arrives through
            // onFriendListResult.
            friendListLoader.queryFriends(0, 1000, UserCache.getInstance().getCache().userid);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    void updateSubmitText(int count) {
        selectedCount = count;
        submitButton.setText(String.format(getResources().getString(R.string.group_select_submit_btn), String.valueOf(count)));
    }

    /**
     * Everyone in LIST but the user himself can be removed.
     */
    private void showMembers() {
        String selfId = UserCache.getInstance().getCache().userid;
        for (GroupMemberItem item : members) {
            // Action tiles, entries without a member and the user themself are skipped; a LIST of
            // A, the user, an add tile and a remove tile offers only A.
            if (item.mode != GroupMemberItem.MODE_USER || item.member == null || item.member.id.equals(selfId)) {
                continue;
            }
            SelectUser user = new SelectUser();
            user.userid = item.member.id;
            user.nickname = item.member.nickname;
            user.avatar = item.member.avatar;
            user.usernumber = item.member.haoma;
            selectUsers.add(user);
        }
        userAdapter.notifyDataSetChanged();
    }

    /**
     * Friends already in the group are left out.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFriendListResult(SelectUserListData data) {
        // Nothing is added once the screen is no longer active, or when the result is empty.
        if (!isActive || ListUtil.isEmptyOrNull(data.list)) {
            return;
        }
        // Ids are taken from every entry that has a member, whatever its mode; with friends A, B
        // and C and B already in the group, only A and C are listed.
        HashSet<String> memberIds = new HashSet<>();
        for (GroupMemberItem item : members) {
            if (item.member != null) {
                memberIds.add(item.member.id);
            }
        }
        for (SelectUser user : data.list) {
            if (!memberIds.contains(user.userid)) {
                selectUsers.add(user);
            }
        }
        userAdapter.notifyDataSetChanged();
    }

    /**
     * Sends the invite or kick of the picked users; the screen closes once it is sent and stays
     * when the group connection is down.
     */
    private void submit() {
        // With nothing picked a tip shows and nothing is sent.
        if (selectedCount <= 0) {
            showToast(R.string.group_select_zero_tip);
            return;
        }
        ArrayList<String> ids = new ArrayList<>();
        // The ids come from each user's selected flag, not from the count.
        for (SelectUser user : selectUsers) {
            if (user.selected) {
                ids.add(user.userid);
            }
        }
        String[] userids = ids.toArray(new String[0]);
        String message;
        if (mode == GUSConstant.MODE_DELETE) {
            DeleteGroupUserMessage deleteMessage = new DeleteGroupUserMessage();
            deleteMessage.setGroupId(groupId);
            deleteMessage.setUserids(userids);
            message = deleteMessage.toString();
        } else {
            InviteGroupUserMessage inviteMessage = new InviteGroupUserMessage();
            inviteMessage.setGroupId(groupId);
            inviteMessage.setUserids(userids);
            message = inviteMessage.toString();
        }
        XmppDbManager chatManager = XmppDbManager.getInstance(getApplication());
        // When the connection is down a toast shows and the screen stays open with the picks kept.
        if (!chatManager.isConnected()) {
            showToast(R.string.group_select_send_fail);
            return;
        }
        try {
            chatManager.sendCompressed(message);
        } catch (Exception e) {
            showToast(R.string.group_select_send_fail);
            return;
        }
        // RESULT_OK is set only after a successful send; GroupDetailActivity reloads in onRestart
        // when it comes back to the front.
        setResult(RESULT_OK);
        finish();
    }
}
