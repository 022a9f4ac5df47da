package com.bratetix.commonapp.module.room.anchor.normal;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.agora.AgoraHelper;
import com.bratetix.beauty.BeautyHelper;
import com.bratetix.commonapp.cache.pushvideo.PushParamCache;
import com.bratetix.commonapp.cache.txt.TipCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.dialog.common.TipDialog;
import com.bratetix.commonapp.module.room.anchor.AnchorActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.morefunction.MoreFunctionDialog;
import com.bratetix.commonapp.module.room.dialog.pk.all.PkAllDialog;
import com.bratetix.commonapp.module.room.extra.PKValueView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.extra.pk.muteview.PkMuteView;
import com.bratetix.commonapp.module.room.dialog.RoomMsgDialog;
import com.bratetix.commonapp.module.room.popup.action.AttentionDialog;
import com.bratetix.commonapp.module.room.popup.action.RoomActionDialog;
import com.bratetix.commonapp.module.yushang.view.product.RoomProductListView;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.widget.dialog.web.ChengfaHelpDialog;
import com.bratetix.commonapp.widget.dialog.web.PkHelpDialog;
import com.bratetix.commonapp.widget.view.PeriscopeLayout;
import com.bratetix.commonapp.widget.view.edit.KeyboardPopup;
import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;
import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomedit.RoomEditView;
import com.bratetix.commonapp.widget.view.roomflymsg.FirstMarqueeFlyView;
import com.bratetix.commonapp.widget.view.roomflymsg.NormalFlyMsgView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuIconView;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuListView;
import com.bratetix.commonapp.widget.view.roomlqadv.RoomLQAdvListView;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuListView;
import com.bratetix.commonapp.widget.view.roomuser.micwaituser.MicWaitUserRL;
import com.bratetix.commonapp.widget.view.roomuser.mix.MixUserListView;
import com.bratetix.commonapp.widget.view.roomuser.normal.RoomUserListRL;
import com.bratetix.commonapp.widget.view.showinggift.ShowingGiftRL;
import com.bratetix.commonapp.widget.view.task.DayTaskFloatView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.live.entity.MicStatusInfo;
import com.bratetix.live.entity.TeamPKEndInfo;
import com.bratetix.live.entity.TeamPkStartInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.streamer.filter.imgtex.ImgFilterBase;
import com.ksyun.media.streamer.kit.KSYStreamerJava;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lib.textview.AlwaysMarqueeTextView;
import lib.util.DateUtil;
import lib.util.DisplayUtil;
import lib.util.StringUtil;

public class FullScreenPushActivity extends AnchorActivity implements KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {
    protected GLSurfaceView glSurfaceView;
    AgoraHelper agoraHelper;
    private View anchorView;
    private TextView anchorNameView;
    private TextView pointNameView;
    private TextView countdownView;
    private TextView firstTextView;
    private AvatarView anchorAvatar;
    private PKValueView pkValueView;
    private RoomProductListView productList;
    private ShouHuListView shouHuList;
    private GuiZuIconView guiZuIcon;
    GuiZuListView guiZuListView;
    MixUserListView mixUserListView;
    private ImageView bgImage;
    private MarryLoveView marryLoveView;
    Bitmap coverBitmap;
    UserCache userCache;
    BeautyHelper beautyHelper;
    private FloatAdvFL floatAdvLayout;
    private RedPackFramLayout redPackLayout;
    private ServiceRedPackFramLayout serviceRedPackLayout;
    private DayTaskFloatView dayTaskFloatView;
    RoomEditView roomEditView;
    private RoomLQAdvListView lqAdvList;
    ImageView bgImage2;
    RoomMsgRL roomMsgView;
    private FaHongBaoRL faHongBaoView;
    private ShowingGiftRL showingGiftView;
    private FirstMarqueeFlyView marqueeFlyView;
    NormalFlyMsgView normalFlyMsgView;
    RoomWebRL roomWebView;
    RoomBottomIconView bottomIconView;
    MoreFunctionDialog moreFunctionDialog;
    private RoomMsgDialog roomMsgDialog;
    RoomGiftRL roomGiftView;
    LuxGiftView luxGiftView;
    private RoomUserListRL roomUserListView;
    private MicWaitUserRL micWaitUserView;
    private ImageView bottomAboveIcon;
    private ImageView leftImage;
    private PeriscopeLayout periscopeLayout;
    private AlwaysMarqueeTextView marqueeText;
    TipCache tipCache;

    private FrameLayout frameLayout;
    private LinearLayout bottomLayout;
    private RelativeLayout centerLayout;
    private LinearLayout bottomPanel;
    private View contentView;

    private RelativeLayout anchorLayout;

    LianMaiPkView lianMaiPkView;

    private RoomActionDialog roomActionDialog;
    private KeyboardPopup editDialog;
    private AttentionDialog attentionDialog;
    private PkAllDialog pkAllDialog;
    private TipDialog permissionHolder;
    private ArrayList<MicStatusInfo.User> micStatusUsers;
    private TeamPKEndInfo teamPkEndInfo;
    TeamPkStartInfo teamPkStartInfo;
    private PkMuteView pkMuteView;
    /////////////////////////offsets///////////////////
    private double ratio;
    private int firstCounter;
    private int secondCounter;
    private int previewTopOffset;
    private int eighthCounter;
    private int sixthCounter;
    private int previewBottom;
    private int bottomOffset;
    private int controlOffset;
    private int ninthCounter;
    private int originHeight;
    private int barHeight;
    private int controlWidth;

    private HashMap<String, String> extraParams;

    private PushParamCache pushParamCache;

    private PkHelpDialog webDialog;
    private ChengfaHelpDialog webDialog3;

    private boolean pushStarted = false;
    private boolean previewStarted = false;
    boolean channelJoined = false;
    long pkJoinCount = 0L;
    private long linkJoinCount = 0L;
    private float dragStartY = 0.0F;
    private boolean lightOn = false;
    boolean bottomPanelOpen = false;
    boolean audienceLinkOn;
    private boolean voiceLinkOn;
    private boolean pkInviting = false;
    private boolean teamPkOn = false;
    private boolean lianMaiPkOn = false;
    private boolean teamPkEnded = false;
    private boolean marryLoveOn = false;
    private boolean anchorLinkOn = false;
    private boolean multiLinkOn = false;
    private boolean groupPkOn = false;

    Bitmap pkBgBitmap;
    Bitmap leftImageBitmap;
    Bitmap aboveIconBitmap;
    Bitmap bannerBitmap;

    /**
     * Shows the lianmai pk view once, sizing it from the current offsets, or restarts it if it is
     * already visible and pk is on. Then it joins the channel: team pk uses the combined "left pk
     * right" id, everything else uses this room number. In team pk mode teamPkStartInfo must be
     * non-null when startPushView is reached.
     */
    private void updateLianMaiPkView() {
        RelativeLayout layout = lianMaiPkView;
        if (layout != null) {
            if (layout.getVisibility() != View.VISIBLE) {
                layoutViews();
                initOffsets();
                lianMaiPkView.setScreenSize(ninthCounter, originHeight);
                lianMaiPkView.setStatusHeight(barHeight);
                lianMaiPkView.setPKMode(isTeamPkMode());
                lianMaiPkView.show(true);
                // A started team pk shows the start info; once ended it shows the end info
                // instead.
                if (isTeamPkMode()) {
                    if (teamPkOn) {
                        lianMaiPkView.setRoomInfo(teamPkStartInfo);
                    } else if (teamPkEnded) {
                        lianMaiPkView.setRoomInfo(teamPkEndInfo);
                    }
                }
                // The follow-up runs after 500 ms, giving the newly shown view time to lay out.
                postDelayedTask(new LianMaiPkShownTask(this), 500L);
            } else if (lianMaiPkOn) {
                lianMaiPkView.restart(true);
            }
        }
        applyBitmaps();
        if (isTeamPkMode()) {
            startPushView(teamPkStartInfo.left_roomnumber + "pk" + teamPkStartInfo.right_roomnumber);
        } else {
            startPushView(roomNumber);
        }
        bottomIconView.setLinkMode(true);
    }

    /**
     * The room owner's avatar url is keyed by the room's avatar update time. Other users get a url
     * with the current time as the key, cached in extraParams so the same user keeps the same url
     * in later calls.
     */
    private String getUserAvatarUrl(String userid) {
        String url;
        if (roomInfo.userid.equals(userid)) {
            url = ApiUrl.avatarUrl(userid, roomInfo.update_avatar_time);
        } else {
            if (extraParams == null) {
                extraParams = new HashMap<>();
            }
            url = extraParams.get(userid);
            if (StringUtil.isEmptyOrNull(url)) {
                url = ApiUrl.avatarUrl(userid, String.valueOf(DateUtil.getCurrentMS()));
            }
            extraParams.put(userid, url);
        }
        return url;
    }

    /**
     * With the panel open only the drag is cancelled. With it closed, touch is always cancelled
     * and the drag is cancelled only while the web view shows.
     */
    final void refreshBottomIconsOn() {
        if (bottomPanelOpen) {
            if (roomWebView.isShowing()) {
                bottomIconView.showWebIcon();
            }
            cancelDrag();
        } else {
            cancelTouch();
            if (roomWebView.isShowing()) {
                bottomIconView.showWebIcon();
                cancelDrag();
            }
        }
    }

    private void prepareAboveViews() {
        layoutViews();
        initOffsets();
        showAboveImages();
    }

    final void updateLianMaiPk(String right_rid) {
        if (lianMaiPkView != null) {
            postTask(new LianMaiPkUpdateTask(this, right_rid));
        }
    }

    /**
     * Mirror of refreshBottomIconsOn, hiding the web icon instead of showing it.
     */
    final void refreshBottomIconsOff() {
        if (bottomPanelOpen) {
            if (roomWebView.isShowing()) {
                bottomIconView.hideWebIcon();
            }
            cancelDrag();
        } else {
            cancelTouch();
            if (roomWebView.isShowing()) {
                bottomIconView.hideWebIcon();
                cancelDrag();
            }
        }
    }

    /**
     * A missing or recycled cover bitmap starts a background load and leaves the images unchanged
     * for this call.
     */
    private void applyCoverBitmap() {
        if (coverBitmap == null || coverBitmap.isRecycled()) {
            loadMarryBg();
            return;
        }
        if (bottomAboveIcon != null) {
            bottomAboveIcon.setImageBitmap(coverBitmap);
            bottomAboveIcon.setVisibility(View.VISIBLE);
        }
        if (leftImage != null) {
            leftImage.setImageBitmap(coverBitmap);
            leftImage.setVisibility(View.VISIBLE);
        }
    }

    final void refreshMicWaitUsers(String oldUserId) {
        if (micWaitUserView != null) {
            micWaitUserView.setAdmin(true);
            micWaitUserView.setAnchor(true);
            micWaitUserView.refreshList(micStatusUsers);
        }
    }

    private void initStreamer() {
        pushParamCache = PushParamCache.getCache(getApplication());
        // When RoomService is running it owns the AgoraHelper and its listeners. Otherwise a
        // shared instance is used and this activity registers itself as the info, error and Agora
        // listener.
        if (RoomService.isRunning()) {
            agoraHelper = RoomService.getInstance().getAgoraHelper();
        } else {
            agoraHelper = AgoraHelper.getInstance(getApplicationContext());
        }
        agoraHelper.prepare();
        agoraHelper.setAppId("YOUR_AGORA_APP_ID");
        glSurfaceView = new GLSurfaceView(this);
        glSurfaceView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        frameLayout.addView(glSurfaceView);
        adjustPreviewSize();
        agoraHelper.getStreamer().setDisplayPreview(glSurfaceView);
        // Height is width / (ratio / 2), i.e. 2 * width / ratio. With width 720 and ratio 4.0 it
        // gives 360. adjustPreviewSize must run first so that ratio is set, and a ratio of 0 would
        // divide by zero.
        agoraHelper.getStreamer().setPreviewResolution(pushParamCache.push_video_w, (int) (pushParamCache.push_video_w / (ratio / 2)));
        agoraHelper.getStreamer().setTargetResolution(pushParamCache.push_video_w, (int) (pushParamCache.push_video_w / (ratio / 2)));

        agoraHelper.getStreamer().setPreviewFps(pushParamCache.push_video_fps);
        agoraHelper.getStreamer().setTargetFps(pushParamCache.push_video_fps);
        agoraHelper.getStreamer().setVideoKBitrate(pushParamCache.push_video_KBitrate_m, pushParamCache.push_video_KBitrate_h, pushParamCache.push_video_KBitrate_l);
        // Audio is 44100 Hz at 48 kbps; video size, fps, bitrates and I-frame interval come from
        // PushParamCache.
        agoraHelper.getStreamer().setAudioSampleRate(44100);
        agoraHelper.getStreamer().setAudioKBitrate(48);
        agoraHelper.getStreamer().setEncodeMethod(3);
        agoraHelper.getStreamer().setRotateDegrees(0);
        agoraHelper.getStreamer().setIFrameInterval(pushParamCache.push_video_IFrame);
        agoraHelper.getStreamer().setCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
        // Null filters clear any image, audio and BGM filters left on a reused streamer before
        // beauty is set up.
        agoraHelper.getStreamer().getImgTexFilterMgt().setFilter((ImgFilterBase) null);
        agoraHelper.getStreamer().getAudioFilterMgt().setFilter((List) null);
        agoraHelper.getStreamer().getBGMAudioFilterMgt().setFilter((List) null);
        if (RoomService.isRunning()) {
            RoomService.getInstance().attachStreamerListeners();
        } else {
            agoraHelper.getStreamer().setOnInfoListener(this);
            agoraHelper.getStreamer().setOnErrorListener(this);
            agoraHelper.setAgoraListener(this);
        }
        agoraHelper.getStreamer().setUrl(userCache.push_video_add);

        boolean needgetbeauty = false;
        // The empty-string checks always pass, so needgetbeauty is always true and BeautyHelper is
        // always created here.
        if (StringUtil.isEmptyOrNull("")) {
            needgetbeauty = true;
        } else if (DateUtil.getCurrentDayMS() <= DateUtil.formatDate("", "yyyy-MM-dd")) {
            needgetbeauty = true;
        }
        if (needgetbeauty) {
            beautyHelper = new BeautyHelper(agoraHelper.getStreamer());
            beautyHelper.initRoomBeauty(this);
            beautyHelper.initActivity(this);
        }
    }

    /**
     * Same show-or-restart flow as the lianmai pk view, but it always joins with this room number
     * and uses the cover bitmap.
     */
    private void showMarryLoveView() {
        RelativeLayout layout = marryLoveView;
        if (layout != null) {
            if (layout.getVisibility() != View.VISIBLE) {
                layoutViews();
                initOffsets();
                marryLoveView.setScreenSize(ninthCounter, originHeight);
                marryLoveView.show(true);
                postDelayedTask(new MarryLoveShownTask(this), 500L);
            } else if (marryLoveOn) {
                marryLoveView.restart(true);
            }
        }
        applyCoverBitmap();
        startPushView(roomNumber);
        bottomIconView.setLinkMode(true);
    }

    private void showPermissionTip(String tip) {
        if (permissionHolder == null) {
            permissionHolder = new TipDialog(this);
        }
        permissionHolder.setMessage(tip);
        permissionHolder.show();
    }

    /**
     * Order matters here: the message view's top is read after init and after the bottom margin is
     * set, and it is used to bound the fly messages and the gift height.
     */
    private void initRoomPanels() {
        showCover();
        roomGiftView.attach(this);
        roomGiftView.setRoomInfo(roomInfo, null);
        roomWebView.attach(this, centerLayout);
        roomWebView.setRoomInfo(roomInfo);
        roomMsgView.setRoomUerId(roomInfo.userid);
        roomMsgView.init();
        roomMsgView.setMarginBottom(bottomIconView.getViewHeight());
        roomMsgView.setRoomTemMsgs(getMsgItems());
        normalFlyMsgView.resume();
        normalFlyMsgView.setBottomY(roomMsgView.getMsgTop());
        normalFlyMsgView.setTopY((int) DisplayUtil.getViewBottomY(bottomPanel));
        showingGiftView.resume();
        showingGiftView.setGiftHeight(roomMsgView.getMsgTop());
        serviceRedPackLayout.init();
        redPackLayout.init();
        floatAdvLayout.setActivity(this);
        floatAdvLayout.setAdvList(roomInfo.img_list);
        pointNameView.setText(roomInfo.totalpoint);
        refreshRoleAvatar();
        roomUserListView.initList();
        roomUserListView.setRoomNumber(roomNumber);
        roomUserListView.loadList();
        if (guiZuListView != null) {
            guiZuListView.setActivity(this);
        }
        if (shouHuList != null) {
            shouHuList.setActivity(this);
            shouHuList.setAnchor(true);
        }
        if (mixUserListView != null) {
            mixUserListView.setActivity(this);
            mixUserListView.setAnchor(true);
        }
        if (productList != null) {
            productList.setActivity(this);
        }
        if (lqAdvList != null) {
            lqAdvList.setActivity(this);
            lqAdvList.setAnchor(true);
        }
        luxGiftView.init();
        luxGiftView.setAnimateOn(userCache.isgift_ani_on);
        if (marqueeText != null) {
            if (tipCache == null) {
                tipCache = TipCache.getCache(getApplication());
            }
            if (!StringUtil.isEmptyOrNull(tipCache.room_marquee_msg)) {
                marqueeText.setText(tipCache.room_marquee_msg);
            }
        }
        // The guard count is pushed through the room UI change data so listeners refresh.
        getRoomUIInfoChangeData().shouhunum = roomInfo.allGuardNum();
        getRoomUIInfoChangeData().post();
        if (marqueeFlyView != null) {
            marqueeFlyView.resume();
        }
        if (pkValueView != null) {
            pkValueView.reset();
        }
        if (lianMaiPkView != null) {
            lianMaiPkView.attach(this);
        }
        if (marryLoveView != null) {
            marryLoveView.attach(this);
        }
        if (dayTaskFloatView != null) {
            dayTaskFloatView.attach(this);
            dayTaskFloatView.bindRoom(roomNumber, roomInfo.userid);
        }
        if (pkMuteView != null) {
            pkMuteView.setActivity(this);
        }
        refreshUserRoleIcon();
    }

    final void openPrivateRoom() {
        ActivityRouter.getRoute("ROOMPRIVATEACTIVITY").startActivity(this, null);
    }

    /**
     * Joins the Agora channel for rid at most once: returns at once while channelJoined is true,
     * and channelJoined is only set at the end of this method, after joinChannel. A pk id is built
     * as left + "pk" + right, so rid containing "pk" is how the pk path is detected below.
     */
    private void startPushView(String rid) {
        if (channelJoined) return;
        boolean hasActive = hasActivePkOrMarry();
        layoutViews();
        boolean needTeamPk = isTeamPkMode();
        if (hasActive) {
            if (needTeamPk) {
                agoraHelper.setOtherRoomNumber(teamPkStartInfo.anotherRoomnumber(roomNumber));
                // The preview is centred between previewTopOffset and previewTopOffset +
                // secondCounter, then shifted by the drag start. For example, a top of 100 and a
                // span of 600 gives (100 + 100 + 600) / 2 = 400, minus dragStartY. The sum is
                // integer division before the float subtract.
                glSurfaceView.setTranslationY((previewTopOffset + previewTopOffset + secondCounter) / 2 - dragStartY);
            }
        } else {
            glSurfaceView.setTranslationY((previewTopOffset + previewTopOffset + secondCounter) / 2 - dragStartY);
        }
        // Place local and remote video within the mixed picture
        if (hasActive) {
            if (needTeamPk) {
                // In team pk each side sits in one half of the mix at a quarter of the height
                // down, 0.5 by 0.5 each. The left room keeps x = 0 and the right room x = 0.5, so
                // both anchors see the same layout.
                if (teamPkStartInfo.isLeft(roomNumber)) {
                    agoraHelper.setLocalRegion(0.0f, 0.25f, 0.5f, 0.5f, 0);
                    agoraHelper.setRemoteRegion(0.5f, 0.25f, 0.5f, 0.5f, 0);
                } else {
                    agoraHelper.setLocalRegion(0.5f, 0.25f, 0.5f, 0.5f, 0);
                    agoraHelper.setRemoteRegion(0.0f, 0.25f, 0.5f, 0.5f, 0);
                }
            } else {
                // With pk or marry active but not team pk, local fills the whole mix and the
                // remote region is shrunk to 1% in the corner, not removed.
                agoraHelper.setLocalRegion(0.0f, 0.0f, 1.0f, 1.0f, 0);
                agoraHelper.setRemoteRegion(0.0f, 0.0f, 0.01f, 0.01f, 0);
            }
        } else {
            agoraHelper.setLocalRegion(0f, 0.25f, 0.5f, 0.5f, 0);
            agoraHelper.setRemoteRegion(0.5f, 0.25f, 0.5f, 0.5f, 0);
        }
        agoraHelper.setClientRole(1);
        agoraHelper.setMixEnabled(true);
        // Any pk room id or active pk/marry state uses the pk background asset; a plain link uses
        // the rtc one.
        if (rid.contains("pk") || hasActive) {
            agoraHelper.setBackgroundImage("assets://rtcbg/pkbg.png");
        } else {
            agoraHelper.setBackgroundImage("assets://rtcbg/rtcbg.png");
        }
        agoraHelper.joinChannel(this, rid, userCache.getAgoraUid());
        if (beautyHelper != null) {
            beautyHelper.updateFaceunitParams();
        }
        // The join counters and cover/check steps run only when nothing was already active, so
        // rejoining inside an existing pk or marry does not count twice.
        if (rid.contains("pk")) {
            if (!hasActive) {
                pkJoinCount++;
                showCoverView();
                scheduleDelayedCheck();
            }
        } else {
            if (!hasActive) {
                linkJoinCount++;
                showCoverView();
                onLinkJoined();
            }
        }
        // Remote playback volume follows the device music stream as a 0..1 fraction, e.g. 7 of 15
        // gives about 0.47. The cast to float keeps the division from truncating to 0.
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        float maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        float volume = currentVolume / maxVolume;
        agoraHelper.setVolume(volume);
        channelJoined = true;
        registerSettingsObserver();
    }

    final boolean isBeautyOn() {
        if (beautyHelper != null) {
            return beautyHelper.isBeautyOn();
        }
        return false;
    }

    /**
     * The dialog is built once and its listener set once. Its toggles are refreshed from the
     * current state on every open.
     */
    final void openMoreFunctionDialog() {
        if (moreFunctionDialog == null) {
            moreFunctionDialog = new MoreFunctionDialog(this);
            moreFunctionDialog.setLandscape(true);
            moreFunctionDialog.setCategory(0);
            moreFunctionDialog.setListener(new FullScreenMoreListener(this));
        }
        moreFunctionDialog.setBeautyOn(isBeautyOn());
        moreFunctionDialog.setLightState(isLightOn(), isFrontCamera());
        moreFunctionDialog.setGiftMusicOn(luxGiftView.isMusicOn());
        moreFunctionDialog.setAnimateOn(luxGiftView.isAnimateOn());
        moreFunctionDialog.setMirrorOn(isMirror());
        moreFunctionDialog.setPayModeOn(payMode);
        moreFunctionDialog.setSysMsgOn(chatEnabled);
        moreFunctionDialog.setLxgbOn(mirrored);
        moreFunctionDialog.setPasswordOn(hasRoomPwd());
        moreFunctionDialog.show();
    }

    final boolean isFrontCamera() {
        return agoraHelper.getStreamer().isFrontCamera();
    }

    final void showRoomMsgDialog() {
        if (roomMsgDialog == null) {
            roomMsgDialog = new RoomMsgDialog(this);
            roomMsgDialog.setUserId(roomInfo.userid);
        }
        roomMsgDialog.setMessages(getMsgItems());
        roomMsgDialog.show();
    }

    /**
     * True while any link, pk, team pk (including ended) or marry state is set.
     */
    final boolean hasAnyFlagSet() {
        return audienceLinkOn
                || voiceLinkOn
                || pkInviting
                || lianMaiPkOn
                || teamPkOn
                || teamPkEnded
                || marryLoveOn
                || multiLinkOn
                || anchorLinkOn
                || groupPkOn;
    }

    final void openPkAllDialog() {
        if (pkAllDialog == null) {
            pkAllDialog = new PkAllDialog(this);
            pkAllDialog.setActivity(this);
            pkAllDialog.setListener(new PkAllDialogListener(this));
        }
        pkAllDialog.show();
    }

    /**
     * Active when the lianmai pk or marry view is visible, or when any pk, marry or link flag is
     * set. Unlike hasAnyFlagSet, pkInviting and the audience and voice link flags do not count
     * here.
     */
    private boolean hasActivePkOrMarry() {
        boolean hasActive = lianMaiPkView != null && lianMaiPkView.getVisibility() == View.VISIBLE;
        if (marryLoveView != null && !hasActive) {
            hasActive = marryLoveView.getVisibility() == View.VISIBLE;
        }
        if (!hasActive) {
            hasActive = lianMaiPkOn
                    || teamPkOn
                    || teamPkEnded
                    || marryLoveOn
                    || anchorLinkOn
                    || multiLinkOn
                    || groupPkOn;
        }
        return hasActive;
    }

    private void showChengfaHelp() {
        if (webDialog3 == null) {
            webDialog3 = new ChengfaHelpDialog(this);
        }
        webDialog3.show();
    }

    final boolean isLightOn() {
        return lightOn;
    }

    final void showPkDialogDefault() {
        showPkDialog(null, null);
    }

    /**
     * Team pk is only pk_type 1; with no start info it is never team pk.
     */
    private boolean isTeamPkMode() {
        if (teamPkStartInfo == null) {
            return false;
        }
        return teamPkStartInfo.pk_type == 1;
    }

    /**
     * Needs pkBgBitmap. If it is missing or recycled, the background load is started and nothing
     * is set this call. Each image falls back to pkBgBitmap when its own bitmap is absent or
     * recycled. bannerBitmap is set as is, even when null.
     */
    private void applyBitmaps() {
        if (pkBgBitmap == null || pkBgBitmap.isRecycled()) {
            loadBgTask();
            return;
        }
        if (bottomAboveIcon != null) {
            if (aboveIconBitmap != null && !aboveIconBitmap.isRecycled()) {
                bottomAboveIcon.setImageBitmap(aboveIconBitmap);
            } else {
                bottomAboveIcon.setImageBitmap(pkBgBitmap);
            }
            bottomAboveIcon.setVisibility(View.VISIBLE);
        }
        if (leftImage != null) {
            if (leftImageBitmap != null && !leftImageBitmap.isRecycled()) {
                leftImage.setImageBitmap(leftImageBitmap);
            } else {
                leftImage.setImageBitmap(pkBgBitmap);
            }
            leftImage.setVisibility(View.VISIBLE);
        }
        if (bgImage2 != null) {
            bgImage2.setImageBitmap(bannerBitmap);
            bgImage2.setVisibility(View.VISIBLE);
        }
    }

    final boolean isMirror() {
        if (beautyHelper != null) {
            return beautyHelper.isMirror();
        }
        return false;
    }

    final void openAttentionDialog() {
        if (attentionDialog == null) {
            attentionDialog = new AttentionDialog(this);
            attentionDialog.setListener(new AttentionDialogListener(this));
        }
        attentionDialog.show();
    }

    final boolean hasRoomPwd() {
        return !StringUtil.isEmptyOrNull(roomInfo.pwd);
    }

    final void showWebDialog() {
        if (webDialog == null) {
            webDialog = new PkHelpDialog(this);
        }
        webDialog.show();
    }

    /**
     * Bitmap loaders run on the executor to keep decoding off the UI thread.
     */
    private void loadCommonBg() {
        Runnable r = new CommonBgLoader(this);
        getExecutor().submit(r);
    }

    final void openRoomActionDialog() {
        if (roomActionDialog == null) {
            roomActionDialog = new RoomActionDialog(this);
            roomActionDialog.setListener(new RoomActionListener(this));
        }
        roomActionDialog.show();
    }

    private void loadMarryBg() {
        Runnable r = new MarryBgLoader(this);
        getExecutor().submit(r);
    }

    /**
     * Sizes the pk value view from the current offsets and shows the mute button with the current
     * audio mute state. pkValueView must be non-null.
     */
    private void updatePkValueView() {
        pkValueView.setScreenSize(ninthCounter, originHeight);
        pkValueView.setStatusHeight(barHeight);
        applyBitmaps();
        if (pkMuteView != null) {
            pkMuteView.setMuted(agoraHelper.audioMuted);
            pkMuteView.setVisibility(View.VISIBLE);
        }
        postDelayedTask(new PkValueShownTask(this), 500L);
    }

    private void loadBgTask() {
        Runnable r = new PkBgLoader(this);
        getExecutor().submit(r);
    }

    /**
     * If the pk web page is already open, only the bottom icons are refreshed. Otherwise the game
     * url is cleared and the bottom url is set to the pk page for this room and token before it is
     * reapplied.
     */
    private void showPkYuYanJiaWeb() {
        if (roomWebView.isPkWebShowing()) {
            refreshBottomIconsOn();
        } else {
            roomWebView.setPkValueView(pkValueView);
            roomInfo.game_url = "";
            roomInfo.bottom_url = RoomWebRL.getPkYuYanJiaUrl(roomNumber, userCache.token);
            roomInfo.bottom_url_height = RoomWebRL.getPKYuYanJiaHeight();
            roomWebView.setRoomInfo(roomInfo);
        }
    }

}
