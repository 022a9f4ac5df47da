/*
 * Builds the full-screen view for one dynamic. setDynamicItem stores the item, bindItem fills
 * author, text and cover once the views exist, and startVideo plays only while playAllowed holds;
 * onPrepared then loops the video and removes the cover and mask. The gift path starts at the
 * send-gift button, which aims the panel at the author, and runs on to sendGift and
 * notifyGiftSent, or to drawGift and sendDrawing for doodle gifts. The screen stays on the
 * EventBus from onCreate to onDestroy for the background event, and package-private methods such
 * as onNetworkTipCancelled and adjustForKeyboard are entry points for other code in this package.
 */
package com.bratetix.commonapp.module.dynamic.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.gift.GiftCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.dynamic.DynamicDataManager;
import com.bratetix.commonapp.module.network.WifiTipDialog;
import com.bratetix.commonapp.module.user.UserInfoManager;
import com.bratetix.commonapp.module.room.extra.ScreenBgBitmapData;
import com.bratetix.commonapp.module.room.viewer.video.VideoAnchorAvatar;
import com.bratetix.commonapp.module.room.viewer.video.dialog.ReportVideoDialog;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.roomgift.GiftReceUser;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomlux.path.PathImageTouchView;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.ui.CallbackActivity;

import android.widget.Toast;

import java.util.ArrayList;

import lib.util.SysUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 大屏主页的视频页：播放主页给的一条视频动态，显示作者，可关注、举报、给作者送礼物。
 * The cover and mask stay over the player until the video starts; off Wi-Fi the 4G tip is shown
 * first when the user cache says it is due, and cancelling it keeps the video stopped.
 */
public class DynamicFragment extends CallbackActivity implements MediaPlayer.OnPreparedListener {

    /**
     * The dynamic being shown; null until setDynamicItem, and every action that needs the author
     * checks for that.
     */
    DynamicItem anchorInfo;
    String dynamicId;
    DynamicDataManager dynamicDataManager;
    View maskView;
    /**
     * Never assigned in this class; onBgLoaded applies it only once it is non-null.
     */
    Bitmap backgroundBitmap;

    private View rootView;
    private VideoView videoView;
    private ImageView coverView;
    private VideoAnchorAvatar avatarView;
    private TextView nameView;
    private TextView contentView;
    private View reportView;
    private View infoView;
    private ImageView giftView;
    private View sendGiftView;
    private RoomGiftRL giftPanel;
    private PathImageTouchView pathView;
    /**
     * The doodle gift chosen in drawGift, kept so sendDrawing can pay for it once the drawing is
     * done.
     */
    private Gift drawingGift;
    private WifiTipDialog networkDialog;
    private ReportVideoDialog reportDialog;
    /**
     * False while the 4G tip is unanswered or was cancelled; the video starts only when true.
     */
    private boolean playAllowed = true;

    @Override
    protected void onInitLayout(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_dynamic_video);
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        rootView = findView(R.id.dynamicRoot);
        videoView = findView(R.id.videoView);
        coverView = findView(R.id.iv_cover);
        maskView = findView(R.id.maskView);
        avatarView = findView(R.id.iv_anchor_avatar);
        nameView = findView(R.id.tv_anchor_name);
        contentView = findView(R.id.tv_dynamic_content);
        reportView = findView(R.id.iv_report);
        infoView = findView(R.id.ll_dynamic_info);
        giftView = findView(R.id.iv_gift);
        sendGiftView = findView(R.id.iv_send_gift);
        giftPanel = findView(R.id.roomgiftRL);
        pathView = findView(R.id.pathImageTouchView);
    }

    @Override
    protected void onBindListener(Bundle savedInstanceState) {
        super.onBindListener(savedInstanceState);
        avatarView.setListener(new AnchorAvatarListener(this));
        reportView.setOnClickListener(this);
        sendGiftView.setOnClickListener(this);
        rootView.setOnClickListener(this);
        giftPanel.setListener(new GiftPanelListener(this));
        pathView.setListener(new PathViewListener(this));
        videoView.setOnPreparedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered ahead of the base setup and dropped in onDestroy, so onBgLoaded can be called
        // for the screen's whole life.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        // RoomBgLoader runs on its own thread, so the main thread is not held while it works.
        new Thread(new RoomBgLoader(this)).start();
        // The item may have arrived before the views existed.
        if (anchorInfo != null) {
            bindItem();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Releases the gift panel and stops the player so that neither outlives the screen.
        if (giftPanel != null) {
            giftPanel.release();
        }
        if (videoView != null) {
            videoView.stopPlayback();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBgLoaded(ScreenBgBitmapData data) {
        // The event's data is not read; the bitmap comes from the field, and without it or the
        // root view nothing changes.
        if (rootView != null && backgroundBitmap != null) {
            rootView.setBackground(new BitmapDrawable(getResources(), backgroundBitmap));
        }
    }

    /**
     * Shows the given dynamic; only video dynamics are played.
     */
    public void setDynamicItem(DynamicItem item) {
        anchorInfo = item;
        dynamicId = item == null ? null : item.id;
        // Before the views exist only the fields are stored, and onViewCreated binds the item
        // later.
        if (viewCreated && item != null) {
            bindItem();
        }
    }

    private void bindItem() {
        // Mask and cover are shown again for each item, so nothing of the previous video shows
        // before the new one is prepared.
        maskView.setVisibility(View.VISIBLE);
        coverView.setVisibility(View.VISIBLE);
        if (anchorInfo.user != null) {
            nameView.setText(anchorInfo.user.nickname);
            ImageLoader.loadAvatar(this, avatarView.getAvatarView(), ApiUrl.avatarUrl(anchorInfo.getUser_id(), anchorInfo.user.update_avatar_time));
        }
        contentView.setText(anchorInfo.content);
        // A non-video dynamic keeps the mask and cover up and never loads a cover image or starts
        // playback.
        if (!anchorInfo.isVideo()) {
            return;
        }
        ImageLoader.loadImage(this, coverView, anchorInfo.getVideoCover());
        // Reset for each item, so a tip cancelled for an earlier dynamic does not block this one.
        playAllowed = true;
        if (!SysUtil.isWifi(getActivity()) && UserCache.getInstance().getCache().shouldShow4GTip()) {
            playAllowed = false;
            show4GTip();
        }
        // Still called after the tip is shown, but it returns at once while playAllowed is false,
        // so playback waits for the tip's confirm.
        startVideo();
    }

    private void show4GTip() {
        // The dialog and its listener are built once and reused for later items.
        if (networkDialog == null) {
            networkDialog = new WifiTipDialog(getActivity());
            networkDialog.setListener(new Network4GListener(this));
        }
        networkDialog.show();
    }

    private void startVideo() {
        if (!playAllowed || anchorInfo == null || !anchorInfo.isVideo()) {
            return;
        }
        // vod_id is turned into an absolute URL before it is parsed into the player's URI.
        videoView.setVideoURI(Uri.parse(ApiUrl.absoluteUrl(anchorInfo.vod_id)));
        videoView.start();
    }

    /**
     * The 4G tip was dismissed without agreeing: the cover stays and nothing plays.
     */
    void onNetworkTipCancelled() {
        playAllowed = false;
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Looping keeps the clip replaying. The cover goes at once, while the mask is hidden by
        // HideViewTask, posted to the mask's message queue and so run after this call returns.
        mp.setLooping(true);
        coverView.setVisibility(View.GONE);
        maskView.post(new HideViewTask(this));
    }

    /**
     * The follow mark on the author's avatar: follows the author of the dynamic shown.
     */
    void onAnchorAvatarAction() {
        if (anchorInfo == null || !(getActivity() instanceof BaseActivity)) {
            return;
        }
        // Following goes through UserInfoManager, which needs the host as a BaseActivity, hence
        // the check above.
        new UserInfoManager(getActivity().getApplication()).followUser((BaseActivity) getActivity(), anchorInfo.getUser_id());
    }

    /**
     * Keeps the author and content above the keyboard; 0 puts them back.
     */
    void adjustForKeyboard(int keyboardHeight) {
        if (infoView != null) {
            // A negative translation moves the block up, e.g. a 600 px keyboard lifts it by 600
            // px; 0 returns it to its layout place.
            infoView.setTranslationY(-keyboardHeight);
        }
    }

    /**
     * The gift panel has had count of the gift paid for to receiverId: the user is told which gift
     * went out.
     */
    void notifyGiftSent(String receiverId, String giftId, String count) {
        String giftName = giftId;
        ArrayList<Gift> gifts = GiftCache.getGiftCache(getActivity().getApplication());
        if (gifts != null) {
            for (Gift gift : gifts) {
                // There is no break, so if several cached gifts share the id, the last one's name
                // is used; with no match or no cache, the id itself is shown.
                if (gift.id != null && gift.id.equals(giftId)) {
                    giftName = gift.name;
                }
            }
        }
        String sender = UserCache.getInstance().getCache().nickname;
        // The sender name comes from the cached current user, and the count follows the gift name
        // after an x, e.g. "Rose x3".
        Toast.makeText(getActivity(), getString(R.string.oto_gift_sent, sender, giftName + " x" + count), Toast.LENGTH_SHORT).show();
    }

    /**
     * A doodle gift opens the drawing layer for its receiver; what is drawn there is sent and paid
     * as one gift for each point (sendDrawing).
     */
    void drawGift(Gift gift, String toUserId, String toNickname, ArrayList<GiftReceUser> receivers) {
        drawingGift = gift;
        giftPanel.handleBack();
        pathView.show(gift, toUserId, toNickname, receivers);
    }

    /**
     * Back closes an open gift panel: false then, true when there was nothing to close.
     */
    public boolean handleBack() {
        // With no panel yet there is nothing to close, so back is left to the caller.
        return giftPanel == null || giftPanel.handleBack();
    }

    void sendDrawing(String toUserId, String toNickname, int count) {
        // drawingGift is whatever drawGift stored last, so drawGift must have run first.
        giftPanel.sendGift(drawingGift, toUserId, toNickname, count);
    }

    /**
     * The gift sent shows over the video for two seconds.
     */
    void sendGift(Gift gift, String toUserId, String toNickname, ArrayList<GiftReceUser> receivers) {
        if (giftView == null || gift == null) {
            return;
        }
        giftView.setVisibility(View.VISIBLE);
        ImageLoader.loadImage(this, giftView, ApiUrl.giftImageUrl(gift.icon));
        // The hide is posted on the gift view itself, 2000 ms after the image was set.
        giftView.postDelayed(new Runnable() {
            @Override
            public void run() {
                giftView.setVisibility(View.GONE);
            }
        }, 2000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_send_gift:
                // 礼物送给这条动态的作者
                if (anchorInfo == null) {
                    return;
                }
                // The panel is initialised with the host each time before its receiver is set to
                // the author; a missing user leaves the nickname null.
                giftPanel.init(getActivity());
                giftPanel.setToUser(anchorInfo.getUser_id(), anchorInfo.user == null ? null : anchorInfo.user.nickname);
                giftPanel.animateOffsetY(0, 150);
                break;
            case R.id.dynamicRoot:
                // A tap on the background closes an open gift panel.
                giftPanel.handleBack();
                break;
            case R.id.iv_report:
                if (dynamicId == null) {
                    return;
                }
                // The report dialog is built once and reused; its callback is a
                // DynamicMenuListener tied to this fragment.
                if (reportDialog == null) {
                    reportDialog = new ReportVideoDialog(getActivity());
                    reportDialog.setCallback(new DynamicMenuListener(this));
                }
                reportDialog.show();
                break;
        }
    }

    /**
     * Confirming the tip records it and lets the video play; cancelling is left to the fragment.
     */
    private static class Network4GListener extends NetworkStateListener {

        Network4GListener(DynamicFragment ref) {
            super(ref);
        }

        /**
         * The base confirm runs first, then the flag is lifted before startVideo, which would
         * otherwise return at once.
         */
        @Override
        public void onConfirm() {
            super.onConfirm();
            owner.playAllowed = true;
            owner.startVideo();
        }
    }
}
