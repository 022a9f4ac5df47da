package com.bratetix.commonapp.module.room.anchor.normal;

import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.agora.AgoraHelper;
import com.bratetix.beauty.BeautyHelper;
import com.bratetix.beauty.controler.BeautyOptionDialog;
import com.bratetix.commonapp.cache.pushvideo.PushParamCache;
import com.bratetix.commonapp.cache.txt.TipCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.dialog.common.TipDialog;
import com.bratetix.commonapp.livelist.request.follow.FollowLiveList;
import com.bratetix.commonapp.module.room.anchor.AnchorActivity;
import com.bratetix.commonapp.module.room.anchor.finish.ExitPushTip;
import com.bratetix.commonapp.module.room.anchor.start.AnchorStartHelper;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.game.GameListDialog;
import com.bratetix.commonapp.module.room.dialog.morefunction.MoreFunctionDialog;
import com.bratetix.commonapp.module.room.dialog.pk.all.PkAllDialog;
import com.bratetix.commonapp.module.room.extra.DianZanData;
import com.bratetix.commonapp.module.room.extra.NotifyMicUserData;
import com.bratetix.commonapp.module.room.extra.PKFromZhuBoData;
import com.bratetix.commonapp.module.room.extra.PKValueView;
import com.bratetix.commonapp.module.room.extra.PkEndData;
import com.bratetix.commonapp.module.room.extra.PkOverData;
import com.bratetix.commonapp.module.room.extra.PkStartData;
import com.bratetix.commonapp.module.room.extra.PkValueData;
import com.bratetix.commonapp.module.room.extra.RoomUIInfoChangeData;
import com.bratetix.commonapp.module.room.extra.ShangMaiData;
import com.bratetix.commonapp.module.room.extra.SysInfoData;
import com.bratetix.commonapp.module.room.extra.XiaMaiData;
import com.bratetix.commonapp.module.room.extra.audio.RoomSettingChangedData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryEndData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryLoverResultData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryLoverValueData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryMvpData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryOverData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryReadyData;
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
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.LikeYyDialog;
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.LikeYyDialog2;
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.TeamPkTimeAddDialog;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.PKZhuanPanWebRL;
import com.bratetix.commonapp.module.room.extra.pk.PkFromDialog;
import com.bratetix.commonapp.module.room.extra.pk.PkGoOnDialog;
import com.bratetix.commonapp.module.room.extra.pk.PkInputDialog;
import com.bratetix.commonapp.module.room.extra.pk.muteview.PkMuteView;
import com.bratetix.commonapp.module.room.extra.shouhu.ShouHuLuxView;
import com.bratetix.commonapp.module.room.extra.wan.anchor.WanApplyDialog;
import com.bratetix.commonapp.module.room.extra.wan.anchor.WanApplyStatus;
import com.bratetix.commonapp.module.room.extra.wan.anchor.WanEditView;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanListView;
import com.bratetix.commonapp.module.room.extra.webgame.ChouJiangGameWebRL;
import com.bratetix.commonapp.module.room.dialog.RoomManageDialog;
import com.bratetix.commonapp.module.room.dialog.RoomMsgDialog;
import com.bratetix.commonapp.module.room.panel.gift.GiftDialog;
import com.bratetix.commonapp.module.room.panel.hbq.HbqDialog;
import com.bratetix.commonapp.module.room.panel.user.AttentionDialog;
import com.bratetix.commonapp.module.room.panel.user.RoomSideDialog;
import com.bratetix.commonapp.module.shop.activity.fansgroup.ShowFGListEvent;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.yushang.view.product.RoomProductListView;
import com.bratetix.commonapp.widget.dialog.web.ChengfaHelpDialog;
import com.bratetix.commonapp.widget.dialog.web.PkHelpDialog;
import com.bratetix.commonapp.widget.dialog.web.WishDialog;
import com.bratetix.commonapp.widget.view.PeriscopeLayout;
import com.bratetix.commonapp.widget.view.edit.EditParentView;
import com.bratetix.commonapp.widget.view.edit.KeyboardPopup;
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
import com.bratetix.live.entity.MarryEndInfo;
import com.bratetix.live.entity.MarryLoveResultInfo;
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
import com.bratetix.live.entity.UserLianMaiApplyInfo;
import com.bratetix.live.entity.VerboseInfo;
import com.bratetix.live.entity.VideoCoverInfo;
import com.bratetix.live.entity.WanApplyInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.streamer.kit.KSYStreamerJava;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import lib.textview.AlwaysMarqueeTextView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 全屏推流
 */
public class FullScreenPushActivity extends AnchorActivity implements
        KSYStreamerJava.OnInfoListener,
        KSYStreamerJava.OnErrorListener,
        AgoraListener,
        View.OnTouchListener {

    /**
     * Tag for log lines about streaming info and errors reported by the KSY streamer listeners
     * this class implements.
     */
    private static final String rtmpTag = "RTMP_TAG";
    private RedPackFramLayout redPackLayout;
    private PkHelpDialog webDialog;
    TipCache tipCache;
    private TeamPKLevellInfo teamPkLevelInfo;
    private HashMap<String, String> paramMap;
    private ServiceRedPackFramLayout serviceRedPackLayout;
    AgoraHelper agoraHelper;
    private TeamPkLevelData pkLevelData;
    private FaHongBaoRL faHongBaoView;
    BeautyHelper beautyHelper;
    private ArrayList<Touch> touchList;
    private TeamPKSkillInfo teamPkSkillInfo;
    private FloatAdvFL floatAdvLayout;
    private PushParamCache pushParamCache;
    private TeamPkSkillData pkSkillData;
    private LinearLayout bottomLayout;
    private TeamPkTimeChangeInfo teamPkTimeChangeInfo;
    private LinearLayout bottomCenterLayout;
    private TeamPkTimeAddData pkTimeAddData;
    private TextView countText;
    private int barHeight;
    private TimeAddApplyData timeAddApplyData;
    private TextView subtitleText;
    private int contentHeight;
    private TeamPkTimeAddDialog likeyyDataHolder;
    private TextView countdownText;
    private int bottomOffset;
    private TeamPkTeamNumInfo teamPkTeamNumInfo;
    private RelativeLayout centerLayout;
    private int controlOffset;
    private TeamPkTeamMineInfo teamPkTeamMineInfo;
    private AvatarView avatarView;
    private int bottomEdge;
    private TeamPkTeamData pkTeamData;
    private TextView anchorNameView;
    private int centerX;
    private TeamPKEndInfo teamPkEndInfo;
    private RoomUserListRL roomUserListView;
    private int centerY;
    private TeamPkEndData teamPkEndData;
    private GuiZuIconView guiZuIcon;
    private int ratioTop;
    GuiZuListView guiZuListView;
    private int previewBottom;
    private ExecutorService executorService;
    private TeamPkOverData teamPkOverData;
    private ShouHuListView shouHuList;
    private int originHeight;
    PKStartInfo pkStartInfo;
    private LikeYyDialog2 likeDialog2;
    private ShouHuIconView shouHuIcon;
    private int bottomDistance;
    boolean pkStarted;
    private ArrayList<UserLianMaiApplyInfo> lianMaiApplies;
    private View anchorView;
    private int screenWidth;
    private long pkStartMillis;
    private MarryReadyData marryReadyData;
    private View topView;
    private int screenHeight;
    private String pkOpponentId;
    private ImageView bgImage;
    private int touchStartX;
    private PkStartData pkStartData;
    private MarryMvpInfo marryMvpInfo;
    private PKValueView pkValueView;
    private int touchStartY;
    private String pkKey;
    private MarryMvpData marryMvpData;
    LianMaiPkView lianMaiPkView;
    private PkGoOnDialog pkDialog;
    private PkEndData pkEndData;
    private MarryLoveView marryLoveView;
    Bitmap coverBitmap;
    private PKEndInfo pkEndInfo;
    private MarryStartData marryStartData;
    UserCache userCache;
    private View contentView;
    private boolean pkEnded;
    private ImageView leftIcon;
    private long pkElapsedMillis;
    private MarryLoveResultInfo marryLoveResultInfo;
    private FrameLayout previewContainer;
    private ImageView closeIcon;
    private ContentObserver settingsObserver;
    private String pkTitle;
    private MarryLoverResultData marryLoverResultData;
    private LinearLayout bottomPanel;
    private PkOverData pkOverData;
    private MarryLoverValueInfo marryLoverValueInfo;
    protected GLSurfaceView glSurfaceView;
    private LinearLayout setContainer;
    private PKValueInfo pkValueInfo;
    private MarryLoverValueData marryLoverValueData;
    private ImageView centerImage;
    private TextView linkyyText;
    private PkValueData pkValueData;
    private TextView pointNameView;
    private RoomLQAdvListView lqAdvList;
    private PKFromZhuBoData pkFromZhuBoData;
    private MarryEndInfo marryEndInfo;
    private TextView haomaPreView;
    private PathImageTouchView pathImageTouchView;
    private double ratio;
    private PkFromDialog pkApplyDialog;
    private MarryEndData marryEndData;
    private TextView idText;
    private WanListView wanList;
    private ShangMaiData shangMaiData;
    private MarryOverData marryOverData;
    private LinearLayout bottomRightLayout;
    WanEditView wanEdit;
    private VideoCoverInfo videoCoverInfo;
    private LinearLayout bottomMiddleLayout;
    private AlwaysMarqueeTextView bannerTextView;
    private GameListDialog gameDialog;
    private XiaMaiData xiaMaiData;
    private VideoCoverChangeData coverChangeData;
    RoomGiftRL roomGiftView;
    private ImageView avatarImage;
    MoreFunctionDialog moreFunctionDialog;
    private RoomSettingChangedData roomSettingChangedData;
    private EditParentView editParentView;
    private ImageView leftImage;
    private String pendingMessage;
    private KeyboardPopup editDialog;
    ImageView closeImage;
    private ChengfaHelpDialog webDialog3;
    private TeamPKReadyData teamPkReadyData;
    private ExitPushTip exitPushTip;
    RoomEditView roomEditView;
    private PkMuteView pkMuteView;
    private RoomMsgDialog roomDialogHolder;
    private TeamPKStartData teamPkStartData;
    private ArrayList<WanApplyInfo> wanApplyList;
    RoomBottomIconView bottomIconView;
    MixUserListView mixUserListView;
    private LikeYyDialog likeDialog;
    TeamPkStartInfo teamPkStartInfo;
    RoomWebRL roomWebView;
    private LianMaiIconView lianMaiIcon;
    private RoomManageDialog roomManageDialog;
    private HashMap<Integer, MicStatusInfo.User> micStatusUsers;
    private WanApplyStatus wanApplyStatus;
    private RelativeLayout container;
    private FirstMarqueeFlyView marqueeFlyView;
    PkInputDialog pkDialog2;
    private ArrayList<MicStatusInfo.User> micUserList;
    private WanApplyDialog wanApplyDialog;
    private View overlayView;
    private MicWaitUserRL micWaitUserView;
    private NotifyMicUserData notifyMicUserData;
    private PeriscopeLayout periscopeLayout;
    private PKZhuanPanWebRL pkSpinWebView;
    private RoomSideDialog roomSideDialog;
    private ArrayList<MicStatusInfo.User> micSeatUsers;
    private TipDialog tipDialog;
    RoomMsgRL roomMsgView;
    private DayTaskFloatView dayTaskFloatView;
    private AttentionDialog attentionDialog;
    private HashMap<Integer, String> micStatusMap;
    private SysInfoData sysInfoData;
    NormalFlyMsgView normalFlyMsgView;
    private ChouJiangGameWebRL choujiangView;
    private PkAllDialog pkAllDialog;
    private TeamPkMicStatusData micStatusData;
    private HBQInfo hbqInfo;
    AlwaysMarqueeTextView bottomMarquee;
    private ImageView bottomImage;
    private GiftDialog giftDialog;
    private TeamPkValueData teamPkValueData;
    String pendingTitle;
    private ShowingGiftRL showingGiftView;
    private ImageView bottomImage2;
    private TeamPKValueInfo teamPkValueInfo;
    private HbqDialog hbqDialog;
    LuxGiftView luxGiftView;
    private ImageView bottomImage3;
    private BeautyOptionDialog beautyOptionDialog;
    private TeamPKUserDangerInfo teamPkUserDangerInfo;
    private AlertInfo alertInfo;
    ShouHuLuxView shouHuLuxView;
    private RoomProductListView productList;
    Bitmap aboveBitmap;
    private TeamPkDangerData pkDangerData;
    private VerboseInfo verboseInfo;
    RelativeLayout rootLayout;
    private ImageView returnImage;
    Bitmap bannerBitmap;
    private TeamPKUserDieInfo teamPkUserDieInfo;
    private UserCardRL userCardView;
    private TextView tipText;
    Bitmap slantBitmap;
    private TeamPkDieData pkDieData;
    private NotifyUserData notifyData;
    private AdminUserRL adminUserView;
    AnchorStartHelper anchorStarter;
    Bitmap pathBitmap;
    private TeamPKUserLiveInfo teamPkUserLiveInfo;
    private RoomUIInfoChangeData roomUIInfoChangeData;
    private BlackUserRL blackUserView;
    private WishDialog webDialog2;
    Bitmap leftBitmap;
    private TeamPkLiveData pkLiveData;
    private AlwaysMarqueeTextView.MarqueeListener marqueeListener;
    /**
     * State flags below start false or zero and are changed as the push screen moves through
     * preview, push, pause and its interactive modes.
     */
    private boolean isStarted = false;
    private int position = 0;
    private boolean previewStarted = false;
    private boolean pushStarted = false;
    private int retryCount = 0;
    boolean isPaused = false;
    long lastClickTime = 0L;
    long lastEventTime = 0L;
    private long pauseTime = 0L;
    private long balanceUpdateTime = 0L;
    private float touchDownX = 0.0F;
    private float touchDownY = 0.0F;
    boolean clickAreaEnabled = true;
    int clickCount = 0;
    private boolean beautyDialogShown = false;
    /**
     * Animation length in milliseconds used by this screen: 150 ms.
     */
    long animDuration = 150L;
    private boolean micMuted = false;
    private boolean flashOn = false;
    private boolean mirrorOn = false;
    private boolean gameShowing = false;
    private boolean editShowing = false;
    private boolean productShowing = false;
    boolean lianMaiOn = false;
    boolean bottomPanelOpen = false;
    /**
     * The click area is 150 by 150 in float units. It is compared against touch positions, so it
     * must use the same units as the touch coordinates.
     */
    private float clickAreaWidth = 150.0F;
    private float clickAreaHeight = 150.0F;
    boolean pkMode = false;
    private boolean shangMaiHandled = false;
    private boolean xiaMaiHandled = false;
    private boolean teamPkReadyHandled = false;
    private boolean teamPkOver = false;
    private boolean marryReady = false;
    private boolean marryMvpShown = false;
    private boolean marryStarted = false;
    private boolean marryEnded = false;
    private boolean wanApplyShown = false;
    /**
     * Created eagerly so the like data holder is never null, even before the first like event
     * arrives.
     */
    private DianZanData dianZanData = new DianZanData();
    private boolean userNotified = false;

    /**
     * Stops the room service before the activity closes, so the service does not outlive the push
     * screen that started it.
     */
    @Override
    public void finish() {
        // stopService is called only while RoomService reports it is running. If it is not
        // running, the method goes straight to the normal finish.
        if (RoomService.isRunning()) {
            stopService(new Intent(this, RoomService.class));
        }
        // super.finish() runs last and on every path. Putting it before the service check would
        // still close the screen, but the service would then be stopped after the activity had
        // begun finishing.
        super.finish();
    }

    /**
     * Results from activities started during anchor setup come back here. They are handed to the
     * start helper after the base class has seen them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The helper may not exist yet, for example if a result arrives before setup has created
        // it. In that case the result is handled only by the base class.
        if (anchorStarter != null) {
            anchorStarter.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 关注结果事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttentionUserResult(FollowLiveList event) {
        // A follow result only updates the attention dialog while it exists and is visible. Events
        // that arrive while it is hidden or not yet created are dropped, not queued.
        if (attentionDialog != null && attentionDialog.isShowing()) {
            attentionDialog.setUserId(event.userId);
        }
    }

    /**
     * Back is not passed on when any overlay holds it. Every non-null overlay view below is asked
     * in turn, and the method exits the room only if each one returns true and the bottom panel
     * flag is set.
     */
    @Override
    public void onBackPressed() {
        // 每个浮层都先处理返回键，只有全部未拦截时才真正退出
        boolean should = true;
        // A null view is skipped and leaves the decision as it is. A false result turns the flag
        // off for good, because no later branch sets it back to true.
        if (shouHuList != null) {
            if (!shouHuList.handleBack()) {
                should = false;
            }
        }
        // The remaining checks run even after an earlier view has turned the flag off. So every
        // shown overlay still gets its back handling on the same key press, not only the first
        // one.
        if (adminUserView != null) {
            if (adminUserView.dismissIfShown()) {
                // A true result keeps whatever an earlier view decided. It never restores a flag
                // that is already false.
                if (should) {
                    should = true;
                }
            } else {
                should = false;
            }
        }
        if (blackUserView != null) {
            if (blackUserView.dismissIfShown()) {
                if (should) {
                    should = true;
                }
            } else {
                should = false;
            }
        }
        if (userCardView != null) {
            if (userCardView.handleBack()) {
                if (should) {
                    should = true;
                }
            } else {
                should = false;
            }
        }

        // Some views answer through differently named methods (onBackPressed, tryHide,
        // handleBackPress, handleBackPressed). They all follow the same rule: true lets the exit
        // go on, false blocks it.
        if (guiZuListView != null) {
            if (guiZuListView.onBackPressed()) {
                if (should) {
                    should = true;
                }
            } else {
                should = false;
            }
        }
        if (faHongBaoView != null) {
            if (faHongBaoView.tryHide()) {
                if (should) {
                    should = true;
                }
            } else {
                should = false;
            }
        }
        if (lqAdvList != null) {
            if (lqAdvList.handleBackPress()) {
                if (should) {
                    should = true;
                }
            } else {
                should = false;
            }
        }
        if (wanList != null) {
            if (wanList.handleBack()) {
                if (should) {
                    should = true;
                }
            } else {
                should = false;
            }
        }
        if (wanEdit != null) {
            if (wanEdit.handleBack()) {
                if (should) {
                    should = true;
                }
            } else {
                should = false;
            }
        }
        if (mixUserListView != null) {
            if (mixUserListView.handleBack()) {
                if (should) {
                    should = true;
                }
            } else {
                should = false;
            }
        }
        if (productList != null) {
            if (productList.handleBackPressed()) {
                if (should) {
                    should = true;
                }
            } else {
                should = false;
            }
        }
        if (roomGiftView != null) {
            if (roomGiftView.handleBack()) {
                if (should) {
                    should = true;
                }
            } else {
                should = false;
            }
        }

        // While the bottom panel flag is false, back only cancels the current touch state and is
        // consumed. This happens even when every overlay returned true, so the activity can't be
        // left until that flag is set.
        if (!bottomPanelOpen) {
            cancelTouch();
            should = false;
        }

        // super.onBackPressed runs only when all the checks above allowed it. This is the only
        // path from the back key to the base activity's handling.
        if (should) {
            super.onBackPressed();
        }
    }

    /**
     * 订阅显示粉丝团列表事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallToShowFGList(ShowFGListEvent event) {
        if (mixUserListView != null) {
            // Passes the current room number so that the fans group list is shown for this room.
            mixUserListView.showFansGroup(roomNumber);
        }
    }
}
