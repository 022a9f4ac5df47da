/*
 * Lets the user pick conversations and friends to forward one chat message to. The message arrives
 * as a serialized ChatTable in the intent, and without it the activity closes at once. On startup,
 * LoadConversationsTask runs on an executor: it fills selectedUsers with group entries, then asks
 * FollowListService for friends. The friends come back through EventBus and are appended and
 * sorted by pinyin initial. Selection changes flow through SelectUserCallback into selectedCount
 * and the submit label. Submit runs SendForwardTask, which calls sendToUser for each chosen entry
 * and then finishes.
 */
package com.bratetix.commonapp.module.message.plus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.flavors.FlavorHelper;
import com.bratetix.commonapp.module.message.activity.group.a.SelectUserAdapter;
import com.bratetix.commonapp.module.message.activity.group.entity.SelectUser;
import com.bratetix.commonapp.module.message.activity.group.entity.SelectUserListData;
import com.bratetix.commonapp.module.message.chat.worker.ChatMsgHelper;
import com.bratetix.commonapp.module.user.friend.FollowListService;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.bratetix.smack.db.table.ChatTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;
import lib.util.pinyin4j.PinYinUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZhuanFaChooseActivity extends BaseRouterActivity {

    private TextView submitButton;
    /**
     * Holds every row shown, selected or not; it is package-private so the task and callback
     * classes can read and replace it.
     */
    ArrayList<SelectUser> selectedUsers;
    /**
     * Count of checked rows. It changes only through updateSubmitText and is read by
     * forwardMessages and by the progress text.
     */
    int selectedCount = 0;
    private SelectUserAdapter userAdapter;

    void updateSubmitText(int count) {
        selectedCount = count;
        String format = getResources().getString(R.string.chat_zhuanfa_send_btn);
        // The count is passed as a string, so the resource's placeholder must accept a string.
        submitButton.setText(String.format(format, String.valueOf(count)));
    }

    private void initUserList() {
        if (selectedUsers == null) {
            selectedUsers = new ArrayList<>();
        }
        if (userAdapter == null) {
            userAdapter = new SelectUserAdapter(this, selectedUsers);
        }
        // The callback is set on every call, even when the adapter is reused.
        userAdapter.setOnSelectedListener(new SelectUserCallback(this));
        userList.setLayoutManager(new LinearLayoutManager(this));
        userList.setAdapter(userAdapter);
    }

    private FollowListService friendListLoader;

    final void loadFriends() {
        if (friendListLoader == null) {
            friendListLoader = new FollowListService(getApplication());
        }
        UserCache cache = UserCache.getInstance().getCache();
        // Requests up to 1000 friends starting at offset 0; friends beyond that are not loaded.
        friendListLoader.queryFriends(0, 1000, cache.userid);
    }

    private ExecutorService executor;

    private void loadConversations() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new LoadConversationsTask(this));
    }


    private ImageView backButton;
    private MyRecyclerView userList;
    private ChatTable chatMessage;

    @Override
    protected void onFindView(Bundle saveInstanceState) {
        backButton = (ImageView) findViewById(R.id.iv_back);
        userList = (MyRecyclerView) findViewById(R.id.rv_users);
        submitButton = (TextView) findViewById(R.id.tv_submit);
    }

    @Override
    protected void onInitViews(Bundle saveInstanceState) {
        super.onInitViews(saveInstanceState);
        updateSubmitText(selectedCount);
    }

    @Override
    protected void onSetContentView(Bundle saveInstanceState) {
        setContentView(R.layout.activity_zhuanfa_choose);
    }

    @Override
    protected void onSetListener(Bundle saveInstanceState) {
        super.onSetListener(saveInstanceState);
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                forwardMessages();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and unregistered in onDestroy, so onFriendListResult
        // can receive results for the whole life of the activity.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (executor != null) {
            // shutdownNow after shutdown also interrupts a running load or send task instead of
            // letting it finish.
            executor.shutdown();
            executor.shutdownNow();
        }
        if (messageSender != null) {
            messageSender.release();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFriendListResult(SelectUserListData data) {
        // Results that arrive when the activity is no longer active are dropped.
        if (!isActive) {
            return;
        }
        if (!ListUtil.isEmptyOrNull(data.list)) {
            selectedUsers.addAll(data.list);
        }
        // Sorting runs even on an empty result. Collections.sort is stable, so rows with the same
        // initial keep their order of arrival.
        Collections.sort(selectedUsers, new PinYinComparator());
        userAdapter.notifyDataSetChanged();
    }

    private Future<?> sendFuture;

    public void forwardMessages() {
        // While a send is still running, further taps on submit are ignored.
        if (sendFuture != null && !sendFuture.isDone()) {
            return;
        }
        // With nothing selected, only a toast is shown.
        if (selectedCount <= 0) {
            showToast(getResources().getString(R.string.group_select_zero_tip));
        } else {
            String message = getResources().getString(R.string.chat_zhuanfa_send_ing);
            if (executor == null) {
                executor = Executors.newCachedThreadPool();
            }
            sendFuture = executor.submit(new SendForwardTask(this, message));
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
        chatMessage = (ChatTable) intent.getSerializableExtra("CHATMESSAGE");
    }

    @Override
    protected void afterOnCreate(Bundle saveInstanceState) {
        // Without a message to forward there is nothing to do, so the activity closes before
        // loading any list.
        if (null == chatMessage) {
            finish();
            return;
        }
        initUserList();
        loadConversations();
    }

    private class PinYinComparator implements Comparator<SelectUser> {

        @Override
        public int compare(SelectUser selectUser, SelectUser t1) {
            try {
                // Compares only the lower-cased first letter of each nickname's pinyin. For
                // example, initials "W" and "l" compare as "w" against "l", a positive result, so
                // the second entry sorts first. Any failure, such as an empty nickname making
                // substring throw, counts the pair as equal.
                String select1Pinyin = PinYinUtil.toPinYin(selectUser.nickname).substring(0, 1);
                String select2Pinyin = PinYinUtil.toPinYin(t1.nickname).substring(0, 1);
                return select1Pinyin.toLowerCase().compareTo(select2Pinyin.toLowerCase());
            } catch (Exception e) {
                return 0;
            }
        }
    }

    private ChatMsgHelper messageSender;
    private UserCache userCache;

    void sendToUser(SelectUser user) {
        // The sender is built once and reused for every recipient; only the target fields below
        // change per call.
        if (messageSender == null) {
            messageSender = new ChatMsgHelper(getApplication());
            messageSender.setActivity(this);
            messageSender.init();
        }

        // Group entries are sent with chatType 1, all others with 0.
        messageSender.chatType = user.isgroup ? 1 : 0;
        messageSender.remoteId = user.userid;
        messageSender.remoteName = user.nickname;
        messageSender.remoteAvatar = user.avatar;
        // The user cache and self info are set only on the first send and kept for the rest.
        if (userCache == null) {
            userCache = UserCache.getInstance().getCache();
            messageSender.userCache = userCache;
            messageSender.selfInfo = FlavorHelper.buildSelfInfo(messageSender.userCache);
        }


        // Types 1, 2, 14 and 4 pass the original's fileurl along with its local file; a type not
        // listed here sends nothing.
        switch (chatMessage.type) {
            case 0:
                messageSender.sendText(chatMessage.text);
                break;
            case 1:
                messageSender.fileUrl = chatMessage.fileurl;
                messageSender.sendImage(chatMessage.file);
                break;
            case 2:
                messageSender.fileUrl = chatMessage.fileurl;
                messageSender.sendVoice(chatMessage.file, chatMessage.interval);
                break;
            case 14:
                messageSender.fileUrl = chatMessage.fileurl;
                messageSender.sendVideo(chatMessage.file);
                break;
            case 4:
                messageSender.fileUrl = chatMessage.fileurl;
                messageSender.locationFile = chatMessage.file;
                messageSender.address = chatMessage.address;
                messageSender.latitude = chatMessage.lat;
                messageSender.longitude = chatMessage.lng;
                messageSender.sendLocation();
                break;
        }
    }
}
