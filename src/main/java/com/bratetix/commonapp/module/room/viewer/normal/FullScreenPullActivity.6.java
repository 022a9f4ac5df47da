package com.bratetix.commonapp.module.room.viewer.normal;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.provider.Settings;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.bratetix.agora.AgoraHelper;
import com.bratetix.beauty.BeautyHelper;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.flavors.EmojiSvgaProvider;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.AnchorLeaveData;
import com.bratetix.commonapp.module.room.extra.PKValueView;
import com.bratetix.commonapp.module.room.extra.RoomUIInfoChangeData;
import com.bratetix.commonapp.module.room.extra.VideoPauseData;
import com.bratetix.commonapp.module.room.extra.likeyy.VideoCoverChangeData;
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.LikeYyDialog;
import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.PKZhuanPanWebRL;
import com.bratetix.commonapp.module.room.extra.pk.muteview.PkMuteView;
import com.bratetix.commonapp.module.room.extra.shouhu.ShouHuLuxView;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanListView;
import com.bratetix.commonapp.module.room.extra.webgame.ChouJiangGameWebRL;
import com.bratetix.commonapp.module.room.launcher.RoomLauncher;
import com.bratetix.commonapp.module.room.launcher.helper.RoomHelper;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.UserInfoManager;
import com.bratetix.commonapp.module.yushang.view.product.RoomProductListView;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.dialog.emoji.EmojiSvgaItem;
import com.bratetix.commonapp.widget.dialog.web.ChengfaHelpDialog;
import com.bratetix.commonapp.widget.view.PeriscopeLayout;
import com.bratetix.commonapp.widget.view.edit.KeyboardPopup;
import com.bratetix.commonapp.widget.view.followtip.RoomFollowTipView;
import com.bratetix.commonapp.widget.view.lianmai.LianMaiIconView;
import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;
import com.bratetix.commonapp.widget.view.roomedit.RoomEditView;
import com.bratetix.commonapp.widget.view.roomflymsg.FirstMarqueeFlyView;
import com.bratetix.commonapp.widget.view.roomflymsg.NormalFlyMsgView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgame.Touch;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuListView;
import com.bratetix.commonapp.widget.view.roomlqadv.RoomLQAdvListView;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuIconView;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuListView;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.AdminUserRL;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.BlackUserRL;
import com.bratetix.commonapp.widget.view.roomuser.micwaituser.MicWaitUserRL;
import com.bratetix.commonapp.widget.view.roomuser.mix.MixUserListView;
import com.bratetix.commonapp.widget.view.roomuser.normal.RoomUserListRL;
import com.bratetix.commonapp.widget.view.showinggift.ShowingGiftRL;
import com.bratetix.commonapp.widget.view.task.DayTaskFloatView;
import com.bratetix.commonapp.widget.view.usercard.UserCardRL;
import com.bratetix.live.entity.AlertInfo;
import com.bratetix.live.entity.VerboseInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.player.KSYHardwareDecodeWhiteList;
import com.ksyun.media.player.KSYMediaPlayer;
import com.ksyun.media.player.KSYTextureView;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.textview.AlwaysMarqueeTextView;
import lib.util.ListUtil;
import lib.util.StringUtil;

public class FullScreenPullActivity extends ViewerActivity implements ViewPager.OnPageChangeListener, KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {
    private VideoCoverChangeData videoCoverChangeData;
    private VideoPauseData videoPauseData;
    private AnchorLeaveData anchorLeaveData;
    private ContentObserver settingsObserver;
    AgoraHelper agoraHelper;
    private FrameLayout rootLayout;
    private FrameLayout glViewLayout;
    private GLSurfaceView glSurfaceView;
    private SurfaceView leftSurfaceView;
    private SurfaceView remoteSurfaceView;
    private RoomLQAdvListView lqAdvListView;
    RoomMsgRL roomMsgView;
    KSYTextureView playerView;  // 直播播放器
    private RelativeLayout actionRL;
    private RelativeLayout contentRL;
    private View touchView;
    private View anchorView;
    private View coverView;
    private UserCardRL userCardRL;
    RoomGiftRL roomGiftView;
    RoomEditView roomEditView;
    RoomWebRL roomWebView;
    private BlackUserRL blackUserRL;
    private AdminUserRL adminUserRL;
    private ExecutorService executor;
    UserCache userCache;
    private PeriscopeLayout periscopeLayout;
    NormalFlyMsgView normalFlyMsgView;
    private ShowingGiftRL showingGiftRL;
    LuxGiftView luxGiftView;
    private AlwaysMarqueeTextView marqueeText;
    AlwaysMarqueeTextView marqueeTextView;
    private FirstMarqueeFlyView firstMarqueeFlyView;
    private boolean autoFocus = true;
    private NotifyUserData notifyUserData;
    private ArrayList<Touch> touchList;
    private int lastState = 0;
    private VerboseInfo verboseInfo;
    private AlertInfo alertInfo;
    private RoomUIInfoChangeData roomUiInfoChangeData;
    private RoomUserListRL userListView;
    private FaHongBaoRL faHongBaoRL;
    private RoomFollowTipView advView;
    private BeautyHelper beautyHelper;
    private boolean flipped = false;
    private int pendingRetry = 0;
    boolean cameraReady = false;
    boolean isAnchor = false;
    private boolean anchorLeaveFlag = false;
    private boolean anchorPausedFlag = false;
    private boolean touchActive = false;
    private PKValueView pkValueView;
    private LianMaiIconView lianMaiIconView;
    boolean isLinkPending = false;
    boolean audienceLianMai = false;
    boolean isLianMaiLinking = false;
    boolean marryFlag = false;
    boolean isMarryStarted = false;
    boolean isGiftMenuShown = false;
    boolean isInvited = false;
    LianMaiPkView lianMaiPkView;
    MarryLoveView marryLoveView;
    AudioAUserView audioUserView;
    private LikeYyDialog lianMaiHelper;
    private WanListView wanListView;
    private RoomLauncher mRoomLauncher;
    private RoomHelper roomHelper;
    private KeyboardPopup editDialog;
    private User currentUser;

    Bitmap coverBitmap;
    Bitmap blurBitmap;
    Bitmap avatarBitmap;
    Bitmap avatarBitmap2;
    Bitmap bitmapFive;
    Bitmap bitmapSix;
    Bitmap bitmapSeven;
    Bitmap anchorLeaveBitmap;

    MixUserListView mixUserListView;
    GuiZuListView guiZuListView;
    private ShouHuListView shouHuListView;
    private ShouHuIconView shouHuIconView;
    ShouHuLuxView shouHuLuxView;
    private PKZhuanPanWebRL pkZhuanPanWebRL;
    private MicWaitUserRL micWaitUserRL;
    private DayTaskFloatView dayTaskFloatView;
    private ChouJiangGameWebRL chouJiangGameView;
    private RoomProductListView productListView;
    private ImageView coverImageView;
    private ImageView chouJiangIconView;
    private ImageView gameIconView;
    private ImageView centerIcon;
    private ImageView avatarBadgeImage;
    private PkMuteView pkMuteView;

    private RedPackFramLayout redPackLayout;
    private ServiceRedPackFramLayout serviceRedPackLayout;

    private boolean firstReady = false;
    private boolean secondReady = false;
    private boolean readyHandled = false;

    /**
     * One event instance is reused for every cover-change post rather than allocating a new one
     * each time.
     */
    private void sendVideoCoverChange() {
        if (videoCoverChangeData == null) {
            videoCoverChangeData = new VideoCoverChangeData();
        }
        EventBus.getDefault().post(videoCoverChangeData);
    }

    final void exitRoom() {
        roomDataHelper.requestAdminList(adminIds, roomNumber);
        adminUserRL.show(false);
    }

    private void refreshProductList() {
        if (productListView != null) {
            productListView.showForUser(roomInfo.userid);
        }
    }

    final void hideEditView() {
        if (roomEditView.isShowing()) {
            roomEditView.hide();
        }
    }

    final void loadBlackUsers() {
        blackUserRL.setActivity(this);
        blackUserRL.setRoomNumber(roomNumber);
        blackUserRL.show();
    }

    /**
     * Starts or restarts pulling the room's stream; it does nothing for the anchor or when the
     * room has no download address.
     */
    final void preparePlayer() { //执行播放
        if (isAnchor) {
            //主播不用考虑播放
            return;
        }
        if (StringUtil.isEmptyOrNull(roomInfo.download_video_add)) {
            return;
        }
        // pendingRetry is positive only after an earlier call reached prepareAsync, so a second
        // call first stops and resets the player before giving it the address again; setting a
        // data source on a player that has already played without reset is not accepted by the
        // player.
        if (pendingRetry > 0) {
            // 已播放过时，先调用reset再重新传递播放地址
            stopPlayer();
            playerView.reset();
        }
        String dataSource = roomInfo.download_video_add;
        {
            // An IOException from setDataSource is swallowed, and prepareAsync still runs with
            // whatever source the player holds.
            try {
                playerView.setDataSource(dataSource);
            } catch (IOException e) {
            }
        }
        // Hardware decode is chosen only when the whitelist reports status 12; either H.264 or
        // H.265 support selects the same hardware mode, and otherwise the player keeps its default
        // decode mode.
        if (KSYHardwareDecodeWhiteList.getInstance().getCurrentStatus() == 12) {
            if (KSYHardwareDecodeWhiteList.getInstance().supportHardwareDecodeH264()) {
                playerView.setDecodeMode(KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_HARDWARE);
            }
            if (KSYHardwareDecodeWhiteList.getInstance().supportHardwareDecodeH265()) {
                playerView.setDecodeMode(KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_HARDWARE);
            }
        }
        playerView.setVideoScalingMode(2);
        // Prepare and read timeouts for the stream, passed as the player's two timeout arguments.
        playerView.setTimeout(5, 30);
        playerView.prepareAsync();
        // Marks the player as having been handed a source, which is the condition the reset branch
        // above tests on the next call; stopPlayer lowers it again, so repeated stops can drive it
        // below zero and skip the reset.
        pendingRetry = 1;
    }

    final void syncEditContent() {
        if (editDialog != null) {
            editDialog.attachEditText(roomEditView.getEt_content());
        }
    }

    final void showChouJiangGame() {
        if (chouJiangGameView != null) {
            chouJiangGameView.openChoujiang(this, roomNumber);
        }
    }

    private void stopStreaming() {
        if (agoraHelper != null) {
            // Set before stopping the stream whenever an Agora helper exists, whether or not a
            // stream was running.
            flipped = true;
            agoraHelper.getStreamer().stopStream();
        }
    }

    /**
     * The marry view counts as open only while marryFlag is set; the other flags open an overlay
     * on their own.
     */
    private boolean hasOverlayOpen() {
        return marryLoveView != null && marryFlag
                || isMarryStarted
                || isGiftMenuShown
                || isInvited;
    }

    final void closeChouJiangGame() {
        if (chouJiangGameView != null) {
            chouJiangGameView.openZadan(this, roomNumber);
        }
    }

    /**
     * Undoes the camera and link-mic setup: the pull player is shown again, the Agora channel is
     * left and preview stopped, and every surface is removed from glViewLayout. The cameraReady
     * guard makes a second call a no-op.
     */
    final void releaseCameraViews() {
        if (cameraReady) {
            playerView.setVisibility(View.VISIBLE);
            agoraHelper.leaveChannel();
            agoraHelper.getStreamer().stopCameraPreview();
            agoraHelper.getStreamer().onPause();
            glSurfaceView.onPause();
            glSurfaceView.setVisibility(View.INVISIBLE);
            glViewLayout.setVisibility(View.INVISIBLE);
            glViewLayout.removeView(glSurfaceView);
            if (leftSurfaceView != null) {
                glViewLayout.removeView(leftSurfaceView);
                leftSurfaceView = null;
            }
            if (remoteSurfaceView != null) {
                glViewLayout.removeView(remoteSurfaceView);
                remoteSurfaceView = null;
            }
            hideBottomMask();
            // Dropping the GLSurfaceView reference here means a new one has to be created before
            // the camera can be used again.
            glSurfaceView = null;
            cameraReady = false;
            // The settings observer lives only while the camera views are up, so it is
            // unregistered together with them.
            unregisterSettingsObserver();
        }
    }

    final boolean isAudioUserViewShowing() {
        return audioUserView != null && audioUserView.isShowing();
    }

    /**
     * Pauses the Agora streamer only after a channel has been joined. Repeat-last-frame is
     * switched on first so that the remote side keeps seeing the last picture while the camera is
     * off.
     */
    private void pauseStreaming() {
        if (agoraHelper != null && agoraHelper.isJoined()) {
            agoraHelper.getStreamer().setEnableRepeatLastFrame(true);
            agoraHelper.getStreamer().onPause();
            agoraHelper.getStreamer().stopCameraPreview();
        }
        // The live session itself is paused only for the anchor; viewers just stop their local
        // preview.
        if (isAnchor) {
            if (RoomService.isRunning()) {
                RoomService.getInstance().pauseLive();
            }
            if (connectHelper != null) {
                connectHelper.pauseLive();
            }
        }
    }

    final void stopPlayer() {
        if (playerView != null) {
            playerView.stop();
            pendingRetry--;
        }
    }

    // 两个条件都就绪后只初始化一次
    private void initIfReady() {
        // Runs only once both readiness flags are set, and readyHandled keeps a later call from
        // binding views and starting the room a second time.
        if (!firstReady || !secondReady || readyHandled) {
            return;
        }
        // Set before the work so that a re-entrant call made while the views are being bound
        // returns at the check above.
        readyHandled = true;
        bindViews(rootLayout);
        bindRootLayout(rootLayout);
        {
            refreshRoomInfo();
            bindClickListeners();
            if (luxGiftView != null) {
                luxGiftView.resume();
            }
            onRoomStart();
        }
    }

    /**
     * Tear-down order matters: the player is stopped before it is released, and then the room
     * socket service and connectHelper are released.
     */
    private void releaseResources() {
        // Clearing autoFocus before the rest of the tear-down.
        autoFocus = false;
        loadAdmins();
        stopPlayer();
        if (playerView != null) {
            playerView.release();
        }
        if (RoomService.isRunning()) {
            RoomService.getInstance().release();
        }
        if (connectHelper != null) {
            connectHelper.release();
        }
    }

    private AlertInfo getAlertInfo() {
        if (alertInfo == null) {
            alertInfo = new AlertInfo();
        }
        return alertInfo;
    }

    /**
     * Treats a room that is known and not live as the anchor having left; a null roomInfo is
     * ignored.
     */
    private void exitIfNotLiving() {
        if (roomInfo != null && !roomInfo.isLiving()) {
            onAnchorLeft();
        }
    }

    /**
     * Picks one dice-or-bomb emoji uniformly at random and sends the same tag through every
     * connection that is up. On an empty or null list nothing is sent, which also keeps nextInt
     * from being called with zero.
     */
    final void sendRandomEmoji() {
        ArrayList<EmojiSvgaItem> emojiList = EmojiSvgaProvider.getDiceAndBombItems(getResources());
        if (!ListUtil.isEmptyOrNull(emojiList)) {
            Random random = new Random();
            int index = random.nextInt(emojiList.size());
            if (RoomService.isRunning()) {
                RoomService.getInstance().sendEmoji(emojiList.get(index).tag);
            }
            if (connectHelper != null) {
                connectHelper.sendEmoji(emojiList.get(index).tag);
            }
        }
    }

    final AnchorLeaveData getAnchorLeaveData() {
        if (anchorLeaveData == null) {
            anchorLeaveData = new AnchorLeaveData();
        }
        return anchorLeaveData;
    }

    /**
     * An empty or null badge address hides the badge; otherwise the relative address is made
     * absolute before loading.
     */
    private void updateAvatarImage() {
        if (avatarBadgeImage != null) {
            if (StringUtil.isEmptyOrNull(roomInfo.avatar_rb)) {
                avatarBadgeImage.setVisibility(View.INVISIBLE);
            } else {
                String imgUrl = roomInfo.avatar_rb;
                ImageLoader.loadImage(this, avatarBadgeImage, ApiUrl.absoluteUrl(imgUrl));
                avatarBadgeImage.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Order: background, cover, streamer and room views are set up before the socket connects, so
     * incoming room messages have views to land on; playback and the anchor's user detail follow
     * the connect.
     */
    private void initRoomService() {
        loadBackground();
        loadCoverImage();
        initStreamer();
        initRoomViews();
        // The same session fields go to RoomService when it is running and to connectHelper when
        // it exists; either one, both or neither may connect.
        if (RoomService.isRunning()) {
            RoomService.getInstance().setSource(viewerSource);
            RoomService.getInstance().setNickname(userCache.nickname);
            RoomService.getInstance().setHost(ApiUrl.wsHost);
            RoomService.getInstance().setRoomNumber(roomNumber);//房间号
            RoomService.getInstance().setToken(userCache.token);
            RoomService.getInstance().setUserId(userCache.userid);//用户id
            RoomService.getInstance().setUserNumber(userCache.usernumber);
            RoomService.getInstance().connect();
        }
        if (connectHelper != null) {
            connectHelper.setSource(viewerSource);
            connectHelper.setNickname(userCache.nickname);
            connectHelper.setHost(ApiUrl.wsHost);
            connectHelper.setRoomNumber(roomNumber);//房间号
            connectHelper.setToken(userCache.token);
            connectHelper.setUserId(userCache.userid);//用户id
            connectHelper.setUserNumber(userCache.usernumber);
            connectHelper.connect();
        }
        preparePlayer();
        loadAnchorUser();
    }

    /**
     * The pool is created on first use and kept; a cached pool grows threads on demand and reuses
     * idle ones.
     */
    private ExecutorService getThreadPool() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        return executor;
    }

    private void updateUserRoleIcon() {
        if (centerIcon != null) {
            if (currentUser == null) {
                centerIcon.setVisibility(View.INVISIBLE);
                return;
            }
            // The centre icon is shown only for role 4; a missing user or any other role hides it.
            if (4 == currentUser.getUserRole()) {
                centerIcon.setVisibility(View.VISIBLE);
                return;
            }
            centerIcon.setVisibility(View.INVISIBLE);
        }
    }

    private void resumeViews() {
        resumeAgoraAndService();
        if (beautyHelper != null && cameraReady) {
            beautyHelper.onResume();
        }
        if (roomWebView != null) {
            roomWebView.resume();
        }
        if (luxGiftView != null) {
            luxGiftView.resume();
        }
        if (marqueeText != null) {
            marqueeText.startMarquee();
        }
        if (marqueeTextView != null) {
            marqueeTextView.startMarquee();
        }
    }

    /**
     * The event object is reused, but the user cache is attached again on every call so that it
     * always carries the current cache.
     */
    private NotifyUserData getNotifyUserData() {
        if (notifyUserData == null) {
            notifyUserData = new NotifyUserData();
        }
        notifyUserData.userCache = userCache;
        return notifyUserData;
    }

    /**
     * True only when the PK view exists and any link-mic stage is in progress: the audience link,
     * a pending request or an active link.
     */
    private boolean isLianMaiPkActive() {
        return lianMaiPkView != null && (audienceLianMai || isLinkPending || isLianMaiLinking);
    }

    /**
     * Registers once for changes under the system settings URI, including descendant URIs; the
     * null check prevents duplicate registration, and unregisterSettingsObserver clears the field
     * so that it can be registered again.
     */
    private void registerSettingsObserver() {
        if (settingsObserver == null) {
            settingsObserver = new SettingsObserver(this, null);
            // Registered on the application context, so it has to be removed explicitly or it
            // outlives this activity.
            this.getApplicationContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, settingsObserver);
        }
    }

    private RoomUIInfoChangeData getRoomUiInfoChangeData() {
        if (roomUiInfoChangeData == null) {
            roomUiInfoChangeData = new RoomUIInfoChangeData();
        }
        return roomUiInfoChangeData;
    }

    private UserInfoManager userInfoLoader;

    /**
     * Fetches the anchor's details only when the centre icon exists, since that icon is what shows
     * the result; the loader is created once and reused.
     */
    private void loadAnchorUser() {
        if (centerIcon != null) {
            if (userInfoLoader == null) {
                userInfoLoader = new UserInfoManager(getApplication());
            }
            userInfoLoader.fetchUserDetail(roomInfo.userid);
        }
    }

    /**
     * Each bitmap is recycled only if it is not already recycled and then nulled, so calling this
     * twice is harmless; nothing may still draw these bitmaps after this runs.
     */
    private void recycleBitmaps() {
        if (coverBitmap != null) {
            if (!coverBitmap.isRecycled()) {
                coverBitmap.recycle();//  销毁bitmap
            }
            coverBitmap = null;
        }
        if (blurBitmap != null) {
            if (!blurBitmap.isRecycled()) {
                blurBitmap.recycle();//  销毁bitmap
            }
            blurBitmap = null;
        }
        if (avatarBitmap != null) {
            if (!avatarBitmap.isRecycled()) {
                avatarBitmap.recycle();//  销毁bitmap
            }
            avatarBitmap = null;
        }
        if (avatarBitmap2 != null) {
            if (!avatarBitmap2.isRecycled()) {
                avatarBitmap2.recycle();//  销毁bitmap
            }
            avatarBitmap2 = null;
        }

        if (bitmapFive != null) {
            if (!bitmapFive.isRecycled()) {
                bitmapFive.recycle();//  销毁bitmap
            }
            bitmapFive = null;
        }

        if (bitmapSix != null) {
            if (!bitmapSix.isRecycled()) {
                bitmapSix.recycle();//  销毁bitmap
            }
            bitmapSix = null;
        }

        if (bitmapSeven != null) {
            if (!bitmapSeven.isRecycled()) {
                bitmapSeven.recycle();//  销毁bitmap
            }
            bitmapSeven = null;
        }
        if (anchorLeaveBitmap != null) {
            if (!anchorLeaveBitmap.isRecycled()) {
                anchorLeaveBitmap.recycle();//  销毁bitmap
            }
            anchorLeaveBitmap = null;
        }
    }

    private VerboseInfo getVerboseInfo() {
        if (verboseInfo == null) {
            verboseInfo = new VerboseInfo();
        }
        return verboseInfo;
    }

    /**
     * Stops touch tracking and drops the recorded points; a null list is left as it is.
     */
    private void clearTouches() {
        touchActive = false;
        if (touchList != null) {
            touchList.clear();
        }
    }

    private void releaseAgora() {
        if (agoraHelper != null) {
            agoraHelper.release();
        }
    }

    final VideoPauseData getVideoPauseData() {
        if (videoPauseData == null) {
            videoPauseData = new VideoPauseData();
        }
        return videoPauseData;
    }

    /**
     * Blanks the game and bottom addresses on the shared roomInfo and hands it back so the web
     * layer drops both pages.
     */
    private void clearRoomUrls() {
        roomInfo.game_url = "";
        roomInfo.bottom_url = "";
        roomWebView.setRoomInfo(roomInfo);
    }

    /**
     * Each widget releases or unregisters its own listeners and bus subscriptions; null checks
     * cover widgets that this layout never bound.
     */
    private void destroyWidgets() {
        if (roomGiftView != null) {
            roomGiftView.release();
        }
        if (roomWebView != null) {
            roomWebView.release();
        }
        if (roomMsgView != null) {
            roomMsgView.release();
        }
        if (normalFlyMsgView != null) {
            normalFlyMsgView.release();
        }
        if (showingGiftRL != null) {
            showingGiftRL.release();
        }
        if (luxGiftView != null) {
            luxGiftView.release();
        }
        if (blackUserRL != null) {
            blackUserRL.unregister();
        }
        if (adminUserRL != null) {
            adminUserRL.unregister();
        }
        if (userCardRL != null) {
            userCardRL.release();
        }
        if (serviceRedPackLayout != null) {
            serviceRedPackLayout.detach();
        }
        if (redPackLayout != null) {
            redPackLayout.detach();
        }
        if (userListView != null) {
            userListView.release();
        }
        if (guiZuListView != null) {
            guiZuListView.unregisterBus();
        }
        if (mixUserListView != null) {
            mixUserListView.release();
        }
        if (shouHuListView != null) {
            shouHuListView.unregister();
        }
        if (lqAdvListView != null) {
            lqAdvListView.unregisterBus();
        }
        if (wanListView != null) {
            wanListView.unregisterBus();
        }
        if (marqueeText != null) {
            marqueeText.stopMarquee();
        }
        if (marqueeTextView != null) {
            marqueeTextView.stopMarquee();
        }
        if (pkValueView != null) {
            pkValueView.release();
        }
        if (firstMarqueeFlyView != null) {
            firstMarqueeFlyView.release();
        }
        if (lianMaiPkView != null) {
            lianMaiPkView.release();
        }
        if (marryLoveView != null) {
            marryLoveView.release();
        }
        if (shouHuLuxView != null) {
            shouHuLuxView.stop();
        }
        if (pkZhuanPanWebRL != null) {
            pkZhuanPanWebRL.release();
        }
        if (audioUserView != null) {
            audioUserView.release();
        }
        if (micWaitUserRL != null) {
            micWaitUserRL.unregister();
        }
        if (dayTaskFloatView != null) {
            dayTaskFloatView.release();
        }
        if (chouJiangGameView != null) {
            chouJiangGameView.release();
        }
        if (productListView != null) {
            productListView.unregister();
        }
        if (pkMuteView != null) {
            pkMuteView.unregister();
        }
    }

    private void openJoinFgActivity() {
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", roomNumber);
        intent.putExtra("USERID", roomInfo.userid);
        ActivityRouter.getRoute("JOINFGACTIVITY").startActivity(this, intent);

    }

    /**
     * Zero offsets and no event put the vertical swipe layout back at its rest position.
     */
    final void resetLayout() {
        handleVerticalSwipeUp(0.0F, 0.0F, null);
    }

    private void unregisterSettingsObserver() {
        if (settingsObserver != null) {
            this.getApplicationContext().getContentResolver().unregisterContentObserver(settingsObserver);
            settingsObserver = null;
        }
    }

    private ChengfaHelpDialog webDialog;

    final void openGuiZuActivity() {
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", roomNumber);
        ActivityRouter.getRoute("GUIZUACTIVITY").startActivity(this, intent);
    }


}
