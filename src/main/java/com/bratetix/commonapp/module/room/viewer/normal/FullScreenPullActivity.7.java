package com.bratetix.commonapp.module.room.viewer.normal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bratetix.agora.AgoraHelper;
import com.bratetix.beauty.BeautyHelper;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.pushvideo.PushParamCache;
import com.bratetix.commonapp.cache.screen.ScreenCache;
import com.bratetix.commonapp.cache.txt.TipCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.RoomManageDialog;
import com.bratetix.commonapp.module.room.extra.PKValueView;
import com.bratetix.commonapp.module.room.extra.RoomCloseView;
import com.bratetix.commonapp.module.room.extra.VideoCloseView;
import com.bratetix.commonapp.module.room.extra.VideoPauseView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.PKZhuanPanWebRL;
import com.bratetix.commonapp.module.room.extra.pk.muteview.PkMuteView;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanListView;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.module.yushang.view.product.RoomProductListView;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.dialog.web.ChengfaHelpDialog;
import com.bratetix.commonapp.widget.view.edit.EditParentView;
import com.bratetix.commonapp.widget.view.edit.KeyboardPopup;
import com.bratetix.commonapp.widget.view.followtip.RoomFollowTipView;
import com.bratetix.commonapp.widget.view.lianmai.LianMaiIconView;
import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;
import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomedit.RoomEditView;
import com.bratetix.commonapp.widget.view.roomflymsg.NormalFlyMsgView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgame.Touch;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuIconView;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuListView;
import com.bratetix.commonapp.widget.view.roomlqadv.RoomLQAdvListView;
import com.bratetix.commonapp.widget.view.roomlux.path.PathImageTouchView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuIconView;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuListView;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.AdminUserRL;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.BlackUserRL;
import com.bratetix.commonapp.widget.view.roomuser.micwaituser.MicWaitUserRL;
import com.bratetix.commonapp.widget.view.roomuser.mix.MixUserListView;
import com.bratetix.commonapp.widget.view.roomuser.normal.RoomUserListRL;
import com.bratetix.commonapp.widget.view.usercard.UserCardRL;
import com.bratetix.live.entity.PKEndInfo;
import com.bratetix.live.entity.PKStartInfo;
import com.bratetix.live.entity.TeamPkStartInfo;
import com.bratetix.live.entity.ZhuChiInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.player.KSYTextureView;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import java.util.ArrayList;

import lib.textview.AlwaysMarqueeTextView;
import lib.util.DateUtil;
import lib.util.DisplayUtil;
import lib.util.StringUtil;

public class FullScreenPullActivity extends ViewerActivity implements ViewPager.OnPageChangeListener,
        KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {

    private TextView anchorShouHuView;
    private TextView anchorFollowStatusView;
    private RoomUserListRL userListView;
    private GuiZuIconView guiZuIconView;
    GuiZuListView guiZuListView;
    private ShouHuListView shouHuListView;
    private ShouHuIconView shouHuIconView;
    UserCache userCache;
    private VideoCloseView videoCloseView;
    private int pkState;
    private PKStartInfo pkStartInfo;
    private VideoPauseView videoPauseView;
    private boolean pkStarted;
    private ZhuChiInfo zhuChiInfo;
    private FrameLayout rootLayout;
    private RoomCloseView roomCloseView;
    private long pkStartTime;
    private ImageView audioViewBgView;
    KSYTextureView playerView;
    private PKValueView pkValueView;
    String pcNumber;
    ImageView backgroundImage;
    LianMaiPkView lianMaiPkView;
    Bitmap blurBitmap;
    private ImageView rightIcon;
    MarryLoveView marryLoveView;
    private PKEndInfo pkEndInfo;
    private TextView titleText;
    private View bottomBarView;
    private ImageView coverImageTwo;
    private long pkEndTime;
    private ImageView bottomCoverView;
    private RoomLQAdvListView lqAdvListView;
    private LinearLayout bottomLayout;
    private PathImageTouchView pathImageTouchView;
    RoomGiftRL roomGiftView;
    private WanListView wanListView;
    private EditParentView editParentView;
    private AlwaysMarqueeTextView marqueeText;
    private KeyboardPopup editDialog;
    private ImageView rightCoverView;
    private ImageView leftCoverView;
    RoomEditView roomEditView;
    RoomBottomIconView bottomIconView;
    MixUserListView mixUserListView;
    RoomWebRL roomWebView;
    private LianMaiIconView lianMaiIconView;
    private RelativeLayout contentRL;
    private RoomManageDialog adapterHelper;
    private View touchView;
    Bitmap coverBitmap;
    private PKZhuanPanWebRL pkZhuanPanWebRL;
    RoomMsgRL roomMsgView;
    AudioAUserView audioUserView;
    Bitmap avatarBitmap;
    NormalFlyMsgView normalFlyMsgView;
    private MicWaitUserRL micWaitUserRL;
    TeamPkStartInfo teamPkStartInfo;
    private ImageView chouJiangIconView;
    private ImageView bottomImage;
    private ImageView centerIcon;
    private UserCardRL userCardRL;
    private RoomProductListView productListView;
    private AdminUserRL adminUserRL;
    private BlackUserRL blackUserRL;
    private PkMuteView pkMuteView;
    private RedPackFramLayout redPackLayout;
    TipCache tipCache;
    private ServiceRedPackFramLayout serviceRedPackLayout;
    private ChengfaHelpDialog webDialog;
    private RoomFollowTipView advView;
    private ArrayList<Touch> touchList;
    private FloatAdvFL floatAdvFL;
    private LinearLayout leftLayout;
    AgoraHelper agoraHelper;
    private LinearLayout bottomPanel;
    private BeautyHelper beautyHelper;
    private TextView countText;
    private PushParamCache pushParamCache;
    private TextView leftText;
    private TextView centerText;
    private RelativeLayout anchorLayout;
    private boolean hasPendingInit = false;
    private boolean hasCover = false;
    private boolean autoFocus = true;
    private boolean advShown = false;
    boolean cameraReady = false;
    boolean coverVisible = true;
    boolean micOn = true;
    boolean isAnchor = false;
    private boolean anchorLeaveFlag = false;
    private boolean anchorPausedFlag = false;
    long animDuration = 150L;
    private boolean videoSizeReady = false;
    private boolean playerPrepared = false;
    private boolean firstFrameRendered = false;
    boolean isLinkPending = false;
    boolean audienceLianMai = false;
    boolean isLianMaiLinking = false;
    boolean marryFlag = false;
    boolean isMarryStarted = false;
    boolean isGiftMenuShown = false;
    boolean isInvited = false;
    boolean fadingOut = false;

    final void resetTouch() {
        // Zero offsets and a null event make the vertical swipe handler return to its resting
        // position.
        handleVerticalSwipeDown(0.0F, 0.0F, null);
    }

    // Sizes the message list and red packs to the space below the lowest visible interaction panel
    final void adjustBottomLayout() {
        int redPackY = 0;
        int bottomY;
        int msgHeight;
        if (lianMaiPkView != null && lianMaiPkView.getVisibility() == View.VISIBLE) {
            bottomY = (int) DisplayUtil.getViewBottomY(lianMaiPkView);
            msgHeight = ScreenCache.getCache(getApplication()).screenHeight - bottomY;
        } else {
            bottomY = 0;
            msgHeight = 0;
        }
        // Each check below runs only while msgHeight is still 0, so the first visible panel in the
        // order lianmai, marry, audio, PK decides the message area.
        if (marryLoveView != null && msgHeight == 0 && marryLoveView.getVisibility() == View.VISIBLE) {
            bottomY = (int) DisplayUtil.getViewBottomY(marryLoveView.getBottomView());
            msgHeight = ScreenCache.getCache(getApplication()).screenHeight - bottomY;
        }
        if (audioUserView != null && msgHeight == 0 && audioUserView.getVisibility() == View.VISIBLE) {
            bottomY = (int) DisplayUtil.getViewBottomY(audioUserView);
            msgHeight = ScreenCache.getCache(getApplication()).screenHeight - bottomY;
        }
        if (pkValueView != null && msgHeight == 0 && pkValueView.getVisibility() == View.VISIBLE) {
            // A collapsed PK bar, or pkState of zero or less, leaves msgHeight at 0 so that the
            // default cap applies further down.
            if (pkValueView.isCollapsed() || pkState <= 0) {
                msgHeight = 0;
            } else {
                redPackY = (int) DisplayUtil.getViewBottomY(pkValueView.getBottomView());
                msgHeight = ScreenCache.getCache(getApplication()).screenHeight - redPackY;
            }
        } else {
            redPackY = bottomY;
        }
        if (redPackLayout != null) {
            redPackLayout.setOffsetY(redPackY);
        }
        if (serviceRedPackLayout != null) {
            serviceRedPackLayout.setOffsetY(redPackY);
        }
        // The message list is capped at a third of the screen height. With screenHeight 1920 the
        // cap is 639 px. A zero height (no panel) also takes the cap.
        int maxHeight = (int) (ScreenCache.getCache(getApplication()).screenHeight * 0.333F);
        if (msgHeight == 0 || msgHeight > maxHeight) {
            msgHeight = maxHeight;
        }
        if (roomMsgView != null) {
            roomMsgView.setMsgHeight(msgHeight, true);
            if (normalFlyMsgView != null) {
                // The fly messages are placed after the message list is resized, so they sit right
                // above its new top.
                normalFlyMsgView.setBottomY(roomMsgView.getMsgTop());
            }
        }
    }

    final void openLiveActivity() {
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", roomNumber);
        ActivityRouter.getRoute("KAISHOUHUACTIVITY").startActivity(this, intent);
    }

    final void fadeOutCover() {
        // Once a fade has begun, it is not started again; fadingOut is expected to be set by the
        // fade listener.
        if (fadingOut) {
            return;
        }
        backgroundImage.animate().alpha(0f).setDuration(500).setListener(new CoverFadeListener(this));
    }

    private void resumeAgoraAndService() {
        // The camera preview is only restarted when the Agora streamer exists and the camera was
        // reported ready. Otherwise there is no preview to resume.
        if (agoraHelper != null && cameraReady) {
            agoraHelper.getStreamer().startCameraPreview();
            agoraHelper.getStreamer().onResume();
            agoraHelper.getStreamer().setEnableRepeatLastFrame(false);
        }
        // The anchor resumes both the running global RoomService and this activity's own
        // roomService reference, if each is present.
        if (isAnchor) {
            if (RoomService.isRunning()) {
                RoomService service = RoomService.getInstance();
                service.resumeLive();
            }
            if (roomService != null) {
                roomService.resumeLive();
            }
        }
    }

    private void updateCoverImage() {
        // Without an avatar bitmap the user info is loaded first. The leave or close overlay can
        // only be drawn once the bitmap is there.
        if (avatarBitmap != null) {
            // When the anchor has left, playback stops and the avatar covers the video. Otherwise
            // playback restarts only if the cover state allows it.
            if (anchorLeaveFlag) {
                stopPlayer();
                roomCloseView.setVisibility(View.VISIBLE);
                roomCloseView.setImageBitmap(avatarBitmap);
            } else {
                if (coverVisible) {
                    preparePlayer();
                }
                roomCloseView.setImageBitmap(null);
                roomCloseView.setVisibility(View.INVISIBLE);
            }
        } else {
            loadUserInfo();
        }
    }

    private void hideBottomMask() {
        bottomBarView.setVisibility(View.INVISIBLE);
    }

    private void bindClickListeners() {
        rightIcon.setOnClickListener(this);
        leftLayout.setOnClickListener(this);
        if (bottomPanel != null) {
            bottomPanel.setOnClickListener(this);
        }
        if (lianMaiIconView != null) {
            lianMaiIconView.setOnClickListener(this);
        }
        anchorLayout.setOnClickListener(this);
        bottomBarView.setOnClickListener(this);
        if (chouJiangIconView != null) {
            chouJiangIconView.setOnClickListener(this);
        }
        if (centerIcon != null) {
            centerIcon.setOnClickListener(this);
        }
        if (pkMuteView != null) {
            pkMuteView.setOnClickListener(this);
        }
        if (wanListView != null) {
            wanListView.setListener(new WanListListener(this));
        }
        if (coverImageTwo != null) {
            coverImageTwo.setOnClickListener(this);
        }
        if (bottomCoverView != null) {
            bottomCoverView.setOnClickListener(this);
        }

        shouHuIconView.setOnClickListener(this);
        anchorFollowStatusView.setOnClickListener(this);
        if (anchorShouHuView != null) {
            anchorShouHuView.setOnClickListener(this);
        }
        if (bottomImage != null) {
            bottomImage.setOnClickListener(this);
        }
        // The touch view feeds onTouch for the swipe handling between rooms.
        touchView.setOnTouchListener(this);
        if (pathImageTouchView != null) {
            pathImageTouchView.setListener(new PathImageTouchListener(this));
        }
        if (bottomLayout != null) {
            bottomLayout.setOnClickListener(this);
        }
        if (lqAdvListView != null) {
            lqAdvListView.setListener(new LQAdvListListener(this));
        }
        roomCloseView.setListener(new RoomCloseListener(this));
        floatAdvFL.setListener(new FloatAdvListener(this));
        if (shouHuListView != null) {
            shouHuListView.setListener(new ShouHuListListener(this));
        }
        if (productListView != null) {
            productListView.setListener(new ProductListListener(this));
        }
        if (mixUserListView != null) {
            mixUserListView.setListener(new MixUserListListener(this));
        }
        if (guiZuListView != null) {
            guiZuListView.setListener(new GuiZuListListener(this));
        }
        guiZuIconView.setListener(new GuiZuIconListener(this));
        userListView.setListener(new RoomUserListListener(this));
        faHongBaoRL.setListener(new FaHongBaoListener(this));
        redPackLayout.setListener(new RedPackListener(this));
        serviceRedPackLayout.setListener(new ServiceRedPackListener(this));
        blackUserRL.setListener(new BlackUserListener(this));
        adminUserRL.setListener(new AdminUserListener(this));
        userCardRL.setListener(new UserCardListener(this));
        normalFlyMsgView.setListener(new FlyMsgListener(this));

        // The player size and prepared callbacks are registered before playback begins, so the
        // first events are not missed.
        playerView.setOnVideoSizeChangedListener(new VideoSizeChangedListener(this));
        playerView.setOnPreparedListener(new PlayerPreparedListener(this));

        roomWebView.setListener(new RoomWebListener(this));
        bottomIconView.setListener(new BottomIconListener(this));

        roomMsgView.setListener(new RoomMsgListener(this));
        roomGiftView.setListener(new RoomGiftListener(this));

        // The keyboard popup is created here, so it exists only after the click listeners are
        // bound.
        editDialog = new KeyboardPopup(this);
        editDialog.setOnEditListener(new EditPopupListener(this));
        roomEditView.setListener(new RoomEditListener(this));

        if (lianMaiPkView != null) {
            lianMaiPkView.setListener(new LianMaiPkListener(this));
        }

        if (marryLoveView != null) {
            marryLoveView.setListener(new MarryLoveListener(this));
        }

        if (pkZhuanPanWebRL != null) {
            pkZhuanPanWebRL.setListener(new PkZhuanPanListener(this));
        }

        if (audioUserView != null) {
            audioUserView.setListener(new AudioUserListener(this));
        }

        if (micWaitUserRL != null) {
            micWaitUserRL.setListener(new MicWaitUserListener(this));
        }

        if (marqueeText != null) {
            marqueeText.setOnClickListener(new MarqueeClickListener(this));
        }
    }

    private void updateSecondCover() {
        // This mirrors updateCoverImage for the paused state, using coverBitmap and
        // videoPauseView.
        if (coverBitmap != null) {
            if (anchorPausedFlag) {
                stopPlayer();
                videoPauseView.setVisibility(View.VISIBLE);
                videoPauseView.setImageBitmap(coverBitmap);
            } else {
                if (coverVisible) {
                    preparePlayer();
                }
                videoPauseView.setImageBitmap(null);
                videoPauseView.setVisibility(View.INVISIBLE);
            }
        } else {
            submitUserTask();
        }
    }

    final void removeAdvView() {
        // advView is set to null so showAdvView can create a new tip later.
        if (advView != null) {
            rootLayout.removeView(advView);
            advView = null;
        }
    }

    private void openUserInfoActivity() {
        Intent intent = new Intent();
        intent.putExtra("USERID", roomInfo.userid);
        ActivityRouter.getRoute("USERINFOACTIVITY").startActivity(this, intent);
        // The user page slides in from the right while this screen stays in place.
        overridePendingTransition(com.bratetix.commonapp.R.anim.activity_in_rtl,
                com.bratetix.commonapp.R.anim.activity_out_stay);
    }

    final void updateCoverVisibility() {
        // With coverVisible false, playback stops and the cover is shown. With it true, playback
        // restarts unless the anchor has paused.
        if (coverBitmap != null) {
            if (coverVisible) {
                if (!anchorPausedFlag) {
                    preparePlayer();
                }
                videoCloseView.setImageBitmap(null);
                videoCloseView.setVisibility(View.INVISIBLE);
            } else {
                stopPlayer();
                videoCloseView.setVisibility(View.VISIBLE);
                videoCloseView.setImageBitmap(coverBitmap);
            }
        } else {
            loadRoomDetails();
        }
    }

    private void clearCoverImages() {
        if (leftCoverView != null) {
            leftCoverView.setImageBitmap(null);
            leftCoverView.setVisibility(View.INVISIBLE);
        }
        if (rightCoverView != null) {
            rightCoverView.setImageBitmap(null);
            rightCoverView.setVisibility(View.INVISIBLE);
        }
    }

    private void showCoverImage() {
        // The cover image URL is built from the room cover path through ApiUrl.
        ImageLoader.loadImage(this, backgroundImage, ApiUrl.absoluteUrl(getRoomCover()));
        backgroundImage.setVisibility(View.VISIBLE);
    }

    final void unfavorite() {
        // The follow state is changed locally only; "0" means the room is not followed.
        roomInfo.isfav = "0";
        show4GTip();
    }

    /**
     * This clears lianmai and PK state when switching rooms. An anchor changes its own room, while
     * a viewer restarts playback and drops the camera views.
     */
    final void resetForNewRoom() {
        if (lianMaiPkView != null) {
            lianMaiPkView.reset();
            // The layout is recomputed after the reset, because the lianmai panel may no longer be
            // visible.
            adjustBottomLayout();
        }
        if (audioUserView != null) {
            audioUserView.clearUsers();
            if (zhuChiInfo != null) {
                audioUserView.setZhuChi(zhuChiInfo.avatar, zhuChiInfo.nickname);
            }
        }
        setTopIconVisible(true);
        bottomIconView.setLianMaiMode(false);
        if (isAnchor) {
            changeRoom(roomNumber);
        } else {
            preparePlayer();
            releaseCameraViews();
        }
        hideCoverImages();
        this.teamPkStartInfo = null;
        this.audienceLianMai = false;
        this.isLinkPending = false;
        this.isLianMaiLinking = false;
        layoutVideoView();
        // The mic returns to on so the next room does not start out muted.
        micOn = true;
    }

    private void showBottomMask() {
        bottomBarView.setVisibility(View.VISIBLE);
    }

    final void resumeVoicing() {
        // The mic is unmuted only on panels where this user is actually on the mic. The Agora mute
        // is lifted in every case.
        if (audienceLianMai || isLinkPending || isLianMaiLinking) {
            if (lianMaiPkView != null && lianMaiPkView.isOnMic()) {
                lianMaiPkView.setVoicing(true);
                bottomIconView.setMicOn(true);
            }
        }
        if (marryFlag || isMarryStarted || isGiftMenuShown || isInvited) {
            if (marryLoveView != null && marryLoveView.isOnMic()) {
                marryLoveView.setVoicing(true);
                bottomIconView.setMicOn(true);
            }
        }
        if (isAudioUserViewShowing() && audioUserView.isOnMic()) {
            audioUserView.setVoicing(true);
            bottomIconView.setMicOn(true);
        }
        if (agoraHelper != null) {
            agoraHelper.setMuted(false);
            agoraHelper.setSpeaking(true);
        }
    }

    private void resetViews() {
        clearCoverImages();
        layoutVideoView();
    }

    final void showFaHongBao() {
        faHongBaoRL.show(this, userCache);
    }

    private void clearSecondCovers() {
        if (leftCoverView != null) {
            leftCoverView.setImageBitmap(null);
            leftCoverView.setVisibility(View.INVISIBLE);
        }
        if (rightCoverView != null) {
            rightCoverView.setImageBitmap(null);
            rightCoverView.setVisibility(View.INVISIBLE);
        }
    }

    final void showAdvView() {
        // The follow tip is never shown for a room that is already followed or whose anchor has
        // left, and it is shown at most once at a time.
        if (roomInfo.isFav()) {
            return;
        }
        if (anchorLeaveFlag) {
            return;
        }
        if (advView == null) {
            advView = new RoomFollowTipView(this);
            advView.setInfo(roomInfo);
            rootLayout.addView(advView);
            // The tip is removed by AdvTimeoutTask after 10 seconds.
            runDelayed(new AdvTimeoutTask(this), 10000);
            advView.setListener(new AdvViewListener(this));
        }
    }

    // Fills the PK bar from the running PK, or from the PK result while the punish time runs
    private void updatePkView(String winnerNumber) {
        computeVideoLayout();
        computeScreenSizes();
        if (pkStarted) {
            // Which side this room is decides the bar colours; pcNumber then holds the opposing
            // room, so it is always the other side of the pair.
            if (roomNumber.equals(pkStartInfo.from)) {
                pkValueView.setColorMode(PKValueView.COLOR_MODE_FROM);
                pcNumber = pkStartInfo.to;
            } else {
                pkValueView.setColorMode(PKValueView.COLOR_MODE_TO);
                pcNumber = pkStartInfo.from;
            }
            pkValueView.setRoomNumbers(pkStartInfo.from, pkStartInfo.to);
            pkValueView.setNickNames(pkStartInfo.from_nickname, pkStartInfo.to_nickname);
            if (pkMuteView != null) {
                if (roomNumber.equals(pkStartInfo.from)) {
                    pkMuteView.setTarget(pkStartInfo.to_userid, pkStartInfo.to_nickname);
                } else {
                    pkMuteView.setTarget(pkStartInfo.from_userid, pkStartInfo.from_nickname);
                }
            }
            pkValueView.setDoubleTime(pkStartInfo.double_time);
            pkValueView.setLevelImages(pkStartInfo.from_level_image, pkStartInfo.to_level_image);
            initLayoutAndShow();
            long currentMS = DateUtil.getCurrentMS();
            Long pkTime = Long.valueOf(pkStartInfo.time);
            // The PK countdown is the PK length in seconds minus the time already passed since
            // pkStartTime. For example, time "300" with 45000 ms elapsed gives 255000 ms.
            // Long.valueOf throws if pkStartInfo.time is not numeric.
            pkValueView.startPkCountDown(pkTime.longValue() * 1000L - (currentMS - pkStartTime));
        } else {
            // Without an active PK, the bar is initialised from the PK result only on first use;
            // after that, only the values and the result are refreshed.
            if (!pkValueView.isInited()) {
                if (roomNumber.equals(pkEndInfo.from)) {
                    pkValueView.setColorMode(PKValueView.COLOR_MODE_FROM);
                    pcNumber = pkEndInfo.to;
                } else {
                    pkValueView.setColorMode(PKValueView.COLOR_MODE_TO);
                    pcNumber = pkEndInfo.from;
                }
                pkValueView.setRoomNumbers(pkEndInfo.from, pkEndInfo.to);
                pkValueView.setNickNames(pkEndInfo.from_nickname, pkEndInfo.to_nickname);
                if (pkMuteView != null) {
                    if (roomNumber.equals(pkEndInfo.from)) {
                        pkMuteView.setTarget(pkEndInfo.to_userid, pkEndInfo.to_nickname);
                    } else {
                        pkMuteView.setTarget(pkEndInfo.from_userid, pkEndInfo.from_nickname);
                    }
                }
                initLayoutAndShow();
            }
            pkValueView.setValues(pkEndInfo.fromvalue, pkEndInfo.tovalue);
            pkValueView.setUsers(pkEndInfo.usersfrom, pkEndInfo.usersto);
            pkValueView.setLevelImages(pkEndInfo.from_level_image, pkEndInfo.to_level_image);
            // The winner is matched against both room numbers; any other value, such as a draw,
            // shows no winner. winnerNumber must not be null.
            if (winnerNumber.equals(pkEndInfo.from)) {
                pkValueView.showResult(true, false);
            } else if (winnerNumber.equals(pkEndInfo.to)) {
                pkValueView.showResult(false, true);
            } else {
                pkValueView.showResult(false, false);
            }
            // The punish countdown falls back to 120000 ms (two minutes) when the end info carries
            // no time.
            long remainTime = 120000L;
            if (!StringUtil.isEmptyOrNull(pkEndInfo.time)) {
                long currentMS = DateUtil.getCurrentMS();
                // The end info time is in seconds, less what has passed since pkEndTime. For
                // example, time "120" and 30000 ms elapsed leaves 120*1000-30000 = 90000 ms. A
                // late arrival can yield a negative value, which is passed on as is.
                remainTime = Long.valueOf(pkEndInfo.time) * 1000L - (currentMS - pkEndTime);
            }
            pkValueView.startPunishCountDown(remainTime);
        }
        if (coverImageTwo != null) {
            coverImageTwo.setVisibility(View.VISIBLE);
        }
        if (bottomCoverView != null) {
            bottomCoverView.setVisibility(View.VISIBLE);
        }
    }
}
