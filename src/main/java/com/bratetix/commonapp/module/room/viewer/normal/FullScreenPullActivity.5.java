package com.bratetix.commonapp.module.room.viewer.normal;

import android.graphics.Bitmap;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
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
import com.bratetix.commonapp.cache.txt.TipCache;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.morefunction.MoreFunctionDialog;
import com.bratetix.commonapp.module.room.extra.PKValueView;
import com.bratetix.commonapp.module.room.extra.RoomCloseView;
import com.bratetix.commonapp.module.room.extra.VideoCloseView;
import com.bratetix.commonapp.module.room.extra.VideoPauseView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.extra.pk.muteview.PkMuteView;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanListView;
import com.bratetix.commonapp.module.room.temmsg.TemMsgDialog;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.module.yushang.view.product.RoomProductListView;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.widget.dialog.web.ChengfaHelpDialog;
import com.bratetix.commonapp.widget.view.edit.EditParentView;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;
import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomflymsg.FirstMarqueeFlyView;
import com.bratetix.commonapp.widget.view.roomflymsg.NormalFlyMsgView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuListView;
import com.bratetix.commonapp.widget.view.roomlqadv.RoomLQAdvListView;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonapp.widget.view.roomlux.path.PathImageTouchView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuIconView;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuListView;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.BlackUserRL;
import com.bratetix.commonapp.widget.view.roomuser.micwaituser.MicWaitUserRL;
import com.bratetix.commonapp.widget.view.roomuser.mix.MixUserListView;
import com.bratetix.commonapp.widget.view.roomuser.normal.RoomUserListRL;
import com.bratetix.commonapp.widget.view.showinggift.ShowingGiftRL;
import com.bratetix.commonapp.widget.view.task.DayTaskFloatView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.live.entity.MicStatusInfo;
import com.bratetix.live.entity.TeamPkStartInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.player.KSYTextureView;
import com.ksyun.media.streamer.filter.imgtex.ImgFilterBase;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import java.util.ArrayList;
import java.util.List;

import lib.textview.AlwaysMarqueeTextView;
import lib.util.DateUtil;
import lib.util.DisplayUtil;
import lib.util.StringUtil;

public class FullScreenPullActivity extends ViewerActivity implements ViewPager.OnPageChangeListener, KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {
    private static final String TAG = "RTMP_TAG";
    private AvatarView avatarView;
    private int videoWidth;
    private TextView anchorNameView;
    private int videoHeight;
    private int videoTop;
    private double aspectRatio;
    private RoomUserListRL userListView;
    GuiZuListView guiZuListView;
    private int screenWidth;
    private ShouHuListView shouHuListView;
    private int screenHeight;
    private ShouHuIconView shouHuIconView;
    private int statusBarHeight;
    UserCache userCache;
    private View coverView;
    private int marryViewTop;
    private VideoCloseView videoCloseView;
    private int marryViewHeight;
    private VideoPauseView videoPauseView;
    private int bottomViewHeight;
    private boolean audioMode;
    private FrameLayout rootLayout;
    private RoomCloseView roomCloseView;
    private int topViewHeight;
    private FrameLayout videoLayout;
    private ImageView closeImage;
    private int msgViewHeight;
    private GLSurfaceView glSurfaceView;
    private ImageView coverImageView;
    private int pkViewHeight;
    KSYTextureView videoView;
    private PKValueView pkValueView;
    ImageView liveCoverImage;
    LianMaiPkView lianMaiPkView;
    Bitmap blurBitmap;
    MarryLoveView marryLoveView;
    private TextView userNumberNameText;
    String channelName;
    private boolean gameMode;
    private TextView roomNumberText;
    private SurfaceView leftSurfaceView;
    private LinearLayout infoLayout;
    private RoomLQAdvListView lqAdvListView;
    private SurfaceView rightSurfaceView;
    private PathImageTouchView pathImageTouchView;
    RoomGiftRL roomGiftView;
    private WanListView wanListView;
    private EditParentView editParentView;
    private AlwaysMarqueeTextView marqueeText;
    private ImageView blurBgImage;
    MoreFunctionDialog moreFunctionDialog;
    private ImageView bottomBgImage;
    RoomBottomIconView bottomIconView;
    MixUserListView mixUserListView;
    private TemMsgDialog temMsgDialog;
    RoomWebRL roomWebView;
    private RelativeLayout webParentLayout;
    private FirstMarqueeFlyView firstMarqueeFlyView;
    RoomMsgRL roomMsgView;
    AudioAUserView audioUserView;
    NormalFlyMsgView normalFlyMsgView;
    private MicWaitUserRL micWaitUserRL;
    AlwaysMarqueeTextView noticeMarqueeText;
    private DayTaskFloatView dayTaskFloatView;
    private ShowingGiftRL showingGiftRL;
    Bitmap coverBitmap;
    TeamPkStartInfo teamPkStartInfo;
    LuxGiftView luxGiftView;
    private ImageView lianMaiImage;
    Bitmap avatarBitmap;
    private RoomProductListView productListView;
    private BlackUserRL blackUserRL;
    private PkMuteView pkMuteView;
    private ArrayList<MicStatusInfo.User> micWaitUsers;
    private RedPackFramLayout redPackLayout;
    TipCache tipCache;
    private ServiceRedPackFramLayout serviceRedPackLayout;
    private ChengfaHelpDialog chengfaHelpDialog;
    private FloatAdvFL floatAdvFL;
    private LinearLayout topLayout;
    AgoraHelper agoraHelper;
    private BeautyHelper beautyHelper;
    private PushParamCache pushParamCache;
    private TextView totalPointText;
    private TextView pointNameText;
    private boolean released = false;
    private boolean firstShow = true;
    boolean agoraJoined = false;
    boolean soundOn = true;
    boolean isAnchor = false;
    boolean gameOpened = false;
    private float translationOffset = 0.0F;
    private boolean pkMode = false;
    boolean lianMaiMode = false;
    boolean teamPkMode = false;
    boolean multiMicMode = false;
    boolean marryMode = false;
    boolean partyMode = false;
    boolean ktvMode = false;
    boolean blindDateMode = false;

    // Starts the camera preview and joins the given channel, once
    final void joinAgoraChannel(String channel) {
        // Repeat calls are ignored until agoraJoined is reset elsewhere; it is set only at the end
        // of this method, after every setup step has run.
        if (agoraJoined) {
            return;
        }
        channelName = channel;
        // The link state is read once, before any view is changed, so every branch below uses the
        // same answer even though hideVideoCover and the surface setup change visibility.
        boolean linking = isLinkViewShowing();
        // The pulled player is hidden rather than removed, so its layout slot is kept while the
        // camera and remote streams draw into videoLayout.
        videoView.setVisibility(View.INVISIBLE);
        videoLayout.setVisibility(View.VISIBLE);
        // The GL preview surface is created once and reused on later joins; only its size and
        // translation are changed afterwards.
        if (glSurfaceView == null) {
            glSurfaceView = new GLSurfaceView(this);
            glSurfaceView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            videoLayout.addView(glSurfaceView);
            updatePreviewSize();
            // Media-overlay order without on-top keeps the preview above the window but below
            // other overlay-ordered surfaces, so the room controls stay visible over the video.
            glSurfaceView.setZOrderMediaOverlay(true);
            glSurfaceView.setZOrderOnTop(false);
            agoraHelper.getStreamer().setDisplayPreview(glSurfaceView);
        }
        // The beauty helper is built at most once. The date test compares today against a date
        // parsed from an empty string, so whether it is created depends on how StringUtil and
        // DateUtil treat empty input.
        if (this.beautyHelper == null && (!StringUtil.isEmptyOrNull("")
                && DateUtil.getCurrentDayMS() > DateUtil.formatDate("", "yyyy-MM-dd") ? 0 : 1) != 0) {
            this.beautyHelper = new BeautyHelper(agoraHelper.getStreamer());
            this.beautyHelper.initRoomBeauty(this);
            this.beautyHelper.initActivity(this);
        }
        // The camera preview has to be running before startLive or joinChannel below, so the local
        // stream already has frames when it is mixed.
        agoraHelper.getStreamer().startCameraPreview();
        agoraHelper.getStreamer().onResume();
        agoraHelper.getStreamer().setAudioOnly(false);
        hideVideoCover();
        boolean teamPk = isTeamPk();
        // The local and remote regions are fractions of the mixed output as (x, y, width, height).
        // For example, 0.0, 0.25, 0.5, 0.5 is the left half of a band that starts a quarter of the
        // way down and is half the height.
        if (isAnchor) {
            if (linking) {
                if (teamPk) {
                    agoraHelper.setFirstRoomNumber(teamPkStartInfo.anotherRoomnumber(roomNumber));
                    // The surface is moved so its centre sits at the video's midpoint less
                    // translationOffset. For example, videoTop 100 and videoHeight 800 give
                    // (100+100+800)/2 = 500.
                    glSurfaceView.setTranslationY((videoTop + videoTop + videoHeight) / 2 - translationOffset);
                }
            } else {
                glSurfaceView.setTranslationY((videoTop + videoTop + videoHeight) / 2 - translationOffset);
            }
            if (linking) {
                if (teamPk) {
                    // In a team PK each anchor keeps its own side of the screen, so the local and
                    // remote halves are swapped for the right-hand room.
                    if (teamPkStartInfo.isLeft(roomNumber)) {
                        agoraHelper.setLocalRegion(0.0F, 0.25F, 0.5F, 0.5F, 0);
                        agoraHelper.setRemoteRegion(0.5F, 0.25F, 0.5F, 0.5F, 0);
                    } else {
                        agoraHelper.setLocalRegion(0.5F, 0.25F, 0.5F, 0.5F, 0);
                        agoraHelper.setRemoteRegion(0.0F, 0.25F, 0.5F, 0.5F, 0);
                    }
                } else {
                    // In an ordinary link the anchor's own picture fills the mix, and the remote
                    // region is shrunk to 1% so it is effectively not shown.
                    agoraHelper.setLocalRegion(0.0F, 0.0F, 1.0F, 1.0F, 0);
                    agoraHelper.setRemoteRegion(0.0F, 0.0F, 0.01F, 0.01F, 0);
                }
            } else {
                agoraHelper.setLocalRegion(0.0F, 0.25F, 0.5F, 0.5F, 0);
                agoraHelper.setRemoteRegion(0.5F, 0.25F, 0.5F, 0.5F, 0);
            }
            agoraHelper.setMixMode(1);
            agoraHelper.setMixAudio(true);
            agoraHelper.setMixVideo(true);
            agoraHelper.setLocalMirror(false);
            // The PK background is used whenever the channel name contains "pk" or a link is
            // showing; the plain background is used only for a solo, non-PK channel.
            if (!channel.contains("pk") && !linking) {
                agoraHelper.setBackgroundImage("assets://rtcbg/rtcbg.png");
            } else {
                agoraHelper.setBackgroundImage("assets://rtcbg/pkbg.png");
            }
            agoraHelper.startLive(this, channel, userCache.getAgoraUid());
            if (beautyHelper != null) {
                beautyHelper.updateFaceunitParams();
            }
        } else {
            // A viewer in a team PK gets two separate remote surfaces, one for each room; any
            // other case uses a single stream.
            if (teamPk) {
                agoraHelper.setSingleStream(false);
                agoraHelper.setFirstRoomNumber(teamPkStartInfo.left_roomnumber);
                agoraHelper.setSecondRoomNumber(teamPkStartInfo.right_roomnumber);
                // The side surfaces are created once and kept, but each join adds them to
                // videoLayout again. The null checks cover a helper that returns no surface.
                if (leftSurfaceView == null) {
                    leftSurfaceView = agoraHelper.createLeftSurfaceView(this);
                }
                if (leftSurfaceView != null) {
                    // Each side surface is half the video width and the full video height. The
                    // right one is moved across by videoWidth/2, so the two sit side by side at
                    // videoTop.
                    videoLayout.addView(leftSurfaceView, new FrameLayout.LayoutParams(videoWidth / 2, videoHeight));
                    leftSurfaceView.setTranslationY(videoTop);
                    leftSurfaceView.setZOrderMediaOverlay(true);
                    leftSurfaceView.setZOrderOnTop(false);
                }
                if (rightSurfaceView == null) {
                    rightSurfaceView = agoraHelper.createRightSurfaceView(this);
                }
                if (rightSurfaceView != null) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(videoWidth / 2, videoHeight);
                    videoLayout.addView(rightSurfaceView, params);
                    rightSurfaceView.setZOrderMediaOverlay(true);
                    rightSurfaceView.setZOrderOnTop(false);
                    rightSurfaceView.setTranslationX(videoWidth / 2);
                    rightSurfaceView.setTranslationY(videoTop);
                }
            } else {
                agoraHelper.setSingleStream(true);
            }
            // The GL surface is sized to the video box here, except for a non-team link, where it
            // keeps whatever size it already has.
            if (linking) {
                if (teamPk) {
                    ViewGroup.LayoutParams layoutParams = glSurfaceView.getLayoutParams();
                    layoutParams.width = videoWidth;
                    layoutParams.height = videoHeight;
                    glSurfaceView.setLayoutParams(layoutParams);
                    glSurfaceView.setTranslationY(videoTop);
                    glSurfaceView.setTranslationX(0.0F);
                }
            } else {
                ViewGroup.LayoutParams layoutParams = glSurfaceView.getLayoutParams();
                layoutParams.width = videoWidth;
                layoutParams.height = videoHeight;
                glSurfaceView.setLayoutParams(layoutParams);
                glSurfaceView.setTranslationY(videoTop);
                glSurfaceView.setTranslationX(0.0F);
            }
            if (linking) {
                // While linked, a viewer sees only the remote picture; the local region is shrunk
                // to 1% and video mixing is turned off further down.
                agoraHelper.setLocalRegion(0.0F, 0.0F, 0.01F, 0.01F, 0);
                agoraHelper.setRemoteRegion(0.0F, 0.0F, 1.0F, 1.0F, 0);
            } else {
                // When not linked, the viewer mix puts the remote picture in the left half and the
                // local one in the right half, each at full height.
                agoraHelper.setLocalRegion(0.5F, 0.0F, 0.5F, 1.0F, 0);
                agoraHelper.setRemoteRegion(0.0F, 0.0F, 0.5F, 1.0F, 0);
            }
            agoraHelper.setMixMode(1);
            agoraHelper.setMixAudio(true);
            if (linking) {
                agoraHelper.setMixVideo(false);
            } else {
                agoraHelper.setMixVideo(true);
            }
            agoraHelper.joinChannel(channel, userCache.getAgoraUid());
            // Remote playback is started only when not linked, because linked viewers show the
            // remote stream through the link views instead.
            if (!linking) {
                startRemotePlay();
            }
        }
        // The play volume follows the device's music stream as a 0–1 fraction. For example, level
        // 5 of a maximum of 15 gives about 0.33.
        AudioManager audioManager = (AudioManager) getSystemService("audio");
        float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        agoraHelper.setPlayVolume(volume / maxVolume);
        // This is set only after every setup step has run, so an exception part way through leaves
        // agoraJoined false and a later call will try again.
        agoraJoined = true;
        onAgoraStarted();
    }

    /**
     * This toggles the game panel. After opening, if the web view is already showing, the game
     * icon is refreshed and the panel is closed again straight away.
     */
    final void refreshGameLayout() {
        if (gameOpened) {
            if (roomWebView.isShowing()) {
                bottomIconView.refreshGameIcon();
            }
            closeGameLayout();
        } else {
            openGameLayout();
            if (roomWebView.isShowing()) {
                bottomIconView.refreshGameIcon();
                closeGameLayout();
            }
        }
    }

    private void resetAllViews() {
        hideVideoCover();
        hideLinkViews();
        hidePkViews();
        hideAudioViews();
    }

    private void showAnchorInfo() {
        TxtCache cache = TxtCache.getCache(getApplication());
        userNumberNameText.setText(cache.usernumber_name);
        pointNameText.setText(cache.point_name);
        roomNumberText.setText(roomNumber);
        anchorNameView.setText(roomInfo.nickname);
        refreshFollowView();
        avatarView.setAvatarUrl(ApiUrl.avatarUrl(roomInfo.userid, roomInfo.update_avatar_time));
        avatarView.setVipInfo(roomInfo.vip_vailddate, roomInfo.viplevel);
        avatarView.setGuiZuLevel(roomInfo.guizhu);
        avatarView.setLotId(roomInfo.avatar_frame);
        if (audioUserView != null) {
            audioUserView.refreshAnchorInfo();
        }
    }

    private void showBlurBackground() {
        // A recycled bitmap cannot be drawn, so in that case, as with a missing bitmap, it is
        // loaded again instead of being used.
        if (blurBitmap != null && !blurBitmap.isRecycled()) {
            if (bottomBgImage != null) {
                bottomBgImage.setImageBitmap(blurBitmap);
                bottomBgImage.setVisibility(View.VISIBLE);
            }
            if (blurBgImage != null) {
                blurBgImage.setImageBitmap(blurBitmap);
                blurBgImage.setVisibility(View.VISIBLE);
            }
        } else {
            loadBlurBitmap();
        }
    }

    private void initAgora() {
        this.pushParamCache = PushParamCache.getCache(getApplication());
        // The running RoomService's helper is preferred so the room shares one streaming session
        // with the service; otherwise the shared instance is used.
        if (RoomService.hasInstance()) {
            agoraHelper = RoomService.getInstance().getAgoraHelper();
        } else {
            agoraHelper = AgoraHelper.getInstance(getApplicationContext());
        }
        // reset runs before any configuration, so settings left over from an earlier room do not
        // carry into this one.
        agoraHelper.reset();
        agoraHelper.setAppId("YOUR_AGORA_APP_ID");
        updatePreviewSize();
        // The height is derived from the width and half of aspectRatio. For example, width 720 and
        // aspectRatio 3.0 give 720 / 1.5 = 480. updatePreviewSize is called first so aspectRatio
        // is current.
        agoraHelper.getStreamer().setPreviewResolution(pushParamCache.push_video_w, (int) (pushParamCache.push_video_w / (aspectRatio / 2.0)));
        agoraHelper.getStreamer().setTargetResolution(pushParamCache.push_video_w, (int) (pushParamCache.push_video_w / (aspectRatio / 2.0)));
        agoraHelper.getStreamer().setPreviewFps(pushParamCache.push_video_fps);
        agoraHelper.getStreamer().setTargetFps(pushParamCache.push_video_fps);
        agoraHelper.getStreamer().setVideoKBitrate(pushParamCache.push_video_KBitrate_m, pushParamCache.push_video_KBitrate_h, pushParamCache.push_video_KBitrate_l);
        agoraHelper.getStreamer().setAudioSampleRate(44100);
        agoraHelper.getStreamer().setAudioKBitrate(48);
        agoraHelper.getStreamer().setEncodeMethod(3);
        agoraHelper.getStreamer().setRotateDegrees(0);
        agoraHelper.getStreamer().setIFrameInterval(pushParamCache.push_video_IFrame);
        agoraHelper.getStreamer().setCameraFacing(1);
        // Null filters clear any image or audio filters left on a shared streamer from an earlier
        // session.
        agoraHelper.getStreamer().getImgTexFilterMgt().setFilter((ImgFilterBase) null);
        agoraHelper.getStreamer().getAudioFilterMgt().setFilter((List) null);
        agoraHelper.getStreamer().getBGMAudioFilterMgt().setFilter((List) null);
        // When the service owns the Agora callbacks, this activity does not register its own
        // listeners, so events are delivered only to the service.
        if (RoomService.useServiceAgora) {
            if (RoomService.hasInstance()) {
                RoomService.getInstance().bindAgoraListeners();
            }
        } else {
            agoraHelper.getStreamer().setOnInfoListener(this);
            agoraHelper.getStreamer().setOnErrorListener(this);
            agoraHelper.setAgoraListener((AgoraListener) this);
        }
        agoraHelper.setMixVideo(false);
        agoraHelper.getStreamer().setUrl(userCache.push_video_add);
    }

    private void showMarryLoveView() {
        if (marryLoveView != null) {
            // Show setup runs only on the first display; when the view is already visible, a later
            // call only refreshes it, and only in marry mode.
            if (marryLoveView.getVisibility() != View.VISIBLE) {
                hideVideoCover();
                hideLinkViews();
                marryLoveView.setLocation(marryViewTop, marryViewHeight);
                marryLoveView.show(isAnchor);
                runDelayed(new MarryLoveShowTask(this), 500L);
            } else if (marryMode) {
                marryLoveView.refresh(isAnchor);
            }
        }
        showBlurBackground();
        if (audioUserView != null) {
            audioUserView.reset();
        }
        setVideoVisible(false);
        if (isAnchor) {
            notifyRoomState(roomNumber);
            bottomIconView.setLiveState(true);
        }
    }

    private void initRoomViews() {
        // Base views have to be set up first, because the steps below read their sizes. For
        // example, the message margin uses the bottom bar height, and the fly and gift areas are
        // placed from the message top.
        initBaseViews();
        roomGiftView.init(this);
        roomGiftView.setRoomInfo(roomInfo, null);
        roomWebView.init(this, webParentLayout);
        roomWebView.setRoomInfo(roomInfo);
        roomMsgView.setRoomUerId(roomInfo.userid);
        roomMsgView.init();
        roomMsgView.setMarginBottom(bottomIconView.getViewHeight());
        roomMsgView.setRoomTemMsgs(getRoomTemMsgs());
        normalFlyMsgView.init();
        normalFlyMsgView.setBottomY(roomMsgView.getMsgTop());
        normalFlyMsgView.setTopY((int) DisplayUtil.getViewBottomY(topLayout));
        showingGiftRL.init();
        showingGiftRL.setGiftHeight(roomMsgView.getMsgTop());
        serviceRedPackLayout.init();
        redPackLayout.init();
        floatAdvFL.setActivity(this);
        floatAdvFL.setAdvList(roomInfo.img_list);
        totalPointText.setText(roomInfo.totalpoint);
        initTopViews();
        userListView.init();
        userListView.setRoomNumber(roomNumber);
        userListView.refresh();
        if (guiZuListView != null) {
            guiZuListView.setActivity(this);
        }
        if (shouHuListView != null) {
            shouHuListView.setActivity(this);
            shouHuListView.setAnchor(false);
        }
        if (lqAdvListView != null) {
            lqAdvListView.setActivity(this);
            lqAdvListView.setAnchor(false);
        }
        luxGiftView.init();
        luxGiftView.setGiftAniOn(userCache.isgift_ani_on);
        if (marqueeText != null) {
            if (tipCache == null) {
                tipCache = TipCache.getCache(getApplication());
            }
            if (!StringUtil.isEmptyOrNull(tipCache.room_marquee_msg)) {
                marqueeText.setText(tipCache.room_marquee_msg);
            }
        }
        if (mixUserListView != null) {
            mixUserListView.setActivity(this);
            mixUserListView.setAnchor(false);
        }
        getRoomUIInfoChangeData().shouhunum = roomInfo.allGuardNum();
        getRoomUIInfoChangeData().post();
        if (firstMarqueeFlyView != null) {
            firstMarqueeFlyView.init();
        }
        if (pkValueView != null) {
            pkValueView.init();
        }
        if (lianMaiPkView != null) {
            lianMaiPkView.init(this);
        }
        if (marryLoveView != null) {
            marryLoveView.init(this);
        }
        if (dayTaskFloatView != null) {
            dayTaskFloatView.init(this);
            dayTaskFloatView.loadTask(roomNumber, roomInfo.userid);
        }
        if (productListView != null) {
            productListView.setActivity(this);
        }
        if (pkMuteView != null) {
            pkMuteView.setActivity(this);
        }
    }

    final void openPrivateRoom() {
        ActivityRouter.getRoute("ROOMPRIVATEACTIVITY").startActivity(this, null);
    }

    final boolean isSpecialMode() {
        return audioMode || gameMode || pkMode || teamPkMode || lianMaiMode || multiMicMode || marryMode || ktvMode || partyMode || blindDateMode;
    }

    final void refreshMicWaitUsers() {
        if (micWaitUserRL != null) {
            micWaitUserRL.setAnchor(isAnchor);
            micWaitUserRL.setAdmin(isRoomAdmin() || isSuperAdmin());
            micWaitUserRL.showUsers(micWaitUsers);
        }
    }

    // True when a link view is visible or one of the link modes is on
    private boolean isLinkViewShowing() {
        // Any visible link view counts as showing. Failing that, the active link modes decide.
        // pkMode and audioMode are not part of the mode check.
        RelativeLayout pkLayout = lianMaiPkView;
        boolean showing;
        if (pkLayout != null && pkLayout.getVisibility() == View.VISIBLE) {
            showing = true;
        } else {
            showing = false;
        }
        RelativeLayout marryLayout = marryLoveView;
        if (marryLayout != null && !showing) {
            showing = marryLayout.getVisibility() == View.VISIBLE;
        }
        RelativeLayout audioLayout = audioUserView;
        if (audioLayout != null && !showing) {
            showing = audioLayout.getVisibility() == View.VISIBLE;
        }
        if (!showing) {
            return teamPkMode || lianMaiMode || multiMicMode || marryMode || partyMode || ktvMode || blindDateMode;
        }
        return showing;
    }

    final void showMoreFunctionDialog() {
        // The dialog is built once, but its toggles are set again on every show so they match the
        // current sound and gift state.
        if (moreFunctionDialog == null) {
            moreFunctionDialog = new MoreFunctionDialog(this);
            moreFunctionDialog.setLandscape(false);
            moreFunctionDialog.setMode(0);
            moreFunctionDialog.setListener(new MoreFunctionListener(this));
        }
        moreFunctionDialog.setSoundOn(soundOn);
        moreFunctionDialog.setGiftAniOn(luxGiftView.isGiftAniOn());
        moreFunctionDialog.setGiftSoundOn(luxGiftView.isGiftSoundOn());
        moreFunctionDialog.setAnchorFlag(isAnchor ? 1 : 0);
        moreFunctionDialog.show();
    }

    final boolean isTeamPk() {
        if (teamPkStartInfo == null) {
            return false;
        }
        // Only pk_type 1 counts as a team PK; a null start info means there is no team PK.
        return teamPkStartInfo.pk_type == 1;
    }

    final void showTemMsgDialog() {
        if (temMsgDialog == null) {
            temMsgDialog = new TemMsgDialog(this);
            temMsgDialog.setRoomUserId(roomInfo.userid);
        }
        temMsgDialog.setMsgs(getRoomTemMsgs());
        temMsgDialog.show();
    }

    private void loadCoverImage() {
        // Without a cover view there is nothing to load into, so no background task is submitted.
        if (coverImageView == null) {
            return;
        }
        getThreadPool().submit(new CoverImageTask(this));
    }

    private void showChengfaHelpDialog() {
        if (chengfaHelpDialog == null) {
            chengfaHelpDialog = new ChengfaHelpDialog(this);
        }
        chengfaHelpDialog.show();
    }

    private void loadRoomDetails() {
        getThreadPool().submit(new RoomDetailTask(this));
    }

    final void openDefaultPanel() {
        openPanel(null, null);
    }

    private void loadUserInfo() {
        getThreadPool().submit(new UserInfoTask(this));
    }
}
