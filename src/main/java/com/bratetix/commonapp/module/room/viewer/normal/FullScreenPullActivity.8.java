package com.bratetix.commonapp.module.room.viewer.normal;

import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import com.bratetix.agora.AgoraHelper;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.dialog.common.TipDialog;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.game.GameListDialog;
import com.bratetix.commonapp.module.room.dialog.paymode.PayEndTipShowData;
import com.bratetix.commonapp.module.room.extra.AnchorLeaveBitmapData;
import com.bratetix.commonapp.module.room.extra.AnchorPauseBitmapData;
import com.bratetix.commonapp.module.room.extra.ScreenBgBitmapData;
import com.bratetix.commonapp.module.room.extra.VideoCloseBitmapData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryExtraBmData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryOverData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryReadyData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryStartData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPKReadyData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkMicStatusData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkOverData;
import com.bratetix.commonapp.module.room.extra.likeyy.ZhuChiChangeData;
import com.bratetix.commonapp.module.room.extra.likeyy.ZhuChiPushData;
import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.extra.pk.PkExtraBmData;
import com.bratetix.commonapp.module.room.extra.shouhu.ShouHuLuxView;
import com.bratetix.commonapp.module.room.extra.webgame.ChouJiangGameWebRL;
import com.bratetix.commonapp.module.room.mic.MicManager;
import com.bratetix.commonapp.module.room.dialog.action.MaiweiManageDialog;
import com.bratetix.commonapp.module.room.mic.seat.MicSeatHelper;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.widget.view.PeriscopeLayout;
import com.bratetix.commonapp.widget.view.edit.EditParentView;
import com.bratetix.commonapp.widget.view.followtip.RoomFollowTipView;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomflymsg.NormalFlyMsgView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgame.Touch;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuListView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuListView;
import com.bratetix.commonapp.widget.view.roomuser.micwaituser.MicWaitUserRL;
import com.bratetix.commonapp.widget.view.roomuser.mix.MixUserListView;
import com.bratetix.commonapp.widget.view.task.DayTaskFloatView;
import com.bratetix.live.entity.TeamPkStartInfo;
import com.bratetix.live.entity.ZhuChiInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import java.util.ArrayList;
import java.util.HashMap;
import lib.util.StringUtil;
import lib.viewpager.VerticalViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Viewer room shown either as a single full-screen layout or, when the room has top or bottom
 * covers, inside a vertical pager whose middle page holds the live room; hasPendingInit records
 * which of the two layouts is in use.
 */
public class FullScreenPullActivity extends ViewerActivity implements ViewPager.OnPageChangeListener,KSYStreamerJava.OnInfoListener,KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {

    private static final String TAG = "RTMP_TAG";

    private ZhuChiPushData zhuChiPushData;
    private String liveIdText;
    private String notice;

    String currentPlayUrl;

    private boolean bgPending;
    private boolean pkRunning;
    private GLSurfaceView surfaceView;
    boolean cameraReady = false;
    AgoraHelper agoraHelper;
    boolean micOn = true;

    LianMaiPkView lianMaiPkView;
    MarryLoveView marryLoveView;
    boolean marryFlag = false;
    boolean isMarryStarted = false;
    boolean isGiftMenuShown = false;
    boolean isInvited = false;
    boolean teamPkStarted = false;
    boolean teamPkReady = false;
    boolean isAnchor = false;
    boolean bottomPanelOpen = false;
    private ZhuChiChangeData zhuChiChangeData;
    private ZhuChiInfo zhuChiInfo;

    private int luxCount;
    private int scrollState;
    private int lastState = 0;
    private int retryCount = 0;
    private int pendingPkMode = 0;
    private boolean paused = false;
    private boolean released = false;
    private boolean switching = false;
    private boolean layoutReady = false;
    long delayMillis = 150L;

    GuiZuListView guiZuListView;
    RoomGiftRL roomGiftView;
    RoomBottomIconView bottomIconView;
    MixUserListView mixUserListView;
    RoomWebRL roomWebView;
    RoomMsgRL roomMsgView;
    NormalFlyMsgView flyMsgView;
    ShouHuLuxView shouHuLuxView;
    private EditParentView editParentView;
    private MicWaitUserRL micWaitUserView;
    private DayTaskFloatView dayTaskFloatView;
    private MicManager micManager;
    private MicSeatHelper micSeatHelper;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // In pager mode only the pager is looked up here; the live views are not bound in this
        // method and stay unbound.
        if (hasPendingInit) {
            verticalViewPager = findViewById(R.id.viewPager);
        } else {
            parentFL = (FrameLayout) findViewById(R.id.parentFL);
            bindViews(parentFL);
        }
    }

    @Override
    protected void initAfterLayout(Bundle savedInstanceState) {
        super.initAfterLayout(savedInstanceState);
        // In pager mode refreshRoomInfo is not called here.
        if (!hasPendingInit) {

            refreshRoomInfo();

        }

    }

    /**
     * Chooses the layout and sets hasPendingInit before initViews, initData and the other setup
     * hooks run, since each of them branches on that flag.
     */
    @Override
    protected void setRoomLayout(Bundle savedInstanceState) {
        // The single-page layout is used only when both room_top and room_bottom are empty or
        // null; one non-empty value is enough to switch to the pager.
        if (StringUtil.isEmptyOrNull(roomInfo.room_top)
                && StringUtil.isEmptyOrNull(roomInfo.room_bottom)) {
            setContentView(R.layout.activity_fullscreenpull);
            hasPendingInit = false;
        } else {
            setContentView(R.layout.activity_viewerroom_pager);
            hasPendingInit = true;
        }
    }

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        // Pager mode marks the layout as ready and calls initIfReady, so that step depends on
        // layoutReady being set before the call.
        if (hasPendingInit) {
            bindTouchParent(verticalViewPager);
            layoutReady = true;
            initIfReady();
        } else {
            bindTouchParent(editParentView);
        }
    }

    /**
     * Both counters start at 0 and are raised here, so the first call only raises them and does
     * nothing else; initRoomService and resumeViews run only from the second call onward.
     */
    @Override
    protected void onServiceReady() {
        super.onServiceReady();
        lastState++;
        if (lastState > 1) {
            initRoomService();
        }

        // pendingPkMode is also raised in onServiceConnected, so resumeViews runs once the two
        // callbacks together have raised it past 1, whichever comes first.
        pendingPkMode++;
        if (pendingPkMode > 1) {
            resumeViews();
        }
    }

    private boolean hasPendingInit = false;
    private VerticalViewPager verticalViewPager;

    private FrameLayout parentFL;

    @Override
    public void onZhuChiUpdated() {
        super.onZhuChiUpdated();

        // Reads the old flag before clearing it, so isSelf tells whether this viewer was the
        // anchor before the change.
        boolean wasAnchor = isAnchor;
        isAnchor = false;

        if (zhuChiChangeData == null) {
            zhuChiChangeData = new ZhuChiChangeData();
        }

        // Always posted as a step-down (isXiaMai) event, whatever the previous role was.
        zhuChiChangeData.isXiaMai = true;
        zhuChiChangeData.isSelf = wasAnchor;
        EventBus.getDefault().post(zhuChiChangeData);
    }

    /**
     * Resets the marry, audio seat, top icon and mic icon state; the player is re-prepared and the
     * camera views released only when this user is not the anchor.
     */
    private void resetViewState() {
        // Marry
        if (marryLoveView != null) {
            marryLoveView.reset();
            adjustBottomLayout();
        }
        // AudioAUser
        if (audioUserView != null) {
            audioUserView.reset();
            // Reads the field into a local, so the null check and the avatar and nickname reads
            // use the same object.
            ZhuChiInfo info = zhuChiInfo;
            if (info != null) {
                audioUserView.setZhuChi(info.avatar, info.nickname);
            }
        }
        // TopIcon
        setTopIconVisible(true);
        // Bottom
        bottomIconView.showMicIcon(false);
        // Player/Camera
        if (!isAnchor) {
            preparePlayer();
            releaseCameraViews();
        }
        clearSecondCovers();
        marryFlag = false;
        isMarryStarted = false;
        isGiftMenuShown = false;
        isInvited = false;
        micOn = true;
    }

    final void showGameDialog() {
        if (gameDialog == null) {
            gameDialog = new GameListDialog(this);
            gameDialog.setListener(new GameDialogListener(this));
        }
        gameDialog.setRoomNumber(roomNumber);
        gameDialog.show();
    }

    final void loadGuiZuList() {
        if (guiZuListView != null) {
            guiZuListView.loadUsers(roomNumber);
        }
    }

    @Override
    public void onTeamPkReady() {
        super.onTeamPkReady();

        // Entering the ready state drops any previous start info and clears the started flag, so
        // ready and started are never both true after this runs.
        teamPkStartInfo = null;
        teamPkReady = true;
        teamPkStarted = false;

        // Event objects are created on first use and reused for every later post.
        if (teamPkReadyData == null) {
            teamPkReadyData = new TeamPKReadyData();
        }

        EventBus.getDefault().post(teamPkReadyData);
    }

    @Override
    public void onPkUpdated() {
        super.onPkUpdated();
        isInvited = false;
        marryFlag = true;
        if (marryReadyData == null) {
            marryReadyData = new MarryReadyData();
        }
        EventBus.getDefault().post(marryReadyData);
    }

    @Override
    public void onMarryUpdated() {
        super.onMarryUpdated();
        marryFlag = false;
        isMarryStarted = true;

        if (marryStartData == null) {
            marryStartData = new MarryStartData();
        }
        EventBus.getDefault().post(marryStartData);
    }

    @Override
    public void onNotice(String notice) {
        super.onNotice(notice);
        this.notice = notice;
        if (zhuChiPushData == null) {
            zhuChiPushData = new ZhuChiPushData();
        }
        EventBus.getDefault().post(zhuChiPushData);
    }

    @Override
    public void onFollowChanged() {
        super.onFollowChanged();
        if (payEndTipData == null) {
            payEndTipData = new PayEndTipShowData();
        }
        EventBus.getDefault().post(payEndTipData);
    }

    /**
     * Updates follow state through the shared RoomService instance and through this activity's
     * bound service when each exists; when both refer to one service, it receives updateFollow
     * twice.
     */
    private void onFavChanged(String isfav, String roomid, String guestname) {
        if (RoomService.hasInstance()) {
            RoomService.getInstance().updateFollow(roomid, guestname);
        }
        RoomService service = this.roomService;
        if (service != null) {
            service.updateFollow(roomid, guestname);
        }

        // isfav is set to "1" whatever value was passed in isfav, but only when roomid matches
        // this room.
        if (roomNumber.equals(roomid)) {
            roomInfo.isfav = "1";
            show4GTip();
        }
    }

    @Override
    public void onBanner(String num) {
        super.onBanner(num);
        getRoomUiInfoChangeData().guizunum = num;
        getRoomUiInfoChangeData().post();
        if (guiZuListView != null) {
            guiZuListView.refreshGuiZuUsers();
        }
    }

    @Override
    public void onGameUpdated() {
        super.onGameUpdated();
        if (shouHuListView != null) {
            shouHuListView.reload();
        }
        if (mixUserListView != null) {
            mixUserListView.refreshList();
        }
    }

    /**
     * Marks a seat as "1" in micStatusMap2; onRoomTipUpdate marks the same kind of key as "-1".
     */
    @Override
    public void onTitleChanged(String pos) {
        super.onTitleChanged(pos);
        if (micStatusMap2 == null) {
            micStatusMap2 = new HashMap<>();
        }

        if (teamPkMicStatusData == null) {
            teamPkMicStatusData = new TeamPkMicStatusData();
        }
        // The key depends on which seat layout is active: lian-mai PK, the marry overlay, or the
        // audio seats, checked in that order. If none is active the key stays 0, so unrelated
        // updates all land on key 0.
        int index = 0;
        if (isLianMaiPkActive()) {
            // Integer.valueOf throws NumberFormatException when pos is not a decimal integer.
            index = lianMaiPkView.getSeatIndex(Integer.valueOf(pos));
        } else if (hasOverlayOpen()) {
            index = marryLoveView.getSeatIndex(Integer.valueOf(pos));
        } else if (isAudioUserViewShowing()) {
            index = Integer.valueOf(pos);
        }
        micStatusMap2.put(index, "1");
        EventBus.getDefault().post(teamPkMicStatusData);
    }

    @Override
    public void onRoomTipUpdate(String pos) {
        super.onRoomTipUpdate(pos);
        if (micStatusMap2 == null) {
            micStatusMap2 = new HashMap<>();
        }

        if (teamPkMicStatusData == null) {
            teamPkMicStatusData = new TeamPkMicStatusData();
        }

        int index = 0;
        if (isLianMaiPkActive()) {
            index = lianMaiPkView.getSeatIndex(Integer.valueOf(pos));
        } else if (hasOverlayOpen()) {
            index = marryLoveView.getSeatIndex(Integer.valueOf(pos));
        } else if (isAudioUserViewShowing()) {
            index = Integer.valueOf(pos);
        }
        micStatusMap2.put(index, "-1");
        EventBus.getDefault().post(teamPkMicStatusData);
    }

    @Override
    public void onMicUpdated() {
        super.onMicUpdated();

        if (marryOverData == null) {
            marryOverData = new MarryOverData();
        }
        EventBus.getDefault().post(marryOverData);
    }

    @Override
    public void onLianMaiUpdated() {
        super.onLianMaiUpdated();
        if (dayTaskFloatView != null) {
            dayTaskFloatView.refresh();
        }
    }

    @Override
    public void onSignatureChanged(String id) {
        super.onSignatureChanged(id);
        this.liveIdText = id;
        getRoomUiInfoChangeData().viewnum = liveIdText;
        getRoomUiInfoChangeData().post();

        if (shouHuListView != null) {
            shouHuListView.reload();
        }
        if (mixUserListView != null) {
            mixUserListView.refreshViewNum();
        }
    }

    @Override
    public void onNickChanged(String num) {
        super.onNickChanged(num);
        getRoomUiInfoChangeData().shouhunum = num;
        getRoomUiInfoChangeData().post();
    }

    @Override
    public void onCoverChanged(String cover) {
        super.onCoverChanged(cover);
        roomInfo.avatar_rb = cover;
        getRoomUiInfoChangeData().post();
    }

    @Override
    public void onOtoUpdated() {
        super.onOtoUpdated();
        if (teamPkOverData == null) {
            teamPkOverData = new TeamPkOverData();
        }
        EventBus.getDefault().post(teamPkOverData);

    }

    /**
     * Sets the pause flag now and leaves the follow-up work to a runnable posted 2 seconds later;
     * nothing is posted on the bus here.
     */
    @Override
    public void onPayUpdated() {
        super.onPayUpdated();
        getVideoPauseData().isOn = true;
        postDelayed(new VideoResumeRunnable(this), 2000L);
    }

    @Override
    public void onMsgUpdated() {
        super.onMsgUpdated();
        getVideoPauseData().isOn = false;
        EventBus.getDefault().post(getVideoPauseData());
    }

    @Override
    protected void onSelfWelcomed() {
        super.onSelfWelcomed();
        // 1000 * 10 is a 10 second delay.
        postDelayed(new SelfWelcomeRunnable(this), 1000 * 10);
    }

    @Override
    protected void onAnchorWelcomed() {
        super.onAnchorWelcomed();
        // The leave flag is cleared at once, but the bus post is left to the runnable posted 2
        // seconds later; onAnchorLeft posts immediately.
        getAnchorLeaveData().isLeave = false;
        postDelayed(new AnchorBackRunnable(this), 2000L);
    }

    @Override
    protected void onAnchorLeft() {
        super.onAnchorLeft();
        getAnchorLeaveData().isLeave = true;
        EventBus.getDefault().post(getAnchorLeaveData());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        userCache = UserCache.getInstance().getCache();
        // Pager pages are top cover, live room, bottom cover. The empty string marks the middle
        // slot, and starting on item 1 opens the live room.
        if (hasPendingInit) {
            coverUrls = new ArrayList<>();
            coverUrls.add(roomInfo.room_top_upload_cover);
            coverUrls.add("");
            coverUrls.add(roomInfo.room_bottom_upload_cover);

            coverAdapter = new CoverPagerAdapter(this, coverUrls);
            verticalViewPager.setAdapter(coverAdapter);
            verticalViewPager.setCurrentItem(1);
        } else {
            onRoomStart();
        }
    }

    private ArrayList<String> coverUrls;
    private CoverPagerAdapter coverAdapter;

    @Override
    protected void initPageListener(Bundle savedInstanceState) {
        super.initPageListener(savedInstanceState);
        if (hasPendingInit) {
            verticalViewPager.setOnPageChangeListener(this);
        } else {
            bindClickListeners();
        }
    }

    /**
     * A non-admin who is not the owner gets the settings dialog only for a seat that is not the
     * host seat and not locked, and only while not on the mic. An admin or owner tapping the host
     * seat requests the mic. Tapping any other seat opens the seat management dialog.
     */
    final void onUserClick(String speakUserId) {
        if (!isAdminUser(userCache.userid) && !isRoomOwner(userCache.userid)) {
            if (!AudioAUserView.HOST_SEAT.equals(speakUserId)
                    && !audioUserView.isOnMic()
                    && !audioUserView.isSeatLocked(speakUserId)) {
                showRoomSettingDialog();
            }
        } else if (AudioAUserView.HOST_SEAT.equals(speakUserId)) {
            if (!audioUserView.isOnMic()) {
                if (RoomService.hasInstance()) {
                    RoomService.getInstance().requestMic();
                }
                RoomService service = this.roomService;
                if (service != null) {
                    service.requestMic();
                }
            }
        } else {
            // The dialog and its listener are created once and reused; the lock state, user id and
            // mic-up visibility are refreshed before each show.
            if (manageDialog == null) {
                manageDialog = new MaiweiManageDialog(this);
                manageDialog.setListener(new MaiweiManageListener(this));
            }
            manageDialog.setLocked(audioUserView.isSeatLocked(speakUserId));
            manageDialog.setRoomUserId(speakUserId);
            manageDialog.setShangmaiHidden(audioUserView.isOnMic());
            manageDialog.show();
        }
    }

    private MaiweiManageDialog manageDialog;

    private void showTipDialog(String tip) {
        if (tipDialog == null) {
            tipDialog = new TipDialog(this);
        }
        tipDialog.setTip(tip);
        tipDialog.show();
    }

    /**
     * Resources are released before the new room is started. When source is empty or null, the
     * fly-message source string is used instead.
     */
    final void switchToRoom(String targetRoom, String source) {
        releaseResources();
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", targetRoom);
        intent.putExtra("ROOMQUICKSKIP", true);
        if (StringUtil.isEmptyOrNull(source)) {
            intent.putExtra("VIEWERSOURCE",
                    getResources().getString(R.string.viewer_source_flymsg));
        } else {
            intent.putExtra("VIEWERSOURCE", source);
        }
        WatchLiveActivity.start(this, intent);
        overridePendingTransition(R.anim.activity_in_alpha, R.anim.activity_out_alpha);
    }

    final void openRoomChat(String userId, String nickname) {
        Intent intent = new Intent();
        intent.putExtra("USERID", userId);
        intent.putExtra("NICKNAME", nickname);
        ActivityRouter.getRoute("ROOMCHATACTIVITY").startActivity(this, intent);
    }

    @Override
    public void onLiveStart() {
        super.onLiveStart();
        if (RoomService.hasInstance()) {
            RoomService.getInstance().enterRoom(roomNumber);
        }

        RoomService service = this.roomService;
        if (service != null) {
            service.enterRoom(roomNumber);
        }
    }

    /**
     * With the camera pipeline active, the Agora channel is left and the pull restarts 1 second
     * later, only when the address differs from currentPlayUrl. Without the camera pipeline,
     * playback starts directly every time.
     */
    private void changeRoom(String liveAddress) {
        if (cameraReady) {
            // liveAddress must not be null here, since equals is called on it.
            if (!liveAddress.equals(currentPlayUrl)) {
                currentPlayUrl = liveAddress;
                agoraHelper.leaveChannel();
                postDelayed(new RestartPullRunnable(this), 1000L);
            }
        } else {
            startPlayback(liveAddress);
        }
    }

    TeamPkStartInfo teamPkStartInfo;

    private HashMap<Integer, String> micStatusMap2;
    private TeamPkMicStatusData teamPkMicStatusData;

    private TeamPKReadyData teamPkReadyData;

    private TeamPkOverData teamPkOverData;

    private MarryReadyData marryReadyData;

    private MarryStartData marryStartData;

    private MarryOverData marryOverData;

    private TextView roomNumberView;

    private ImageView coverOverlay;

    private ImageView audioViewBgView;
    private PeriscopeLayout periscopeLayout;
    private ImageView bgImageView;
    ImageView avatarCoverView;
    AudioAUserView audioUserView;
    private ImageView coverImageView;
    Bitmap coverBitmap;
    private RelativeLayout anchorLayout;
    private ImageView centerSnapView;
    private LinearLayout topLayout;
    private ImageView bottomBgView;
    private ContentObserver settingsObserver;

    private void hideCoverImages() {
        if (bottomBgView != null) {
            bottomBgView.setImageBitmap(null);
            bottomBgView.setVisibility(View.INVISIBLE);
        }
        if (bgImageView != null) {
            bgImageView.setImageBitmap(null);
            bgImageView.setVisibility(View.INVISIBLE);
        }
        if (avatarCoverView != null) {
            avatarCoverView.setVisibility(View.INVISIBLE);
            avatarCoverView.setImageBitmap(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseBitmapData(AnchorLeaveBitmapData data) {
        updateCoverImage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseBitmapData(VideoCloseBitmapData data) {
        updateCoverVisibility();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseBitmapData(PkExtraBmData data) {
        showCoverBitmaps();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseBitmapData(MarryExtraBmData data) {
        showCoverBitmap2();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseBitmapData(AnchorPauseBitmapData data) {
        updateSecondCover();
    }

    /**
     * The ScreenBgBitmapData payload is ignored; the coverBitmap field is shown instead, and the
     * layout is rebuilt only while a PK is running or a background is pending.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseBitmapData(ScreenBgBitmapData data) {
        coverImageView.setImageBitmap(coverBitmap);
        if (pkRunning || bgPending) {
            initLayoutAndShow();
        }
    }

    /**
     * When RoomService.started is set, resumeViews waits until pendingPkMode exceeds 1 and an
     * instance exists; when it is not set, views are resumed at once.
     */
    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        if (RoomService.started) {
            pendingPkMode++;
            if (RoomService.hasInstance() && pendingPkMode > 1) {
                resumeViews();
            }
        } else {
            resumeViews();
        }
    }

    private TextView nameText;
    private TextView hintText;
    private TextView centerText;
    private TextView tipText;
    private LinearLayout bottomLayout;

    Bitmap anchorLeaveBitmap;
    Bitmap pauseBitmap;

    ImageView chouJiangIconView;
    private ShouHuListView shouHuListView;

    private TipDialog tipDialog;
    private RoomFollowTipView followTipView;

    private ChouJiangGameWebRL chouJiangGameView;

    private ArrayList<Touch> touchList;

    private GameListDialog gameDialog;

    private PayEndTipShowData payEndTipData;

    UserCache userCache;

    private boolean flipped = false;

    // Moves the bottom icons, messages and the open game or gift panel by the given offset
    private void adjustBottomViews(float offset) {
        if (roomWebView.isWebShowing()) {
            if (bottomPanelOpen) {
                if (bottomIconView.isGameShowing()) {
                    if (roomWebView.isGamePanelOpen()) {
                        bottomIconView.offsetY(offset);
                        roomMsgView.offsetY(offset);
                    }
                    roomWebView.offsetY(roomWebView.getGameHeight() + offset);
                } else if (bottomIconView.isGiftShowing()) {
                    if (roomGiftView.isShowing()) {
                        bottomIconView.offsetY(offset);
                        roomMsgView.offsetY(offset);
                    }
                    roomGiftView.offsetY(roomGiftView.getViewHeight() + offset);
                }
            }
        } else if (roomWebView.isGameMinimized()) {
            if (bottomPanelOpen) {
                if (roomGiftView.isShowing()) {
                    bottomIconView.offsetY(offset);
                    roomMsgView.offsetY(offset);
                }
                roomGiftView.offsetY(roomGiftView.getViewHeight() + offset);
            }
        } else if (roomWebView.isGameHidden() && bottomPanelOpen) {
            if (roomGiftView.isShowing()) {
                bottomIconView.offsetY(offset);
                roomMsgView.offsetY(offset);
            }
            roomGiftView.offsetY(roomGiftView.getViewHeight() + offset);
        }
    }

    /**
     * There is no pager in the single-page layout, so this call does nothing there.
     */
    private void setScrollEnabled(boolean flag) {
        if (verticalViewPager != null) {
            verticalViewPager.setCanScroll(flag);
        }
    }

    private void setTopIconVisible(boolean visible) {
        if (audioViewBgView == null) {
            return;
        }
        if (visible) {
            audioViewBgView.setVisibility(View.VISIBLE);
        } else {
            audioViewBgView.setVisibility(View.INVISIBLE);
        }
    }

    Bitmap blurBitmap;

}
