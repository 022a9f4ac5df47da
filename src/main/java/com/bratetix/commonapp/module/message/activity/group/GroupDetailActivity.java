/*
 * Shows a group's member grid, name and announcement, and lets the user rename the group, edit the
 * announcement or leave it. load() asks MessageController for the details and the members, both on
 * create and on every return to the screen; the replies come back as GroupDetailData and
 * GroupMembersData on the event bus, and each handler drops posts for other groups. showMembers
 * needs the member list and reads isOwner, so each of the two replies redraws the grid. A name or
 * announcement edit comes back through onActivityResult and is sent as one ChangeGroupMessage
 * through XmppDbManager. Leaving posts GroupExitData, which makes an open ChatActivity on this
 * group finish.
 */
package com.bratetix.commonapp.module.message.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.message.MessageController;
import com.bratetix.commonapp.module.message.activity.group.b.GroupMemberAdapter;
import com.bratetix.commonapp.module.message.activity.group.entity.GroupDetailData;
import com.bratetix.commonapp.module.message.activity.group.entity.GroupExitData;
import com.bratetix.commonapp.module.message.activity.group.entity.GroupMembersData;
import com.bratetix.commonapp.pojo.message.GroupMemberItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.bratetix.smack.XmppDbManager;
import com.bratetix.smack.socket.ChangeGroupMessage;

import java.util.ArrayList;

import lib.recyclerview.GridLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 群聊信息：群成员宫格（加人格，群主还有踢人格）、群名称和群公告（群主可改，经群聊的长连接发出）、
 * 退出群聊。GROUPID 是群号，NICKNAME 是群名称。
 */
public class GroupDetailActivity extends BaseTitleActivity {
    /**
     * Request codes that onActivityResult uses to tell which field came back edited.
     */
    private static final int REQUEST_NAME = 1;
    private static final int REQUEST_PROFILE = 2;

    private TextView titleView;
    private MyRecyclerView memberList;
    private TextView nameView;
    private TextView profileView;
    private TextView exitView;

    private GroupMemberAdapter memberAdapter;
    /**
     * What the adapter draws: the members followed by the add tile and, for the owner, the remove
     * tile. The adapter holds this list from construction on, so it is refilled in place and never
     * replaced.
     */
    private final ArrayList<GroupMemberItem> tiles = new ArrayList<>();
    /**
     * Null until the first GroupMembersData arrives; while it is null, showMembers draws nothing.
     */
    private ArrayList<GroupMemberItem> members;
    private MessageController messageController;
    private String groupId;
    private String groupName;
    private String profile;
    private String selfId;
    /**
     * False until GroupDetailData names the owner; it gates renaming, the remove tile and the exit
     * button.
     */
    private boolean isOwner;
    /**
     * Set from GroupMembersData; the exit button shows only when this is true and the user is not
     * the owner.
     */
    private boolean selfIn;

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        groupId = intent.getStringExtra("GROUPID");
        groupName = intent.getStringExtra("NICKNAME");
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_detail);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        titleView = (TextView) findViewById(R.id.tv_title);
        memberList = (MyRecyclerView) findViewById(R.id.rv_members);
        nameView = (TextView) findViewById(R.id.tv_group_name);
        profileView = (TextView) findViewById(R.id.tv_group_profile);
        exitView = (TextView) findViewById(R.id.tv_exit);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Read once; load() and the owner check both compare against this id.
        selfId = UserCache.getInstance().getCache().userid;
        memberAdapter = new GroupMemberAdapter(this, tiles);
        memberAdapter.setActivity(this);
        memberAdapter.setGroupId(groupId);
        memberList.setLayoutManager(new GridLayoutManager(this, 5));
        memberList.setAdapter(memberAdapter);
        // Hidden until the member reply says whether the user is in the group.
        exitView.setVisibility(View.GONE);
        // Until the server answers, this shows the name from the intent and an empty announcement.
        showInfo();
    }

    @Override
    protected void setListeners(Bundle savedInstanceState) {
        super.setListeners(savedInstanceState);
        nameView.setOnClickListener(this);
        profileView.setOnClickListener(this);
        exitView.setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Registration comes before load() so that the controller's replies can reach the
        // handlers.
        EventBus.getDefault().register(this);
        messageController = new MessageController(getApplication());
        load();
    }

    /**
     * Back from the member picker: the invited or removed members show.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        load();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void load() {
        // The two requests are handled independently; each reply redraws on its own, so neither
        // handler assumes that the other has run.
        messageController.loadGroupDetailOf(groupId, selfId);
        messageController.loadGroupMembersOf(groupId, selfId);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_group_name) {
            // Only the owner renames the group.
            if (isOwner) {
                Intent intent = new Intent(this, EditGroupNickActivity.class);
                intent.putExtra("NICKNAME", groupName);
                startActivityForResult(intent, REQUEST_NAME);
            }
        } else if (id == R.id.tv_group_profile) {
            // Anyone may open the announcement screen; ISOWNER goes along so that the screen knows
            // the user's role.
            Intent intent = new Intent(this, EditGroupProfileActivity.class);
            intent.putExtra("PROFILE", profile);
            intent.putExtra("ISOWNER", isOwner);
            startActivityForResult(intent, REQUEST_PROFILE);
        } else if (id == R.id.tv_exit) {
            exitGroup();
        }
    }

    /**
     * The edited name or profile goes to the server together with the other one.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit, or one returned without data, sends nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // Both fields start from the current values so the one that was not edited is resent
        // unchanged; renaming to "A" sends name "A" together with the old announcement.
        String name = groupName;
        String announcement = profile;
        if (requestCode == REQUEST_NAME) {
            name = data.getStringExtra("NICKNAME");
        } else if (requestCode == REQUEST_PROFILE) {
            announcement = data.getStringExtra("PROFILE");
        } else {
            // Results for other request codes are ignored.
            return;
        }
        ChangeGroupMessage message = new ChangeGroupMessage();
        message.setGroupId(groupId);
        message.setName(name);
        message.setProfile(announcement);
        try {
            // If sending throws, a toast shows and the local values stay as they were, so the
            // screen keeps the old text.
            XmppDbManager.getInstance(getApplication()).sendCompressed(message.toString());
        } catch (Exception e) {
            showToast(R.string.group_select_send_fail);
            return;
        }
        // Local state changes only after the send succeeded; there is no wait for the server to
        // confirm.
        groupName = name;
        profile = announcement;
        showInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupDetail(GroupDetailData data) {
        // Posts for other groups, and posts without group info, change nothing.
        if (!groupId.equals(data.groupId) || data.groupInfo == null) {
            return;
        }
        groupName = data.groupInfo.name;
        profile = data.groupInfo.announcement;
        // The user is the owner when their id equals the group's userid; a null selfId is never
        // the owner.
        isOwner = selfId != null && selfId.equals(data.groupInfo.userid);
        titleView.setText(getString(R.string.group_detail_title, data.groupInfo.num));
        showInfo();
        // The grid is redrawn because isOwner may have changed, which adds or drops the remove
        // tile.
        showMembers();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupMembers(GroupMembersData data) {
        if (!groupId.equals(data.groupId)) {
            return;
        }
        // A null list becomes empty, so the grid still shows the add tile.
        members = data.members == null ? new ArrayList<GroupMemberItem>() : data.members;
        selfIn = data.selfIn;
        showMembers();
    }

    private void showInfo() {
        // Null values are shown as empty strings in the formatted text.
        nameView.setText(getString(R.string.group_detail_name, groupName == null ? "" : groupName));
        profileView.setText(getString(R.string.group_detail_profile, profile == null ? "" : profile));
    }

    /**
     * The members, then the add tile, and for the owner the remove tile; the owner does not exit.
     */
    private void showMembers() {
        if (members == null) {
            return;
        }
        // The tiles are rebuilt from scratch on every call, so repeated replies do not stack
        // tiles; 3 members for the owner give 5 tiles (3 members, add, remove), and for anyone
        // else 4.
        tiles.clear();
        tiles.addAll(members);
        GroupMemberItem addTile = new GroupMemberItem();
        addTile.mode = GroupMemberItem.MODE_ADD;
        tiles.add(addTile);
        if (isOwner) {
            GroupMemberItem removeTile = new GroupMemberItem();
            removeTile.mode = GroupMemberItem.MODE_REMOVE;
            tiles.add(removeTile);
        }
        // The adapter also receives the plain member list, without the action tiles.
        memberAdapter.setMembers(members);
        memberAdapter.notifyDataSetChanged();
        exitView.setVisibility(selfIn && !isOwner ? View.VISIBLE : View.GONE);
    }

    /**
     * The exit goes over the group socket; the group's chat closes on GroupExitData.
     */
    private void exitGroup() {
        XmppDbManager chatManager = XmppDbManager.getInstance(getApplication());
        // Without a connection a toast shows and the screen stays open.
        if (!chatManager.isConnected()) {
            showToast(R.string.group_select_send_fail);
            return;
        }
        // The exit request is sent and the screen closes at once, without waiting for the server
        // to answer; the GroupExitData post tells an open chat on this group to close as well.
        chatManager.exitGroup(groupId);
        GroupExitData data = new GroupExitData();
        data.groupid = groupId;
        EventBus.getDefault().post(data);
        finish();
    }
}
