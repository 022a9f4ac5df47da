/*
 * Shows one conversation and sends into it: the arguments fix the peer and chat type, history
 * pages are loaded backward on a single-thread executor, and rows come back as main-thread
 * EventBus events that update the messages list behind the adapter. Older pages are put in front
 * and newer rows appended, with loadOffset and lastMessageId marking the two ends. The input bar
 * switches between text and voice, and the emoji and more panels open only once the keyboard is
 * gone. Taps on rows resend failed messages, play voice or open pictures, whose view counts and
 * screenshot reports come back through further events. List and view state is touched only on the
 * main thread, and onDestroyView unsubscribes, stops playback and shuts the executor down.
 */
package com.bratetix.commonapp.module.message.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonbase.widget.view.MyRecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.dialog.common.PhotoTypeDialog;
import com.bratetix.commonapp.module.message.MessageController;
import com.bratetix.commonapp.module.message.chat.emoji.PlistQqEmojiInfo;
import com.bratetix.commonapp.module.message.chat.event.ChatOrderInfoData;
import com.bratetix.commonapp.module.message.chat.ui.ChatPlusController;
import com.bratetix.commonapp.module.message.chat.ui.EmojiAdapter;
import com.bratetix.commonapp.module.message.chat.view.ChatOrderStatusView;
import com.bratetix.commonapp.module.message.chat.worker.ChatMsgHelper;
import com.bratetix.commonapp.pojo.paidan.OrderInfo;
import com.bratetix.commonapp.widget.activity.largepic.LargePicActivity;
import com.bratetix.commonapp.widget.activity.largepic.PicItem;
import com.bratetix.commonapp.widget.activity.multipick.MultiVideoPickActivity;
import com.bratetix.commonapp.widget.view.chat.VoicePlayView;
import com.bratetix.commonapp.widget.view.chat.VoiceRecordView;
import com.bratetix.commonapp.widget.view.edit.EditParentView;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.smack.config.XmppConstant;
import com.bratetix.smack.db.table.ChatTable;
import com.bratetix.smack.event.FileReceiveEvent;
import com.bratetix.smack.event.NewXmppMessageEvent;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.pulllayout.PullLayout;
import lib.util.DateUtil;
import lib.util.ListUtil;
import lib.util.MediaPlayerUtil;
import lib.util.SysUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 聊天内容：消息列表（下拉看更早的记录）和输入区（文字、表情、语音、图片、视频、礼物）。
 * 参数 USERID 是对方（群聊时是群 id），NICKNAME，CHATGROUPTYPE 0 单聊 1 群聊。
 * 记录从聊天库读（MessageController），新消息到达时接着读更新的；发消息交给 ChatMsgHelper。
 */
public class ChatFragment extends BaseFragment implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Request codes for startActivityForResult; onActivityResult tells the album, camera and video
     * results apart by them, so they must stay distinct.
     */
    private static final int REQUEST_ALBUM = 2;
    private static final int REQUEST_CAMERA = 3;
    private static final int REQUEST_VIDEO = 4;

    /**
     * Peer id from USERID; the event handlers compare incoming ids with it, so events for other
     * chats are ignored.
     */
    String remoteUserId;
    String remoteName;
    /**
     * Only a single chat loads the order status in initData.
     */
    int chatType;

    ChatMsgHelper chatHelper;
    MessageController messageLoader;
    /**
     * Paging of the history: rows older than loadOffset (a time), loadLimit at a time; rows newer
     * than lastMessageId (the time of the newest received row) are fetched when the service stores
     * them.
     */
    long loadOffset;
    int loadLimit = 20;
    long lastMessageId;

    View bottomBar;
    View keyboardMask;
    View sendButton;
    View voiceEntryView;
    View voiceModeView;
    View textModeView;
    View inputExtraView;
    EditText inputEdit;
    TextView voiceButton;
    View emojiPanel;
    View morePanel;
    VoiceRecordView recordView;
    VoicePlayView playingVoiceView;

    /**
     * Set by setKeyboardHeight; togglePanel reads it to decide whether a panel must wait for the
     * keyboard to close.
     */
    boolean keyboardShowing;
    boolean pendingPanel;
    boolean voiceDisabled;
    boolean hasScreenShot;
    float touchDownY;
    /**
     * Read on a REQUEST_CAMERA result; while it is null the camera result is dropped.
     */
    String cameraFilePath;

    private PullLayout pullLayout;
    private MyRecyclerView listView;
    private RecyclerView emojiList;
    private EditParentView editParentView;
    private RoomGiftRL giftPanel;
    private ChatOrderStatusView orderView;

    /**
     * Rows in display order, oldest first: older pages go in at index 0 and newer rows are
     * appended. The adapter renders this same list, so every change is followed by a notify call
     * on the main thread.
     */
    private final ArrayList<ChatTable> messages = new ArrayList<>();
    private ChatAdapter adapter;
    private ChatPlusController plusController;
    /**
     * One thread, so queued loads, saves and resends run one at a time in submit order; it is shut
     * down in onDestroyView.
     */
    private ExecutorService executor;
    private View pendingPanelView;
    private int keyboardHeight;
    private OrderInfo orderInfo;
    private ScreenShotCallback screenShotCallback;
    private ChatActivityListener activityListener;
    private RoomGiftRL.RoomGiftListener giftListener;
    private ContentObserver screenShotObserver;
    private final ChatMessageUpdateListener tableListener = new ChatMessageUpdateListener(this);
    /**
     * The row of the picture this chat has open with views left; -1 when none.
     */
    private int reviewPosition = -1;

    /**
     * The values go into the arguments Bundle so the fragment can be recreated; initArguments
     * reads them back under the same keys.
     */
    public static ChatFragment newInstance(String remoteUserId, String remoteName, int chatType) {
        Bundle arguments = new Bundle();
        arguments.putString("USERID", remoteUserId);
        arguments.putString("NICKNAME", remoteName);
        arguments.putInt("CHATGROUPTYPE", chatType);
        ChatFragment fragment = new ChatFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void initArguments(Bundle arguments) {
        remoteUserId = arguments.getString("USERID");
        remoteName = arguments.getString("NICKNAME");
        // A missing CHATGROUPTYPE falls back to a single chat.
        chatType = arguments.getInt("CHATGROUPTYPE", XmppConstant.MESSAGE_CHATTYPE_SINGLE);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_chat);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        editParentView = findView(R.id.editParentView);
        pullLayout = findView(R.id.pullView);
        listView = findView(R.id.rv_list);
        orderView = findView(R.id.orderStatusView);
        keyboardMask = findView(R.id.v_keyboard_mask);
        bottomBar = findView(R.id.bottomLL);
        voiceModeView = findView(R.id.iv_voice_mode);
        textModeView = findView(R.id.iv_text_mode);
        inputEdit = findView(R.id.et_text);
        voiceButton = findView(R.id.tv_voice);
        sendButton = findView(R.id.tv_send);
        voiceEntryView = findView(R.id.iv_plus);
        emojiPanel = findView(R.id.emojiPanel);
        emojiList = findView(R.id.rv_emoji);
        morePanel = findView(R.id.morePanel);
        recordView = findView(R.id.recordView);
        giftPanel = findView(R.id.giftPanel);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        adapter = new ChatAdapter(messages);
        adapter.setListeners(this, this);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.setAdapter(adapter);
        pullLayout.setPullableView(listView);
        // Only the head can be pulled; pulling the foot never starts a load.
        pullLayout.setCanPullFoot(false);
        sendButton.setVisibility(View.GONE);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        pullLayout.setPullListener(new ChatPullRefreshListener(this));
        listView.setOnTouchListener(new ChatTouchListener(this));
        inputEdit.addTextChangedListener(new ChatInputWatcher(this));
        editParentView.setEditView(inputEdit);
        editParentView.setEditListener(new ChatKeyboardListener(this));
        voiceButton.setOnTouchListener(new VoiceRecordTouchListener(this));
        recordView.setListener(new VoiceRecordListener(this));
        orderView.setListener(new ChatOrderStatusListener(this));
        // setGiftListener must be called before the views are set up for a host listener to
        // replace the fragment's own.
        giftPanel.setListener(giftListener != null ? giftListener : new ChatFragmentGiftListener(this));
        sendButton.setOnClickListener(this);
        voiceModeView.setOnClickListener(this);
        textModeView.setOnClickListener(this);
        voiceEntryView.setOnClickListener(this);
        keyboardMask.setOnClickListener(this);
        findView(R.id.iv_emoji).setOnClickListener(this);
        findView(R.id.tv_more_photo).setOnClickListener(this);
        findView(R.id.tv_more_video).setOnClickListener(this);
        findView(R.id.tv_more_gift).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registered before any task is queued, so no event for this chat can arrive while the
        // fragment is not yet subscribed.
        EventBus.getDefault().register(this);
        chatHelper = new ChatMsgHelper(getActivity().getApplication());
        chatHelper.setActivity(getActivity());
        // The helper's chat fields are set before init() so it starts with the right peer and chat
        // type.
        chatHelper.chatType = chatType;
        chatHelper.remoteId = remoteUserId;
        chatHelper.remoteName = remoteName;
        chatHelper.init();
        messageLoader = new MessageController(getActivity().getApplication());
        plusController = new ChatPlusController(getActivity());
        executor = Executors.newSingleThreadExecutor();
        // One past now, so a row stamped in the current millisecond still counts as older than
        // loadOffset.
        loadOffset = DateUtil.getCurrentMS() + 1;
        executor.submit(new ChatRefreshRunnable(this));
        if (chatType == XmppConstant.MESSAGE_CHATTYPE_SINGLE) {
            messageLoader.loadOrderStatus(remoteUserId);
        }
    }

    @Override
    public void onDestroyView() {
        // Unsubscribed first so no event handler touches views or the executor while they are torn
        // down.
        EventBus.getDefault().unregister(this);
        stopScreenShotWatch();
        MediaPlayerUtil.getInstance().stop();
        recordView.abortRecording();
        giftPanel.release();
        editParentView.stopListening();
        if (chatHelper != null) {
            chatHelper.release();
        }
        if (executor != null) {
            // shutdownNow drops queued tasks and interrupts the running one; later submits are
            // rejected, which onNewXmppMessage checks for.
            executor.shutdownNow();
        }
        super.onDestroyView();
    }

    /**
     * The gift panel opens on the chat's peer.
     */
    public void showGiftPanel() {
        hideMorePanel();
        giftPanel.init(getActivity());
        giftPanel.setToUser(remoteUserId, remoteName);
        giftPanel.setVisibility(View.VISIBLE);
        giftPanel.setOffsetY(0);
    }

    /**
     * The host's close and gift answers; set before the fragment is added.
     */
    public void setActivityListener(ChatActivityListener activityListener) {
        this.activityListener = activityListener;
    }

    public void setGiftListener(RoomGiftRL.RoomGiftListener giftListener) {
        this.giftListener = giftListener;
    }

    /**
     * Back closes the open gift panel, else the host.
     */
    public void handleBack() {
        if (giftPanel.getVisibility() == View.VISIBLE) {
            giftPanel.setVisibility(View.GONE);
        } else if (activityListener != null) {
            activityListener.onClose();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_send) {
            send();
        } else if (id == R.id.iv_voice_mode) {
            hideKeyboard();
            hideEmojiPanel();
            hideMorePanel();
            // Keyboard and panels close first; the switch to voice input is left to
            // ChatViewVisibilityObserver, which receives the RECORD_AUDIO answer.
            new RxPermissions(this).request(Manifest.permission.RECORD_AUDIO).subscribe(new ChatViewVisibilityObserver(this));
        } else if (id == R.id.iv_text_mode) {
            // INVISIBLE rather than GONE keeps the toggle's space in the bar.
            textModeView.setVisibility(View.INVISIBLE);
            voiceModeView.setVisibility(View.VISIBLE);
            voiceButton.setVisibility(View.GONE);
            inputEdit.setVisibility(View.VISIBLE);
        } else if (id == R.id.iv_emoji) {
            togglePanel(emojiPanel);
        } else if (id == R.id.iv_plus) {
            togglePanel(morePanel);
        } else if (id == R.id.v_keyboard_mask) {
            hideKeyboard();
        } else if (id == R.id.tv_more_photo) {
            PhotoTypeDialog dialog = new PhotoTypeDialog(getActivity());
            dialog.setChoiceListener(new ChatFragmentPanelListener(this));
            dialog.show();
        } else if (id == R.id.tv_more_video) {
            Intent intent = new Intent(getActivity(), MultiVideoPickActivity.class);
            // Asks for one video with an empty preselection; onActivityResult sends only the first
            // path returned.
            intent.putExtra("COUNT", 1);
            intent.putExtra("VIDEOS", new ArrayList<String>());
            startActivityForResult(intent, REQUEST_VIDEO);
        } else if (id == R.id.tv_more_gift) {
            showGiftPanel();
        } else if (v.getTag() instanceof Integer) {
            onItemClick((Integer) v.getTag());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Row views carry their position as an Integer tag; a stale position past the end of the
        // list is ignored.
        int position = (Integer) v.getTag();
        if (position < messages.size()) {
            plusController.showOptions(messages.get(position));
        }
        return true;
    }

    /**
     * A failed message is sent again; a voice message plays; a picture opens full screen.
     */
    private void onItemClick(int position) {
        // Guards against a tag left over from before the list was cleared or shrank.
        if (position >= messages.size()) {
            return;
        }
        ChatTable table = messages.get(position);
        // A failed outgoing row is flipped to success before the resend, so it redraws without the
        // failed mark and a second click cannot resend it again.
        if (!table.success && table.issend) {
            chatHelper.resendMessage = table;
            table.success = true;
            adapter.notifyItemChanged(position);
            executor.submit(new ChatResendRunnable(this));
            chatHelper.resend(table);
        } else if (table.type == XmppConstant.MESSAGE_TYPE_AUDIO) {
            if (playingVoiceView != null) {
                playingVoiceView.stopPlayAnim();
            }
            // The holder is null when the row is off screen; no view animates then, but the audio
            // still plays.
            RecyclerView.ViewHolder holder = listView.findViewHolderForAdapterPosition(position);
            View anim = holder == null ? null : holder.itemView.findViewById(R.id.iv_anim);
            playingVoiceView = anim instanceof VoicePlayView ? (VoicePlayView) anim : null;
            // The local file wins; without one the server path in fileurl is made absolute.
            String path = TextUtils.isEmpty(table.file) ? ApiUrl.absoluteUrl(table.fileurl) : table.file;
            MediaPlayerUtil.getInstance().play(path, new ChatVoicePlayListener(this));
        } else if (table.type == XmppConstant.MESSAGE_TYPE_PIC) {
            openPicture(table, position);
        }
    }

    /**
     * A picture with views left (reviewcount) is seen while held; the count left comes back as a
     * PicReviewCountItem. One with no views left (0) is not shown again; -1 is no limit.
     */
    private void openPicture(ChatTable table, int position) {
        // Example: reviewcount 3 opens with a count item and sets reviewPosition; 0 returns here;
        // -1 opens with no count item and leaves reviewPosition unchanged.
        if (table.reviewcount == 0) {
            return;
        }
        PicItem picItem = new PicItem();
        // Unlike voice, the server path is preferred and the local file is the fallback.
        picItem.large = TextUtils.isEmpty(table.fileurl) ? table.file : table.fileurl;
        Intent intent = new Intent(getActivity(), LargePicActivity.class);
        intent.putExtra("PICPATH", picItem);
        if (table.reviewcount > 0) {
            PicReviewCountItem countItem = new PicReviewCountItem();
            countItem.itemPosition = position;
            countItem.reviewCount = table.reviewcount;
            intent.putExtra("reviewcount", countItem);
            reviewPosition = position;
        }
        startActivity(intent);
    }

    /**
     * Blank text is not sent.
     */
    private void send() {
        String text = inputEdit.getText().toString();
        // The check trims, but the text is sent as typed, surrounding spaces included.
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        inputEdit.setText("");
        chatHelper.sendText(text);
    }

    void onInputTextEntered() {
        hideMorePanel();
    }

    /**
     * With the keyboard up the panel waits until it has gone (ChatKeyboardListener).
     */
    private void togglePanel(View panel) {
        if (panel.getVisibility() == View.VISIBLE) {
            panel.setVisibility(View.GONE);
            return;
        }
        // The emoji grid is built once, on first open: the cached list is used when present,
        // otherwise the plist is parsed and cached for next time.
        if (panel == emojiPanel && emojiList.getAdapter() == null) {
            PlistQqEmojiInfo plist = new PlistQqEmojiInfo();
            ArrayList<PlistQqEmojiInfo> emojis = plist.getEmojiListCache(getActivity());
            if (emojis == null) {
                emojis = plist.getEmojiPlist(getActivity());
                plist.saveEmojiListCache(emojis, getActivity());
            }
            EmojiAdapter emojiAdapter = new EmojiAdapter(getActivity(), emojis);
            emojiAdapter.setListener(new EmojiInsertListener(this));
            emojiList.setLayoutManager(new GridLayoutManager(getActivity(), 7));
            emojiList.setAdapter(emojiAdapter);
        }
        pendingPanelView = panel;
        if (keyboardShowing) {
            pendingPanel = true;
            hideKeyboard();
        } else {
            showPanel();
        }
    }

    void showPanel() {
        // Nothing pending means nothing to show, as when the keyboard closes without a panel
        // request.
        if (pendingPanelView == null) {
            return;
        }
        (pendingPanelView == emojiPanel ? morePanel : emojiPanel).setVisibility(View.GONE);
        pendingPanelView.setVisibility(View.VISIBLE);
        // Cleared so a second call does not reopen the panel.
        pendingPanelView = null;
    }

    void hideEmojiPanel() {
        emojiPanel.setVisibility(View.GONE);
    }

    void hideMorePanel() {
        morePanel.setVisibility(View.GONE);
    }

    void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
        editParentView.checkKeyboard();
    }

    void setKeyboardHeight(int height) {
        keyboardHeight = height;
        // Any positive height counts as the keyboard being up; 0 means closed.
        keyboardShowing = height > 0;
    }

    void showToast(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    void openCamera() {
        new RxPermissions(this).request(Manifest.permission.CAMERA).subscribe(new CameraStartObserver(this));
    }

    void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick sends nothing and leaves the more panel open.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        hideMorePanel();
        if (requestCode == REQUEST_CAMERA && cameraFilePath != null) {
            chatHelper.sendImage(cameraFilePath);
        } else if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
            // The album returns a content URI; one that cannot be mapped to a file path sends
            // nothing.
            String path = SysUtil.getRealpathFromUri(getActivity(), data.getData());
            if (path != null) {
                chatHelper.sendImage(path);
            }
        } else if (requestCode == REQUEST_VIDEO && data != null) {
            ArrayList<String> paths = data.getStringArrayListExtra("VIDEOS");
            if (!ListUtil.isEmptyOrNull(paths)) {
                chatHelper.sendVideo(paths.get(0));
            }
        }
    }

    void loadHistory() {
        // The oldest shown row sits at index 0, so its time bounds the next older page; with an
        // empty list the previous offset is kept.
        if (!messages.isEmpty()) {
            loadOffset = messages.get(0).time;
        }
        executor.submit(new ChatRefreshRunnable(this));
    }

    /**
     * The order between the two users: accepted by the shower, finished by the other side.
     */
    void handleOrderOp() {
        if (orderInfo == null || !(getActivity() instanceof BaseActivity)) {
            return;
        }
        // The current user as shower confirms the order; any other user, or a missing showerid,
        // finishes it.
        if (orderInfo.showerid != null && orderInfo.showerid.equals(UserCache.getInstance().getCache().userid)) {
            messageLoader.confirmOrder((BaseActivity) getActivity(), orderInfo.orderid);
        } else {
            messageLoader.finishOrder((BaseActivity) getActivity(), orderInfo.orderid);
        }
    }

    String getScreenShotText(String text) {
        String hint = getResources().getString(R.string.screen_shot_hint_1);
        // Example with hint H: "abc" becomes "Habc", "Habc" stays as is, and null stays null, so
        // the prefix is never doubled.
        return text == null || text.startsWith(hint) ? text : hint + text;
    }

    /**
     * A burn-after-reading picture is being viewed: a screenshot taken in the next ten seconds is
     * reported on its row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScreenShotRegist(ScreenShotRegistEvent event) {
        // An out-of-range position is ignored, as after the list was cleared.
        if (event.itemPosition < 0 || event.itemPosition >= messages.size()) {
            return;
        }
        // Any earlier watch is dropped first so only one observer is registered and the callback
        // points at the new row.
        stopScreenShotWatch();
        screenShotCallback = new ScreenShotCallback(this, messages.get(event.itemPosition), event.itemPosition);
        screenShotObserver = new ScreenShotObserver();
        // With notifyForDescendants true, a change under any image URI, not only the collection
        // itself, counts as a possible screenshot.
        getActivity().getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, screenShotObserver);
        // The countdown runs on its own thread and ends through onCountDownFinished.
        new Thread(new CountDownThread(this)).start();
    }

    void onCountDownFinished() {
        // Posted to the main looper because the countdown calls from its own thread while the
        // observer fields are used on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                stopScreenShotWatch();
            }
        });
    }

    private void stopScreenShotWatch() {
        // getActivity is null once the fragment is detached, as when the countdown ends after it
        // left; the fields are cleared either way.
        if (screenShotObserver != null && getActivity() != null) {
            getActivity().getContentResolver().unregisterContentObserver(screenShotObserver);
        }
        screenShotObserver = null;
        screenShotCallback = null;
    }

    private class ScreenShotObserver extends ContentObserver {
        ScreenShotObserver() {
            // A main-looper handler makes onChange run on the main thread, alongside the event
            // handlers that set the same fields.
            super(new Handler(Looper.getMainLooper()));
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            // The first image change after registering is reported and the watch ends, so one
            // viewing reports at most once; a late change after the stop finds the callback null.
            if (screenShotCallback != null) {
                screenShotCallback.onScreenShot(String.valueOf(uri));
                stopScreenShotWatch();
            }
        }
    }

    /**
     * The picture this chat opened has been viewed: its row keeps the views left.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPicReviewCount(PicReviewCountItem item) {
        // Only the answer for the picture this chat opened counts; reviewPosition goes back to -1
        // so a repeated answer is ignored.
        if (item.itemPosition != reviewPosition || item.itemPosition >= messages.size()) {
            return;
        }
        reviewPosition = -1;
        ChatTable table = messages.get(item.itemPosition);
        table.reviewcount = item.reviewCount;
        // The row is saved on the executor, off the main thread, while tableListener is told of
        // the change right away.
        executor.submit(new ChatTableSaveRunnable(this, table));
        tableListener.onTableChanged(table);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyItem(NotifyItemEvent event) {
        adapter.notifyItemChanged(event.position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChats(UserChatData data) {
        pullLayout.finishPull();
        // finishPull runs first so the pull indicator stops even when a page comes back empty.
        if (ListUtil.isEmptyOrNull(data.list)) {
            return;
        }
        boolean first = messages.isEmpty();
        // Each row goes in at index 0, so the list must arrive newest first: [t5, t4, t3] ends as
        // t3, t4, t5 on screen.
        for (ChatTable table : data.list) {
            messages.add(0, table);
            // Only received rows move lastMessageId, the time of the newest row from the peer.
            if (!table.issend && table.time > lastMessageId) {
                lastMessageId = table.time;
            }
        }
        adapter.notifyDataSetChanged();
        // Only the first page scrolls to the bottom; an older page does not scroll.
        if (first) {
            listView.scrollToPosition(messages.size() - 1);
        }
    }

    /**
     * Newer received rows (the loader) or the row being sent (the helper).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewChats(UserNewChatData data) {
        if (data.list != null) {
            for (ChatTable table : data.list) {
                // Rows must arrive oldest first: with lastMessageId 100, [110, 120] adds both, but
                // [120, 110] adds 120 and then skips 110. Sent rows in this list move
                // lastMessageId too.
                if (table.time > lastMessageId) {
                    lastMessageId = table.time;
                    messages.add(table);
                }
            }
        }
        // contains compares with equals, so a row being sent that is already in the list is not
        // added again by a later event carrying it.
        if (data.tempMessage != null && !messages.contains(data.tempMessage)) {
            messages.add(data.tempMessage);
        }
        adapter.notifyDataSetChanged();
        if (!messages.isEmpty()) {
            listView.scrollToPosition(messages.size() - 1);
        }
    }

    /**
     * A picture or voice file of this chat's peer has been fetched: its row shows it now.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileReceive(FileReceiveEvent event) {
        if (remoteUserId != null && remoteUserId.equals(event.userid)) {
            // The whole list redraws, since the event names only the peer and not the row.
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateItem(UpdateItemEvent event) {
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewXmppMessage(NewXmppMessageEvent event) {
        // The executor is checked because submit on a shut-down executor throws
        // RejectedExecutionException.
        if (remoteUserId != null && remoteUserId.equals(event.remoteid) && !executor.isShutdown()) {
            executor.submit(new ChatReloadRunnable(this));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderInfo(ChatOrderInfoData data) {
        // An order for another peer, or an event without an order, leaves the shown order
        // unchanged.
        if (data.orderInfo != null && remoteUserId != null && remoteUserId.equals(data.remoteuserid)) {
            orderInfo = data.orderInfo;
            orderView.setOrderInfo(orderInfo);
        }
    }

    /**
     * Confirmed on the settings screen: the list empties (the host deletes the stored rows).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatClear(ChatClearEvent event) {
        messages.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Redraws the row at position.
     */
    public class NotifyItemEvent {
        public int position;
    }
}
