package com.bratetix.commonapp.module.room.viewer.normal;

import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bratetix.agora.AgoraHelper;
import com.bratetix.beauty.BeautyHelper;
import com.bratetix.commonapp.cache.pushvideo.PushParamCache;
import com.bratetix.commonapp.cache.txt.TipCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.dialog.common.TipDialog;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.game.DaShangData;
import com.bratetix.commonapp.module.room.dialog.game.DaShangTipDialog;
import com.bratetix.commonapp.module.room.dialog.game.GameListDialog;
import com.bratetix.commonapp.module.room.dialog.morefunction.MoreFunctionDialog;
import com.bratetix.commonapp.module.room.dialog.paymode.PayBeginTipShowData;
import com.bratetix.commonapp.module.room.dialog.paymode.PayEndTipShowData;
import com.bratetix.commonapp.module.room.dialog.paymode.PayModeDialog;
import com.bratetix.commonapp.module.room.extra.AnchorLeaveData;
import com.bratetix.commonapp.module.room.extra.DianZanData;
import com.bratetix.commonapp.module.room.extra.LianMaiApplyData;
import com.bratetix.commonapp.module.room.extra.LianMaiRequestDialog;
import com.bratetix.commonapp.module.room.extra.NotifyMicUserData;
import com.bratetix.commonapp.module.room.extra.PKFromZhuBoData;
import com.bratetix.commonapp.module.room.extra.PKValueView;
import com.bratetix.commonapp.module.room.extra.PkEndData;
import com.bratetix.commonapp.module.room.extra.PkOverData;
import com.bratetix.commonapp.module.room.extra.PkStartData;
import com.bratetix.commonapp.module.room.extra.PkValueData;
import com.bratetix.commonapp.module.room.extra.RoomCloseView;
import com.bratetix.commonapp.module.room.extra.RoomUIInfoChangeData;
import com.bratetix.commonapp.module.room.extra.ShangMaiData;
import com.bratetix.commonapp.module.room.extra.SysInfoData;
import com.bratetix.commonapp.module.room.extra.VideoCloseView;
import com.bratetix.commonapp.module.room.extra.VideoPauseData;
import com.bratetix.commonapp.module.room.extra.VideoPauseView;
import com.bratetix.commonapp.module.room.extra.XiaMaiData;
import com.bratetix.commonapp.module.room.extra.audio.AudioBgBitmapData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryChooserStatusData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryEndData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryLoverResultData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryLoverValueData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryMvpData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryOverData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryReadyData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarrySelfLoveData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryStartData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPKReadyData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPKStartData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkDangerData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkDieData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkEndData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkLevelData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkLiveData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkMicStatusData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkOverData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkSkillData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkTeamData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkTimeAddData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkValueData;
import com.bratetix.commonapp.module.room.extra.likeyy.TimeAddApplyData;
import com.bratetix.commonapp.module.room.extra.likeyy.VideoCoverChangeData;
import com.bratetix.commonapp.module.room.extra.likeyy.ZhuChiChangeData;
import com.bratetix.commonapp.module.room.extra.likeyy.ZhuChiPushData;
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.LikeYyDialog;
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.LikeYyDialog2;
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.TeamPkTimeAddDialog;
import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.PKZhuanPanWebRL;
import com.bratetix.commonapp.module.room.extra.pk.PkFromDialog;
import com.bratetix.commonapp.module.room.extra.pk.PkInputDialog;
import com.bratetix.commonapp.module.room.extra.pk.muteview.PkMuteView;
import com.bratetix.commonapp.module.room.extra.shouhu.ShouHuLuxView;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanListView;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanRefuseDialog;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanRefuseStatus;
import com.bratetix.commonapp.module.room.extra.webgame.ChouJiangGameWebRL;
import com.bratetix.commonapp.module.room.confirm.ConfirmDialog;
import com.bratetix.commonapp.module.room.dialog.action.ShangmaiConfirmDialog;
import com.bratetix.commonapp.module.room.dialog.action.MaiweiManageDialog;
import com.bratetix.commonapp.module.room.dialog.RoomManageDialog;
import com.bratetix.commonapp.module.room.dialog.action.RoomOptionDialog;
import com.bratetix.commonapp.module.room.popup.hongbao.HbqDialog;
import com.bratetix.commonapp.module.room.popup.mic.MicControlHelper;
import com.bratetix.commonapp.module.room.popup.mic.RoomSettingDialog;
import com.bratetix.commonapp.module.room.popup.share.ShareDialog;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.UserInfoManager;
import com.bratetix.commonapp.module.yushang.view.product.RoomProductListView;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.widget.dialog.web.ChengfaHelpDialog;
import com.bratetix.commonapp.widget.view.PeriscopeLayout;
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
import com.bratetix.commonapp.widget.view.roomflymsg.FirstMarqueeFlyView;
import com.bratetix.commonapp.widget.view.roomflymsg.NormalFlyMsgView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgame.Touch;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuIconView;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuListView;
import com.bratetix.commonapp.widget.view.roomlqadv.RoomLQAdvListView;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonapp.widget.view.roomlux.path.PathImageTouchView;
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
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.usercard.UserCardRL;
import com.bratetix.live.entity.AlertInfo;
import com.bratetix.live.entity.HBQInfo;
import com.bratetix.live.entity.LianMaiRequestInfo;
import com.bratetix.live.entity.MarryEndInfo;
import com.bratetix.live.entity.MarryLoveResultInfo;
import com.bratetix.live.entity.MarryLoverInfo;
import com.bratetix.live.entity.MarryLoverValueInfo;
import com.bratetix.live.entity.MarryMvpInfo;
import com.bratetix.live.entity.MicStatusInfo;
import com.bratetix.live.entity.PKEndInfo;
import com.bratetix.live.entity.PKStartInfo;
import com.bratetix.live.entity.PKValueInfo;
import com.bratetix.live.entity.TeamPKEndInfo;
import com.bratetix.live.entity.TeamPKLevellInfo;
import com.bratetix.live.entity.TeamPKSkillInfo;
import com.bratetix.live.entity.TeamPKUserDangerInfo;
import com.bratetix.live.entity.TeamPKUserDieInfo;
import com.bratetix.live.entity.TeamPKUserLiveInfo;
import com.bratetix.live.entity.TeamPKValueInfo;
import com.bratetix.live.entity.TeamPkStartInfo;
import com.bratetix.live.entity.TeamPkTeamMineInfo;
import com.bratetix.live.entity.TeamPkTeamNumInfo;
import com.bratetix.live.entity.TeamPkTimeChangeInfo;
import com.bratetix.live.entity.VerboseInfo;
import com.bratetix.live.entity.VideoCoverInfo;
import com.bratetix.live.entity.ZhuChiInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.diversity.agorastreamer.agora.SpeakUser;
import com.ksyun.media.player.KSYTextureView;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import lib.textview.AlwaysMarqueeTextView;
import lib.viewpager.VerticalViewPager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Full-screen viewer room screen that pulls the anchor's stream. It also listens to streamer info
 * and error callbacks, Agora events, vertical pager page changes and touches. Room events reach it
 * through EventBus subscribers that run on the main thread.
 */
public class FullScreenPullActivity extends ViewerActivity implements ViewPager.OnPageChangeListener, KSYStreamerJava.OnInfoListener,
        KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {
    private static final String TAG = "RTMP_TAG";
    private AvatarView anchorAvatarView;
    private int screenWidth;
    private TeamPkLevelData teamPkLevelData;
    private TextView anchorNameTv;
    private int screenHeight;
    private TeamPkTimeChangeInfo teamPkTimeChangeInfo;
    private AlertInfo alertInfo;
    private TextView roomNumberTv;
    private int statusBarHeight;
    private TeamPkTimeAddData teamPkTimeAddData;
    private VerboseInfo verboseInfo;
    private TextView viewerCountTv;
    private double videoRatio;
    private TeamPkTeamNumInfo teamPkTeamNumInfo;
    private NotifyUserData notifyUserData;
    private RoomUserListRL roomUserListRL;
    private int videoWidth;
    private TeamPkTeamMineInfo teamPkTeamMineInfo;
    private RoomUIInfoChangeData roomUIInfoChangeData;
    private GuiZuIconView guiZuIconView;
    private int videoHeight;
    private ExecutorService executorService;
    private TeamPkTeamData teamPkTeamData;
    private AlwaysMarqueeTextView.MarqueeAnimListener marqueeListener;
    GuiZuListView guiZuListView;
    private int videoTop;
    private PKFromZhuBoData pkFromZhuBoData;
    private TeamPKSkillInfo teamPkSkillInfo;
    private HashMap<String, String> extraParams;
    private ArrayList<String> roomIdList;
    private ShouHuListView shouHuListView;
    private int pkVideoWidth;
    private PkInputDialog pkInputDialog;
    private TeamPkSkillData teamPkSkillData;
    private FullScreenPullActivity.CoverPagerAdapter pagerAdapter;
    private ShouHuIconView shouHuIconView;
    private int pkVideoHeight;
    private TimeAddApplyData timeAddApplyData;
    private TeamPKEndInfo teamPkEndInfo;
    UserCache userCache;
    private View topInfoView;
    private int pkVideoTop;
    private TeamPkTimeAddDialog teamPkTimeAddDialog;
    private TeamPkEndData teamPkEndData;
    private VideoCloseView videoCloseView;
    private int lianMaiWidth;
    private PKStartInfo pkStartInfo;
    private ZhuChiChangeData zhuChiChangeData;
    private VerticalViewPager verticalViewPager;
    private VideoPauseView videoPauseView;
    private int lianMaiHeight;
    private boolean pkStarted;
    private TeamPkOverData teamPkOverData;
    private ZhuChiInfo zhuChiInfo;
    private FrameLayout rootFrame;
    private RoomCloseView roomCloseView;
    private int lianMaiTop;
    private long pkStartTime;
    private LikeYyDialog2 likeYyDialog2;
    private String zhuChiUserId;
    private FrameLayout videoFrame;
    private ImageView coverImageView;
    private int lianMaiRight;
    private String pkRoomNumber;
    private MarryReadyData marryReadyData;
    private ZhuChiPushData zhuChiPushData;
    private GLSurfaceView glSurfaceView;
    private ImageView audioBgView;
    private int topMargin;
    private PkStartData pkStartData;
    private RoomManageDialog roomManageDialog;
    KSYTextureView playerView;
    private PKValueView pkValueView;
    private int bottomMargin;
    String pkPlayUrl;
    private MarryMvpInfo marryMvpInfo;
    private MaiweiManageDialog maiweiManageDialog;
    ImageView pkCoverView;
    LianMaiPkView lianMaiPkView;
    Bitmap anchorLeaveBitmap;
    private PkEndData pkEndData;
    private MarryMvpData marryMvpData;
    private ImageView closeButton;
    MarryLoveView marryLoveView;
    private PKEndInfo pkEndInfo;
    private RoomOptionDialog roomOptionDialog;
    private TextView followButton;
    private View pkLayout;
    String playUrl;
    private boolean pkEnded;
    private MarryStartData marryStartData;
    PkFromDialog pkFromDialog;
    private TextView liveIdTv;
    private ImageView shareButton;
    private long pkEndTime;
    private MarryLoverInfo marryLoverInfo;
    private TextView hintTv;
    private ImageView moreButton;
    private SurfaceView localSurfaceView;
    private String pkId;
    private MarrySelfLoveData marrySelfLoveData;
    private LinearLayout topLayout;
    private RoomLQAdvListView roomLQAdvListView;
    private SurfaceView remoteSurfaceView;
    private PkOverData pkOverData;
    private MarryChooserStatusData marryChooserStatusData;
    private LinearLayout bottomLayout;
    private PathImageTouchView pathImageTouchView;
    private ContentObserver rotationObserver;
    private PKValueInfo pkValueInfo;
    private ArrayList<Boolean> marryChooserStates;
    RoomGiftRL roomGiftRL;
    private WanListView wanListView;
    private GameListDialog gameListDialog;
    private PkValueData pkValueData;
    private EditParentView editParentView;
    private AlwaysMarqueeTextView noticeMarqueeView;
    private LianMaiApplyData lianMaiApplyData;
    private MarryLoveResultInfo marryLoveResultInfo;
    private KeyboardPopup keyboardPopup;
    private ImageView giftButton;
    MoreFunctionDialog moreFunctionDialog;
    LianMaiRequestInfo lianMaiRequestInfo;
    private MarryLoverResultData marryLoverResultData;
    private ImageView chouJiangIcon;
    private LianMaiRequestDialog lianMaiRequestDialog;
    private MarryLoverValueInfo marryLoverValueInfo;
    RoomEditView roomEditView;
    ImageView lianMaiButton;
    private MicControlHelper micControlHelper;
    private MarryLoverValueData marryLoverValueData;
    RoomBottomIconView roomBottomIconView;
    MixUserListView mixUserListView;
    private ShangmaiConfirmDialog shangmaiConfirmDialog;
    RoomSettingDialog roomSettingDialog;
    RoomWebRL roomWebRL;
    private LianMaiIconView lianMaiIconView;
    private LikeYyDialog likeYyDialog;
    private MarryEndInfo marryEndInfo;
    private RelativeLayout contentLayout;
    private FirstMarqueeFlyView firstMarqueeFlyView;
    private ConfirmDialog confirmDialog;
    private ShangMaiData shangMaiData;
    private MarryEndData marryEndData;
    private View touchView;
    private View pkZhuanPanButton;
    Bitmap anchorAvatarBitmap;
    private XiaMaiData xiaMaiData;
    private MarryOverData marryOverData;
    private PeriscopeLayout periscopeLayout;
    private PKZhuanPanWebRL pkZhuanPanWebRL;
    private TeamPKReadyData teamPkReadyData;
    private VideoCoverInfo videoCoverInfo;
    RoomMsgRL roomMsgRL;
    AudioAUserView audioUserView;
    Bitmap roomBgBitmap;
    private VideoCoverChangeData videoCoverChangeData;
    NormalFlyMsgView normalFlyMsgView;
    private MicWaitUserRL micWaitUserRL;
    private VideoPauseData videoPauseData;
    AlwaysMarqueeTextView marqueeTextView;
    private DayTaskFloatView dayTaskFloatView;
    Bitmap audioBgBitmap;
    private TeamPKStartData teamPkStartData;
    private AnchorLeaveData anchorLeaveData;
    private ShowingGiftRL showingGiftRL;
    private ChouJiangGameWebRL chouJiangGameWebRL;
    Bitmap micBgBitmap;
    TeamPkStartInfo teamPkStartInfo;
    private String videoCoverUrl;
    LuxGiftView luxGiftView;
    private ImageView productButton;
    Bitmap micEmptyBitmap;
    private HashMap<Integer, MicStatusInfo.User> micUserMap;
    private WanRefuseStatus wanRefuseStatus;
    ShouHuLuxView shouHuLuxView;
    private ImageView pkMuteButton;
    Bitmap micLockBitmap;
    private ArrayList<MicStatusInfo.User> micUsers;
    private WanRefuseDialog wanRefuseDialog;
    private RelativeLayout cardParentLayout;
    private ImageView dayTaskButton;
    Bitmap micMuteBitmap;
    private NotifyMicUserData notifyMicUserData;
    private UserCardRL userCardRL;
    private RoomProductListView roomProductListView;
    private ShareDialog shareDialog;
    private HashMap<Integer, String> micUserIdMap;
    private TipDialog tipDialog;
    private AdminUserRL adminUserRL;
    private ImageView rankButton;
    private User currentUser;
    private ArrayList<String> micUserIds;
    private SysInfoData sysInfoData;
    private BlackUserRL blackUserRL;
    private PkMuteView pkMuteView;
    private UserInfoManager userInfoManager;
    private ArrayList<MicStatusInfo.User> teamPkMicUsers;
    private PayBeginTipShowData payBeginTipShowData;
    private RedPackFramLayout redPackFramLayout;
    TipCache tipCache;
    private TeamPkMicStatusData teamPkMicStatusData;
    private PayModeDialog payModeDialog;
    private ServiceRedPackFramLayout serviceRedPackFramLayout;
    private ChengfaHelpDialog chengfaHelpDialog;
    private TeamPkValueData teamPkValueData;
    private FaHongBaoRL faHongBaoRL;
    private RoomFollowTipView roomFollowTipView;
    private ArrayList<Touch> touchList;
    private TeamPKValueInfo teamPkValueInfo;
    private PayEndTipShowData payEndTipShowData;
    private FloatAdvFL floatAdvFL;
    private TeamPKUserDangerInfo teamPkDangerInfo;
    private TipDialog payTipDialog;
    private LinearLayout leftLayout;
    AgoraHelper agoraHelper;
    private TeamPkDangerData teamPkDangerData;
    private DaShangData daShangData;
    private LinearLayout rightLayout;
    private BeautyHelper beautyHelper;
    private TeamPKUserDieInfo teamPkDieInfo;
    private DaShangTipDialog daShangTipDialog;
    private TextView shouHuCountTv;
    private PushParamCache pushParamCache;
    private TeamPkDieData teamPkDieData;
    private HBQInfo hbqInfo;
    private TextView guiZuCountTv;
    private TeamPKUserLiveInfo teamPkLiveInfo;
    String hbqId;
    private TextView onlineCountTv;
    private TeamPkLiveData teamPkLiveData;
    private HbqDialog hbqDialog;
    private RelativeLayout anchorInfoLayout;
    private TeamPKLevellInfo teamPkLevelInfo;
    private ArrayList<SpeakUser> speakUsers;
    /**
     * Stays false until the vertical pager has been set up, so page-change work can tell the first
     * layout apart from a real swipe.
     */
    private boolean pagerInited = false;
    private int currentPosition = 0;
    private boolean isFollowed = false;
    /**
     * Cleared when leaving the screen should keep RoomService alive. finish() only stops the
     * service while this is true.
     */
    private boolean stopServiceOnFinish = true;
    private boolean isLianMaiOn = false;
    private boolean isPkOn = false;
    private int retryCount = 0;
    private boolean firstLoad = true;
    private int rotation = 0;
    boolean isAudioMode = false;
    boolean showGift = true;
    boolean showMsg = true;
    boolean isHiding = false;
    private boolean anchorLeave = false;
    private boolean videoPaused = false;
    /**
     * Delay in milliseconds used for touch handling; 150L means 150 ms.
     */
    long touchDelay = 150L;
    private boolean touchMoved = false;
    private boolean touchDown = false;
    private boolean pagerLocked = false;
    private boolean keyboardShowing = false;
    private boolean cardShowing = false;
    private boolean lianMaiApplying = false;
    boolean giftShowing = false;
    boolean productShowing = false;
    /**
     * Minimum horizontal travel, in pixels, before a touch counts as a slide rather than a tap.
     */
    private float slideMinX = 150.0F;
    /**
     * Minimum vertical travel, in pixels, before a touch counts as a slide.
     */
    private float slideMinY = 150.0F;
    private float touchStartX = 0.0F;
    private boolean teamPkStarted = false;
    boolean teamPkReady = false;
    boolean teamPkRunning = false;
    boolean teamPkEnded = false;
    boolean marryReady = false;
    boolean marryStarted = false;
    boolean marryChoosing = false;
    boolean marryEnded = false;
    /**
     * Created eagerly so it can be reused for every like event instead of allocating one per tap.
     */
    private DianZanData dianZanData = new DianZanData();
    boolean payModeShowing = false;
    private boolean zhuChiOn = false;
    private boolean videoCoverChanged = false;
    private boolean wanShowing = false;
    private boolean hbqShowing = false;
    boolean daShangShowing = false;

    /**
     * Stops RoomService before the activity finishes. The check comes first so a service already
     * stopped is not asked to stop again, and so the stop is skipped when stopServiceOnFinish was
     * cleared.
     */
    @Override
    public void finish() {
        // stop the background room service when leaving, if it is running
        if (RoomService.isRunning() && stopServiceOnFinish) {
            // The explicit Intent names RoomService.class, so only that service is stopped.
            stopService(new Intent(this, RoomService.class));
        }
        // Called last and always, whether or not the service was stopped, so the activity still
        // finishes normally.
        super.finish();
    }

    /**
     * MAIN thread mode is required because the handler touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnchorLeaveStatus(AnchorLeaveData anchorLeaveData) {
        // Stores the flag before refreshing, because refreshAnchorLeaveView reads the field rather
        // than the event.
        anchorLeave = anchorLeaveData.isLeave;
        refreshAnchorLeaveView();
    }

    /**
     * Runs on the main thread because the pause view is updated here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnchorPauseStatus(VideoPauseData videoPauseData) {

        // isOn reports that the anchor's video is on, so videoPaused is its inverse. For example,
        // isOn == true gives videoPaused == false.
        if (videoPauseData.isOn) {
            videoPaused = false;
        } else {
            videoPaused = true;
        }

        // Refreshes the view after the flag is set so that it shows the new state.
        refreshVideoPauseView();
    }

    /**
     * Applies the audio background bitmap and updates whether it is shown. This runs on the main
     * thread because it sets an ImageView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioBitmapData(AudioBgBitmapData audioBgBitmapData) {
        // The event can arrive before the view is bound. Without this guard, the setImageBitmap
        // call below would throw.
        if (audioBgView == null) {
            return;
        }
        // Uses the audioBgBitmap field, not the event argument. The field must therefore already
        // hold the bitmap to show.
        audioBgView.setImageBitmap(audioBgBitmap);
        // The audio background is shown only while the video is not visible, so it never covers a
        // playing picture.
        showAudioBg(!isVideoVisible());
    }
}
