/*
 * Runs the anchor's full-screen live push. An AgoraHelper's KSY streamer, taken from RoomService
 * when that service runs, previews the camera into a GLSurfaceView sized by adjustPreviewSize and
 * pushes to the user's push address. Room socket messages arrive through the handle* overrides.
 * Most of them store the payload in a field and post a reused EventBus event, and the matching
 * @Subscribe handler reads that field back on the main thread to update the PK, team PK, marry,
 * gift and chat views, so the field must be set before the post. Commands to the room go to the
 * running RoomService and also to connectHelper when it exists. Touches on the touch view are
 * recorded per gesture, given one direction by resolveSwipe, and then slide the side panels or the
 * bottom gift and game panel. PK, link and marry modes lay out the mixed picture and join an Agora
 * channel through startPushView, and resetPush restores the full-frame camera.
 */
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
import com.bratetix.commonapp.module.room.dialog.hbq.HbqDialog;
import com.bratetix.commonapp.module.room.popup.action.AttentionDialog;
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
import android.content.Context;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Bundle;
import android.content.res.Configuration;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.screen.ScreenCache;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.flavors.EmojiSvgaProvider;
import com.bratetix.commonapp.module.message.TotalUnReadData;
import com.bratetix.commonapp.module.room.anchor.start.ShowBeautyOpEvent;
import com.bratetix.commonapp.module.room.dialog.lianmai.LianMaiApplyDialog;
import com.bratetix.commonapp.module.room.dialog.pk.all.PkAllListData;
import com.bratetix.commonapp.module.room.extra.LxgbResultData;
import com.bratetix.commonapp.module.room.extra.PkTimeDownData;
import com.bratetix.commonapp.module.room.extra.ScreenBgBitmapData;
import com.bratetix.commonapp.module.room.extra.lianmai.LianMaiExtraBmData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryExtraBmData;
import com.bratetix.commonapp.module.room.extra.pk.PkExtraBmData;
import com.bratetix.commonapp.module.room.popup.action.RoomActionDialog;
import com.bratetix.commonapp.module.room.roomconnection.event.RepushStatusData;
import com.bratetix.commonapp.module.userlist.roomuser.GuardListData;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.pojo.room.RoomAdv;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.activity.share.RedPackShareResult;
import com.bratetix.commonapp.widget.dialog.emoji.EmojiSvgaItem;
import com.bratetix.commonapp.widget.view.roomflymsg.FlyMsgItem;
import com.bratetix.commonapp.widget.view.roomgift.GiftReceUser;
import com.bratetix.commonbase.config.UrlParams;
import com.bratetix.live.entity.AddAdmin;
import com.bratetix.live.entity.ByeInfo;
import com.bratetix.live.entity.CostumFlyMsgExtra;
import com.bratetix.live.entity.DelAdmin;
import com.bratetix.live.entity.HBFInfo;
import com.bratetix.live.entity.KaiShouHuInfo;
import com.bratetix.live.entity.PKApplyInfo;
import com.bratetix.live.entity.PKTimeAddApplyInfo;
import com.bratetix.live.entity.PkOverInfo;
import com.bratetix.live.entity.PublicMsg;
import com.bratetix.live.entity.RichTxtInfo;
import com.bratetix.live.entity.RoomSettingInfo;
import com.bratetix.live.entity.RoomTopUser;
import com.bratetix.live.entity.SANInfo;
import com.bratetix.live.entity.SFMInfo;
import com.bratetix.live.entity.SGGInfo;
import com.bratetix.live.entity.SKKInfo;
import com.bratetix.live.entity.SYSInfo;
import com.bratetix.live.entity.ShangMaiInfo;
import com.bratetix.live.entity.WelcomInfo;
import com.bratetix.live.entity.XiaMaiInfo;
import com.ksyun.media.diversity.agorastreamer.agora.MusicBgStatus;
import com.ksyun.media.diversity.agorastreamer.agora.SpeakUser;
import com.ksyun.media.streamer.filter.imgtex.ImgFilterBase;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import lib.util.DateUtil;
import lib.util.DisplayUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;
import org.greenrobot.eventbus.EventBus;

/**
 * 全屏推流
 */
public class FullScreenPushActivity extends AnchorActivity implements
        KSYStreamerJava.OnInfoListener,
        KSYStreamerJava.OnErrorListener,
        AgoraListener,
        View.OnTouchListener {

    /**
     * Log tag for the streamer callbacks. The Log calls in onError and onInfo write the same text
     * as a literal.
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
    private FaHongBaoRL faHongBaoView;//发红包界面
    BeautyHelper beautyHelper;

    /**
     * Points of the current gesture, one per ACTION_DOWN, MOVE, UP or CANCEL, each with a
     * millisecond timestamp. recordTouch creates the list lazily and resetTouches clears it when
     * the finger lifts. The first entry and the latest entry give the drag deltas used in onTouch.
     */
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
    /**
     * Set by initOffsets to originHeight and passed to the PK views as their status height. It is
     * valid only after layoutViews has run.
     */
    private int barHeight;
    TimeAddApplyData timeAddApplyData;
    private TextView subtitleText;
    private int contentHeight;
    private TeamPkTimeAddDialog likeyyDataHolder;
    private TextView countdownText;
    private int bottomOffset;
    private TeamPkTeamNumInfo teamPkTeamNumInfo;

    /**
     * Container the room web view attaches to in initRoomPanels.
     */
    private RelativeLayout centerLayout;//room view layout
    private int controlOffset;
    private TeamPkTeamMineInfo teamPkTeamMineInfo;
    private AvatarView avatarView;
    private int bottomEdge;
    private TeamPkTeamData pkTeamData;
    private TextView anchorNameView;//房主昵称
    /**
     * Half the screen width, set by initOffsets. It is the left edge of the opponent tap area in
     * handleTouchArea, so only the right half of the PK band opens the opponent's card.
     */
    private int centerX;
    private TeamPKEndInfo teamPkEndInfo;
    private RoomUserListRL roomUserListView;
    private int centerY;
    private TeamPkEndData teamPkEndData;
    private GuiZuIconView guiZuIcon;
    private int ratioTop;
    GuiZuListView guiZuListView;
    /**
     * Bottom of the anchor marker view, or 10 px below the point panel when that marker is absent.
     * layoutViews computes it once, and the PK band, the cover image heights and the tap area all
     * start from it.
     */
    private int previewBottom;
    /**
     * Cached thread pool for bitmap loads and red-pack tasks. getExecutor creates it on first use,
     * and onDestroy shuts it down and drops it.
     */
    private ExecutorService executorService;
    private TeamPkOverData teamPkOverData;
    private ShouHuListView shouHuList;
    /**
     * Height of the PK band, equal to eighthCounter (screen width / 1.125). It is 0 until
     * initOffsets runs, and updateMsgLayout treats 0 as "no PK band".
     */
    private int originHeight;
    PKStartInfo pkStartInfo;//双人PK信息
    private LikeYyDialog likeDialog2;
    private ShouHuIconView shouHuIcon;
    private int bottomDistance;
    boolean pkStarted;

    /**
     * Pending link applies. handleUserLianMaiApply adds at most one entry per userid, and
     * handleBye removes the entry of a user who leaves.
     */
    private ArrayList<UserLianMaiApplyInfo> lianMaiApplies;//连麦申请名单
    private View anchorView;
    private int screenWidth;
    /**
     * Local clock time when this room's two-person PK started. refreshPkView subtracts it from the
     * current time to resume the PK timer with the time still left.
     */
    private long pkStartMillis;
    private MarryReadyData marryReadyData;
    private View topView;
    private int screenHeight;
    /**
     * Room number of the other anchor in the current PK. A tap inside the opponent area passes it
     * to showUserCard as the user number.
     */
    private String pkOpponentId;
    private ImageView bgImage;
    private int touchStartX;
    private PkStartData pkStartData;
    private MarryMvpInfo marryMvpInfo;
    private PKValueView pkValueView;
    private int touchStartY;
    /**
     * Agora channel name for a PK, built as "<from>pk<to>" by handlePkStart. onShangMai replaces
     * it with the own room number, and resetAgora rejoins whichever key is current.
     */
    private String pkKey;
    private MarryMvpData marryMvpData;

    LianMaiPkView lianMaiPkView;//竖屏秀连麦pk布局
    private com.bratetix.commonapp.module.room.extra.pk.PkDialog pkDialog;

    private TeamPkEndData pkEndData;
    private MarryLoveView marryLoveView;//竖屏秀情侣布局
    Bitmap coverBitmap;
    private PKEndInfo pkEndInfo;
    private MarryStartData marryStartData;
    UserCache userCache;
    private View contentView;
    private boolean pkEnded;
    private ImageView leftIcon;
    /**
     * Base time of the post-PK countdown, copied from pkEndMillis in handlePkEnd. refreshPkView
     * measures the elapsed punishment time against it.
     */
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
    ImageView centerImage;
    private TextView linkyyText;
    private PkValueData pkValueData;
    private TextView pointNameView;
    private RoomLQAdvListView lqAdvList;
    private PKFromZhuBoData pkFromZhuBoData;
    private MarryEndInfo marryEndInfo;
    private TextView haomaPreView;
    private PathImageTouchView pathImageTouchView;
    /////////////////////////offsets///////////////////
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
    private TextView bannerTextView;
    private GameListDialog gameDialog;
    private XiaMaiData xiaMaiData;
    private VideoCoverChangeData coverChangeData;

    RoomGiftRL roomGiftView;//赠送礼物的界面，负责展示送礼物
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
    RoomEditView roomEditView;//输入内容界面
    private PkMuteView pkMuteView;
    private RoomMsgDialog roomDialogHolder;
    private TeamPKStartData teamPkStartData;
    /**
     * Queue of play applies, taken first in, first out by processNextWanApply. Each apply is shown
     * in the dialog one after another.
     */
    private ArrayList<WanApplyInfo> wanApplyList;
    RoomBottomIconView bottomIconView;//底部图标提供者
    MixUserListView mixUserListView;
    private LikeYyDialog2 likeDialog;

    TeamPkStartInfo teamPkStartInfo;//多人PK信息
    RoomWebRL roomWebView;
    private LianMaiIconView lianMaiIcon;
    private RoomManageDialog roomManageDialog;

    private HashMap<Integer, MicStatusInfo.User> micStatusUsers;// 麦位用户信息集合,k为麦位序号
    private WanApplyStatus wanApplyStatus;

    RelativeLayout container;
    private FirstMarqueeFlyView marqueeFlyView;
    PkInputDialog pkDialog2;
    private ArrayList<MicStatusInfo.User> micUserList;
    private WanApplyDialog wanApplyDialog;
    private View overlayView;
    private MicWaitUserRL micWaitUserView;
    private NotifyMicUserData notifyMicUserData;
    private PeriscopeLayout periscopeLayout;
    private PKZhuanPanWebRL pkSpinWebView;//直播中使用pk游戏
    private RoomSideDialog roomSideDialog;
    private ArrayList<MicStatusInfo.User> micSeatUsers;
    private TipDialog tipDialog;

    RoomMsgRL roomMsgView;//聊天消息
    private DayTaskFloatView dayTaskFloatView;
    private AttentionDialog attentionDialog;
    private HashMap<Integer, String> micStatusMap;// 麦位用户状态集合,k为麦位序号,v为状态码
    private SysInfoData sysInfoData;
    NormalFlyMsgView normalFlyMsgView;
    private ChouJiangGameWebRL choujiangView;
    private PkAllDialog pkAllDialog;
    private TeamPkMicStatusData micStatusData;
    private HBQInfo hbqInfo;
    AlwaysMarqueeTextView bottomMarquee;
    private ImageView bottomImage;
    private LianMaiApplyDialog giftDialog;
    private TeamPkValueData teamPkValueData;
    /**
     * Red-pack sid to use when a grab result arrives with an empty sid (see handleHongBaoQuery).
     */
    String pendingTitle;
    private ShowingGiftRL showingGiftView;//显示礼物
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
    private UserCardRL userCardView;//显示用户信息卡
    private TextView tipText;
    Bitmap slantBitmap;
    private TeamPkDieData pkDieData;
    private NotifyUserData notifyData;
    private AdminUserRL adminUserView;//管理员
    AnchorStartHelper anchorStarter;
    Bitmap pathBitmap;
    private TeamPKUserLiveInfo teamPkUserLiveInfo;
    private RoomUIInfoChangeData roomUIInfoChangeData;
    private BlackUserRL blackUserView;//黑名单列表
    private WishDialog webDialog2;
    Bitmap leftBitmap;
    private TeamPkLiveData pkLiveData;
    private AlwaysMarqueeTextView.MarqueeAnimListener marqueeListener;
    /**
     * Read from the NEED_STARTSHOW_VIEW extra in readIntent. countStart shows the start panel when
     * it is true and the ready banner when it is false.
     */
    private boolean isStarted = false;
    /**
     * Counts calls of onStartShow (while RoomService runs) and of onPushStarted. Room info is
     * reloaded from the second call on.
     */
    private int position = 0;
    private boolean previewStarted = false;
    private boolean pushStarted = false;
    private int retryCount = 0;
    boolean isPaused = false;
    long lastClickTime = 0L;
    long lastEventTime = 0L;
    long pauseTime = 0L;
    long balanceUpdateTime = 0L;
    private float touchDownX = 0.0F;
    private float touchDownY = 0.0F;

    /**
     * True while this room is in the fighting phase of a two-person PK (set by handlePkStart). At
     * PK end it drops to false and clickAreaVisible takes over for the punishment phase. Tap
     * routing and the mute button check these two flags.
     */
    boolean clickAreaEnabled;
    int clickCount = 0;
    private boolean beautyDialogShown = false;
    /**
     * Duration in ms of every panel slide animation.
     */
    long animDuration = 150L;
    private boolean micMuted = false;
    private boolean flashOn = false;
    private boolean mirrorOn = false;
    private boolean gameShowing = false;
    private boolean editShowing = false;
    boolean productShowing = false;
    boolean lianMaiOn = false;
    /**
     * True while the icon row and chat are in place and the gift or game panel is pushed down out
     * of view. takeActionTop sets it and handleVerticalDrag clears it when the panel slides down
     * or up.
     */
    boolean bottomPanelOpen = false;
    private float clickAreaWidth = 150.0F;
    private float clickAreaHeight = 150.0F;
    /**
     * 1 asks requestPk for a luandou PK. Any other value asks for a normal PK.
     */
    int pkMode;
    private boolean shangMaiHandled = false;
    private boolean xiaMaiHandled = false;
    private boolean teamPkReadyHandled = false;
    private boolean teamPkOver = false;
    private boolean marryReady = false;
    private boolean marryMvpShown = false;
    private boolean marryStarted = false;
    private boolean marryEnded = false;
    private boolean wanApplyShown = false;
    private DianZanData dianZanData = new DianZanData();
    private boolean userNotified = false;
    /**
     * Set by startStreaming and cleared by stopStreaming. The volume keys and the disconnect and
     * mute buttons act only while it is true.
     */
    boolean isStreaming = false;

    private float dragOffset = 0;
    /**
     * Half the GL view's height, set by adjustPreviewSize. startPushView subtracts it when it
     * centres the preview.
     */
    private float dragStartY = 0;

    private boolean isLianMaiOn = false;
    private boolean isPkOn = false;
    private boolean isFamilyPkOn = false;
    private boolean isRoundPkOn = false;
    private boolean marryReadyOn = false;
    private boolean marryStartOn = false;
    private boolean marryEndOn = false;
    /**
     * Taken from the repush event. When it is true, a later RTMP error shows the closed-connection
     * text instead of marking the push interrupted.
     */
    private boolean canShowClose = false;

    private ContentObserver contentObserver;

    private View rootView;

    ImageView bgImage2;
    private TextView firstTextView;
    private TextView countdownView;
    private int pushMode;
    private int marryMode;
    private int micMode;
    private boolean isLianMaiPkOn;
    private FrameLayout previewFrame;
    private LinearLayout headerLayout;
    private LinearLayout footerLayout;
    private AlwaysMarqueeTextView marqueeText;
    private ImageView leftImageView;
    private ImageView rightImageView;
    private FirstMarqueeFlyView firstMarqueeFlyView;
    private ArrayList<MicStatusInfo.User> micStatusUsersC;
    private ChouJiangGameWebRL chouJiangGameView;
    private ChengfaHelpDialog chengfaHelpDialog;
    long lastTapTime = 0L;
    boolean beautyOpActive = false;
    private boolean teamPkStarted = false;
    private boolean teamPkReady = false;
    private boolean teamPkPlaying = false;
    private boolean marryLoveShown = false;
    private boolean marryLoveApplying = false;
    private boolean marryLoveMatched = false;
    private boolean marryLoveEnding = false;

    /**
     * Direction flags of the current gesture, set by resolveSwipe. VerticalFirst means a downward
     * drag, VerticalSecond an upward one, HorizontalFirst a leftward one and HorizontalSecond a
     * rightward one. At most one of them is true.
     */
    private boolean dragVerticalFirst = false;
    private boolean dragVerticalSecond = false;
    private boolean dragHorizontalFirst = false;
    private boolean dragHorizontalSecond = false;
    private boolean clickAreaVisible;

    private EditParentView editParent;
    private AlwaysMarqueeTextView.MarqueeAnimListener marqueeAnimListener;
    /**
     * Top of the PK band, copied from previewBottom by initOffsets. It is passed as the first size
     * to the PK and marry views.
     */
    private int ninthCounter;
    private int fifteenthCounter;
    private AvatarView anchorAvatar;
    private RoomMsgDialog roomMsgDialog;
    private ImageView bottomAboveIcon;

    private FrameLayout frameLayout;

    private RelativeLayout anchorLayout;

    private RoomActionDialog roomActionDialog;
    private TipDialog permissionHolder;
    /**
     * Screen width in px, with secondCounter holding width / ratio. Both are 0 until layoutViews
     * first runs, and that zero check makes the layout pass compute its offsets only once.
     */
    private int firstCounter;
    private int secondCounter;
    private int previewTopOffset;
    /**
     * PK band height, width / 1.125. For example 1080 px gives 960.
     */
    private int eighthCounter;
    /**
     * Bottom of the PK band: previewBottom + eighthCounter. With 300 and 960 it is 1260.
     */
    private int sixthCounter;
    private int controlWidth;

    /**
     * Avatar URL cached per user id for fly messages. The anchor's URL is built fresh each time
     * from the room info.
     */
    private HashMap<String, String> extraParams;
    /**
     * Set after joining an Agora channel. startPushView returns at once while it is true.
     */
    boolean channelJoined = false;
    long pkJoinCount = 0L;
    private long linkJoinCount = 0L;
    private boolean lightOn = false;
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
    private int ibValue;
    private View extraView;
    private View bottomView;
    private LinearLayout extraLayout;
    private LinearLayout bottomBar;
    private RoomUIInfoChangeData roomUiInfoChangeData;
    private boolean streamStarted = false;
    private boolean streamStopped = false;
    boolean pushLayoutChanged = false;
    long lastCheckTime = 0L;
    /**
     * Set once resolveSwipe has fixed a direction for the gesture, so later MOVE events keep that
     * direction. resetTouches clears it.
     */
    private boolean swipeResolved = false;
    /**
     * Set while the start panel counts down. showUi then leaves the room views hidden.
     */
    boolean isCountingDown = false;
    private boolean linkActive = false;
    private boolean marryLoveStarted = false;
    private boolean marryLoveRunning = false;
    private boolean marryLoveResult = false;
    private boolean marryLoveEnded = false;
    private boolean wanApplyProcessing = false;
    private ShouHuListView shouHuListView;
    WanEditView wanEditView;
    private LinearLayout infoLayout;
    private LianMaiIconView lianMaiIconView;
    private RoomProductListView productListView;
    Bitmap overlayBitmap;
    Bitmap maskBitmap;
    Bitmap stickerBitmap;
    boolean pkReady = true;
    private boolean torchOn = false;//是否开启手电筒
    boolean isLxgbOn;
    private boolean dragging = false;
    private boolean periscopeOn = false;
    private boolean pkRunning = false;
    private boolean pkRequested = false;
    private boolean pkMuted = false;
    private int mediaCount = 0;
    private TextView shouHuNumView;
    private TextView viewNumText;
    boolean idleState = true;
    private TextView pointView;
    private ImageView pushAboveTopImage;
    private ImageView pushAboveBottomImage;
    long lastTime = 0L;
    private boolean marryChosen = false;

    boolean webSlidOut = false;
    private boolean viewsSlidOut = false;
    PkInputDialog pkInputDialog;
    private int screenOffset;
    private LinearLayout actionLayout;

    private int resumeCount = 0;

    private boolean teamPkShow = false;
    private boolean lianMaiPkShow = false;
    private boolean multiPkShow = false;
    private boolean marryShow = false;
    private boolean loveShow = false;
    private boolean coupleShow = false;
    private boolean weddingShow = false;
    private PkEndData pkEndData2;
    private RoomManageDialog roomDialog;

    /**
     * Minimum travel in px for a horizontal swipe to count regardless of its angle.
     * swipeThresholdY does the same for vertical swipes.
     */
    private float swipeThresholdX = 150.0f;
    private float swipeThresholdY = 150.0f;

    /**
     * True when the room panels have been slid off to the right by a swipe.
     */
    private boolean panelsHidden = false;
    /**
     * True when the floating game view has been slid off to the right.
     */
    boolean gameViewHidden = false;
    private int pkType;
    private long pkEndMillis;
    private String pkWinner;

    private TextView textView;
    private LinearLayout linearLayout;

    private int count = 0;

    /**
     * Set when another user takes the mic. handleXiaMai ignores mic-down messages until then.
     */
    private boolean micUserOnline = false;
    private TeamPKStartData pkStartData2;
    private TeamPkValueData pkValueDataEvent;
    private TeamPkTeamData teamPkTeamData;
    /**
     * True while play applies are being shown one at a time. New applies only join the queue while
     * it is set.
     */
    private boolean processingWanApply = false;

    private boolean teamPkRunning = false;
    private boolean lianMaiPkStarted = false;
    private boolean marryLoveResultShown = false;

    private SysInfoData unusedSysInfoHolder;

    int state = 0;

    /**
     * The room service is stopped whenever it is running before the activity finishes, so it does
     * not keep running without this screen.
     */
    @Override
    public void finish() {
        if (RoomService.isRunning()) {
            stopService(new Intent(this, RoomService.class));
        }
        super.finish();
    }

    /**
     * Results go to the start panel, which exists only after countStart has built it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (anchorStarter != null) {
            anchorStarter.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 关注结果事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttentionUserResult(FollowLiveList event) {
        // Only a dialog that is still on screen takes the followed user's id.
        if (attentionDialog != null && attentionDialog.isShowing()) {
            attentionDialog.setUserId(event.userId);
        }
    }

    /**
     * Back is not passed on when any overlay holds it. Every non-null overlay view below is asked
     * in turn, and the method exits the room only if each one returns true and nothing else is
     * open.
     */
    @Override
    public void onBackPressed() {
        // 每个浮层都先处理返回键，只有全部未拦截时才真正退出
        boolean should = true;
        // Each overlay is asked to close itself. A false result from any of them keeps the
        // activity open.
        if (shouHuList != null) {
            if (!shouHuList.closeIfShown()) {
                should = false;
            }
        }
        if (adminUserView != null) {
            if (adminUserView.dismissIfShown()) {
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

        // An open input, bottom panel or game page is closed and the press is consumed.
        if (roomEditView.isShowing() || bottomIconView.getVisibility() != View.VISIBLE || roomWebView.isShowing()) {
            hideRoomEdit();
            cancelTouch();
            // Slides the game page down by its full height.
            roomWebView.animateY(roomWebView.getGameHeight(), animDuration);
            should = false;
        }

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
            mixUserListView.showFansGroup(roomNumber);
        }
    }

    /**
     * Clicks from the header, PK controls, ready banner and bottom bar all come here. The super
     * call runs first so the base activity can handle its own ids.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_close:
                // A flavour flag decides between asking for confirmation and leaving at once.
                if (getResources().getBoolean(R.bool.flav_live_exitwith_confirm)) {
                    showExitTip();
                } else {
                    finish();
                }
                break;
            case R.id.iv_fansgroup:
                openJoinFgPage();
                break;
            case R.id.iv_ys_mall:
                refreshProductList();
                break;
            case R.id.iv_choujiang:
                showGameWeb();
                break;
            case R.id.iv_pk_cf_help:
                showChengfaHelp();
                break;
            case R.id.iv_pk_yuyanjia:
                showPkYuYanJiaWeb();
                break;
            case R.id.anchorRL:
                showUserCard(roomInfo.userid, null);
                break;
            case R.id.shouhuLL:
                // The combined user list is used when the layout has one. Otherwise the guard list
                // opens.
                if (mixUserListView != null) {
                    mixUserListView.showShouHuList(roomNumber);
                } else {
                    refreshShouHuList();
                }
                break;
            case R.id.shouhuIconView:
                refreshShouHuList();
                break;
            case R.id.renqiLL:
                // The combined list opens on its user tab. Layouts without it show the noble list.
                if (mixUserListView != null) {
                    mixUserListView.showUserList(roomNumber);
                } else {
                    if (guiZuListView != null) {
                        guiZuListView.showGuiZu(roomNumber);
                    }
                }
                break;
            case R.id.pointLL:
                openRoomRank();
                break;
            case R.id.lianmaiIconView:
                showGiftDialog();
                break;
            case R.id.pkMuteView:
                // The remote anchor's audio can be muted only while streaming and during a PK
                // fight or a lianmai PK. The button then mirrors the helper's mute state.
                if (isStreaming && (clickAreaEnabled || isLianMaiPkOn)) {
                    agoraHelper.toggleMute();
                    pkMuteView.setMuted(agoraHelper.isMuted);
                }
                break;
            case R.id.tv_duankai:
                // The disconnect view ends what is live. A user link is stopped through both room
                // connections, and a PK fight or lianmai PK resumes the room service.
                if (isStreaming) {
                    if (isLianMaiOn) {
                        if (RoomService.hasInstance()) {
                            RoomService.getInstance().stopLianMai();
                        }
                        if (connectHelper != null) {
                            connectHelper.stopLianMai();
                        }
                    }
                    if (clickAreaEnabled) {
                        resumeRoomService();
                    }
                    if (isLianMaiPkOn) {
                        resumeRoomService();
                    }
                    if (isPkOn) {
                    }

                }

                break;
            case R.id.tv_ready:
                // The ready banner from countStart is removed before streaming starts, and the
                // field is cleared so it is not removed twice.
                container.removeView(bannerTextView);
                bannerTextView = null;
                endRoom();
                break;
            default:
                break;
        }

    }

    /**
     * The common background has loaded, so the above-preview images can use it now.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseBitmapData(LianMaiExtraBmData data) {
        showAboveImages();
    }

    /**
     * Teardown order: popup and settings observer first, then the beauty config is saved while the
     * helper still exists, then the push is stopped, links are ended, background tasks are stopped
     * and views released, and finally bitmaps are recycled before the GL preview is removed.
     */
    @Override
    protected void onDestroy() {

        if (editDialog != null) {
            editDialog.dismissPopup();
        }

        unregisterSettingsObserver();

        // The config is saved before onDestory, which releases the helper.
        if (beautyHelper != null) {
            beautyHelper.saveRoomBeautyConfig(this);
        }

        if (beautyHelper != null) {
            beautyHelper.onDestory();
        }

        // resetPush runs first so the camera layout is restored before the stream stops.
        resetPush();
        stopStreaming();

        if (isLianMaiOn) {
            if (RoomService.hasInstance()) {
                RoomService.getInstance().stopLianMai();
            }
            if (connectHelper != null) {
                connectHelper.stopLianMai();
            }
        }

        // shutdown stops new tasks and shutdownNow interrupts loads that are still running, so a
        // late bitmap cannot land after the views are released.
        if (executorService != null) {
            executorService.shutdown();
            executorService.shutdownNow();
            executorService = null;
        }

        // Views are released before recycleBitmaps frees the bitmaps they may still show.
        pauseViews();
        recycleBitmaps();
        releasePreview();

        super.onDestroy();
    }

    /**
     * Any streamer error first tells both room connections and stops the stream. Network failures
     * then go to showRtmpError and encoder, camera and recorder failures go to showDeviceError.
     */
    @Override
    public void onError(int what, int msg1, int msg2) {

        if (RoomService.hasInstance()) {
            RoomService.getInstance().onPushError();
        }
        if (connectHelper != null) {
            connectHelper.onPushError();
        }

        // stopStreaming clears isStreaming, so the volume keys and the disconnect button stop
        // acting until the next start.
        stopStreaming();
        switch (what) {
            case -1009:
                Log.d("RTMP_TAG", "KSY_STREAMER_ERROR_DNS_PARSE_FAILED");
                showRtmpError();
                break;

            case -1006:
                Log.d("RTMP_TAG", "KSY_STREAMER_ERROR_CONNECT_FAILED");
                showRtmpError();
                break;

            case -1010:
                Log.d("RTMP_TAG", "KSY_STREAMER_ERROR_PUBLISH_FAILED");
                showRtmpError();
                break;

            case -1007:
                Log.d("RTMP_TAG", "KSY_STREAMER_ERROR_CONNECT_BREAKED");
                showRtmpError();
                break;

            case -2004:
                Log.d("RTMP_TAG",
                        "KSY_STREAMER_ERROR_AV_ASYNC " + msg1 + "ms");
                showRtmpError();
                break;

            case -1003:
                Log.d("RTMP_TAG", "KSY_STREAMER_VIDEO_ENCODER_ERROR_UNKNOWN");
                showDeviceError();
                break;

            case -1004:
                Log.d("RTMP_TAG", "KSY_STREAMER_VIDEO_ENCODER_ERROR_UNSUPPORTED");
                showDeviceError();
                break;

            case -1011:
                Log.d("RTMP_TAG", "KSY_STREAMER_AUDIO_ENCODER_ERROR_UNKNOWN");
                showDeviceError();
                break;

            case -1008:
                Log.d("RTMP_TAG", "KSY_STREAMER_AUDIO_ENCODER_ERROR_UNSUPPORTED");
                showDeviceError();
                break;

            case -2001:
                Log.d("RTMP_TAG", "KSY_STREAMER_CAMERA_ERROR_UNKNOWN");
                showDeviceError();
                break;

            case -2002:
                Log.d("RTMP_TAG", "KSY_STREAMER_CAMERA_ERROR_START_FAILED");
                showDeviceError();
                break;

            case -2006:
                Log.d("RTMP_TAG", "KSY_STREAMER_CAMERA_ERROR_SERVER_DIED");
                showDeviceError();
                break;

            case -2007:
                Log.d("RTMP_TAG", "KSY_STREAMER_CAMERA_ERROR_EVICTED");
                showDeviceError();
                break;

            case -2003:
                Log.d("RTMP_TAG",
                        "KSY_STREAMER_AUDIO_RECORDER_ERROR_START_FAILED");
                showDeviceError();
                break;

            case -2005:
                Log.d("RTMP_TAG",
                        "KSY_STREAMER_AUDIO_RECORDER_ERROR_UNKNOWN");
                showDeviceError();
                break;
            // Codes not listed here are treated as network failures.
            default:
                Log.d("RTMP_TAG", "what=" + what + " msg1=" + msg1 + " msg2=" + msg2);
                showRtmpError();
                break;
        }

    }

    /**
     * Info callbacks other than stream-open are only logged. msg1 / 1000 turns bits per second
     * into kbps, so 800000 logs as 800.
     */
    @Override
    public void onInfo(int what, int msg1, int msg2) {
        switch (what) {
            case 3001:
                Log.d("RTMP_TAG", "KSY_STREAMER_FRAME_SEND_SLOW "
                        + msg1 + "ms");

                break;

            case 3002:
                // Integer division: 1500999 logs as 1500.
                Log.d("RTMP_TAG", "BW raise to " + msg1 / 1000 + "kbps");

                break;

            case 3003:
                Log.d("RTMP_TAG", "BW drop to " + msg1 / 1000 + "kpbs");

                break;
            // The stream is open. The chat gets a success line, onPushStarted counts the start,
            // and both room connections are told of the success and leave repush mode.
            case 0:
                Log.d("RTMP_TAG", "KSY_STREAMER_OPEN_STREAM_SUCCESS");

                getVerboseInfo().setMsg(getResources().getString(R.string.rtmp_connect_success));
                roomMsgView.addMsg(getVerboseInfo());

                onPushStarted();
                if (RoomService.hasInstance()) {
                    RoomService.getInstance().onPushSuccess();
                    RoomService.getInstance().getConnectHelper().setRepushing(false);
                }
                if (connectHelper != null) {
                    connectHelper.onPushSuccess();
                    connectHelper.getConnectHelper().setRepushing(false);
                }
                break;
            case 1:
                Log.d("RTMP_TAG", "KSY_STREAMER_OPEN_FILE_SUCCESS");
                break;
            case 1000:
                Log.d("RTMP_TAG", "KSY_STREAMER_CAMERA_INIT_DONE");
                break;
            default:
                Log.d("RTMP_TAG", "OnInfo: " + what + " msg1: " + msg1
                        + " msg2: " + msg2);

                break;
        }
    }

    /**
     * While streaming, the volume keys change the music stream with the system UI and sound.
     * Returning true keeps the default handling from changing it again. Other keys, or keys
     * pressed while not streaming, go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP && agoraHelper != null && isStreaming) {
            AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                    AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && agoraHelper != null && isStreaming) {
            AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                    AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * The switch result shows a tip, updates the more-function dialog and refreshes the online
     * list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLxgbResult(LxgbResultData data) {
        isLxgbOn = data.isLxgbOn;
        if (isLxgbOn) {
            showToast(getResources().getString(R.string.Function_tip_lxgb_on));
        } else {
            showToast(getResources().getString(R.string.Function_tip_lxgb_off));
        }
        if (moreFunctionDialog != null) {
            moreFunctionDialog.setLxgbOn(isLxgbOn);
        }
        if (roomUserListView != null) {
            roomUserListView.refreshList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryEnded(MarryEndData data) {
        updateMarryLove();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryLoverResulted(MarryLoverResultData data) {
        updateMarryLove();
    }

    /**
     * Reads marryLoverValueInfo, which handleMarryLoverValue stores before it posts this event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryLoverValueChanged(MarryLoverValueData data) {
        if (marryLoveView != null) {
            marryLoveView.setTeamValue(marryLoverValueInfo);
        }
    }

    /**
     * Reads marryMvpInfo, set by handleMarryMvp before the post.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryMvpChange(MarryMvpData data) {
        if (marryLoveView != null) {
            marryLoveView.setMvps(marryMvpInfo.mvps);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryOvered(MarryOverData data) {
        resetMarry();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryReadyed(MarryReadyData data) {
        updateMarryLove();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryStarted(MarryStartData data) {
        updateMarryLove();
    }

    /**
     * The gift panel gets this side's mic users (the seats filtered in handleMicStatus). The PK
     * and marry views get the seat maps keyed by getMicKey, and the wait list gets the waiting
     * users.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMicUsersChange(NotifyMicUserData data) {
        roomGiftView.updateMicUsers(roomInfo, micUserList);
        if (isFamilyPkOn || isPkOn || isRoundPkOn) {
            if (lianMaiPkView != null) {
                lianMaiPkView.setMicUsers(micStatusUsers, micStatusMap);
                lianMaiPkView.setMicStatuses(micStatusMap);
            }
        }

        if (marryReadyOn || marryStartOn || marryEndOn) {
            if (marryLoveView != null) {
                marryLoveView.setMicUsers(micStatusUsers, micStatusMap);
                marryLoveView.setMicStatuses(micStatusMap);
            }
        }
        if (micWaitUserView != null) {
            micWaitUserView.updateWaitList(micStatusUsersC);
        }
    }

    /**
     * The stream is resumed and started again. canShowClose decides what a later RTMP error will
     * show.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedRepush(RepushStatusData data) {
        canShowClose = data.canShowClose;
        agoraHelper.getStreamer().onResume();
        startStreaming();
    }

    /**
     * Marquees stop while the screen is paused, and resumeMedia starts them again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (marqueeText != null) {
            marqueeText.stopMarquee();
        }
        if (bottomMarquee != null) {
            bottomMarquee.stopMarquee();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkAllListResult(PkAllListData data) {
        if (pkAllDialog != null && pkAllDialog.isShowing()) {
            pkAllDialog.setPkList(data.list);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkEnded(PkEndData data) {
        // The same winner id is used both to refresh the PK view and to mark the prediction winner.
        refreshPkView(pkWinner);
        if (roomWebView != null) {
            roomWebView.setPKYuYanJiaWinner(pkWinner);
        }
    }

    /**
     * After the PK is over, the PK views are reset and the room's web addresses are cleared, which
     * closes the prediction page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkOvered(PkOverData data) {
        resetPkViews();
        clearRoomUrls();
    }

    /**
     * handlePkStart sets clickAreaEnabled before it posts, so refreshPkView takes its fighting
     * branch, which does not read the null argument. An open PK invite dialog is cancelled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkStarted(PkStartData data) {
        refreshPkView(null);
        if (pkDialog != null && pkDialog.isShowing()) {
            pkDialog.cancel();
        }
    }

    /**
     * The start tick pauses the room service. The end tick resumes it and clears the PK views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkTimeDone(PkTimeDownData data) {
        if (data.isStartTime) {
            pauseRoomService();
        }
        if (data.isEndTime) {
            resumeRoomService();
            resetPkViews();
        }
    }

    /**
     * Reads pkValueInfo, set by handlePkValue just before the post.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkValueChange(PkValueData data) {
        pkValueView.setValue(pkValueInfo.from, pkValueInfo.to);
        pkValueView.setUsers(pkValueInfo.usersfrom, pkValueInfo.usersto);
    }

    /**
     * Runs on a background thread, off the main thread. Status 0 requests the red-pack by its sid.
     * Status 1 handles the current hbqInfo on the UI thread. Other statuses are ignored.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onRedPackShared(RedPackShareResult result) {
        if (result.status == 0) {
            roomDataHelper.notifyRedPackShared(hbqInfo.sid);
        } else if (result.status == 1) {
            final HBQInfo info = hbqInfo;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onHbQReceived(info);
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomSettingChanged(RoomSettingChangedData data) {
        refreshPassword();
    }

    /**
     * data is the single instance from getRoomUIInfoChangeData, so fields set by earlier posts are
     * still present here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomUIChange(RoomUIInfoChangeData data) {
        // An empty viewer count shows as "0".
        if (StringUtil.isEmptyOrNull(data.viewnum)) {
            viewNumText.setText("0");
        } else {
            viewNumText.setText(filterText(data.viewnum));
        }
        if (shouHuNumView != null) {
            shouHuNumView.setText(data.shouhunum);
        }
        if (mixUserListView != null) {
            mixUserListView.setShouHuNum(data.shouhunum);
            mixUserListView.setUserNum(data.viewnum);
            mixUserListView.setGuiZuNum(data.guizunum);
        }
        if (guiZuIcon != null) {
            guiZuIcon.setCount(data.guizunum);
        }
        if (guiZuListView != null) {
            guiZuListView.setCounts(data.viewnum, data.guizunum);
        }
        if (!ListUtil.isEmptyOrNull(data.roomadvs)) {
            floatAdvLayout.showAdvList(data.roomadvs);
            // Shown once; cleared so the same list is not added again
            data.roomadvs = null;
        }

        // An empty room point keeps the previous point text.
        if (!StringUtil.isEmptyOrNull(data.roompoint)) {
            pointView.setText(data.roompoint);
        }

        refreshRoleAvatar();
    }

    /**
     * The other side leaving matters only in a PK fight or punishment phase. The room service
     * resumes and the UI is reset on the main thread.
     */
    @Override
    public void onSelfLeave() {
        if (clickAreaEnabled || clickAreaVisible) {
            resumeRoomService();
            runOnUiThread(new SelfLeaveRunnable(this));
        }
    }

    /**
     * A scrolling fly message runs once in the bottom marquee. The listener is created on first
     * use and reused.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendGift(SendGiftEvent event) {
        if (bottomMarquee != null) {
            if (marqueeAnimListener == null) {
                marqueeAnimListener = new GiftMarqueeListener(this);
            }
            bottomMarquee.setAnimListener(marqueeAnimListener);
            bottomMarquee.startMarquee(event.txt, 1);
            bottomMarquee.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Someone took the mic: the channel key becomes the own room number and resetAgora leaves and
     * rejoins on it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShangMai(ShangMaiData data) {
        refreshPkKey(roomNumber);
        resetAgora();
    }

    /**
     * Only this room's guard list counts. Its size goes into the shared UI data, which
     * onRoomUIChange then shows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShouHuListResult(GuardListData data) {
        if (data.roomnumber.equals(roomNumber)) {
            getRoomUIInfoChangeData().shouhunum = data.listNum();
            getRoomUIInfoChangeData().post();
        }
    }

    /**
     * A dialog request opens the beauty dialog. A close request stops the start panel's beauty
     * step only while that step is active.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowBeautyOp(ShowBeautyOpEvent event) {
        if (event.isDialogShow) {
            showBeautyDialog();
        } else {
            if (beautyOpActive && anchorStarter != null) {
                anchorStarter.stopBeautyOp();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowHeart(DianZanData data) {
        periscopeLayout.addHeart();
    }

    /**
     * The apply dialog is built once and reused, and each event replaces the shown apply.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowPkApply(PKFromZhuBoData data) {
        if (pkApplyDialog == null) {
            pkApplyDialog = new PkFromDialog(this);
            pkApplyDialog.setCallback(new PkApplyListener(this));
		}
        pkApplyDialog.setApplyInfo(data.info);
        pkApplyDialog.show();
    }

    /**
     * Like the PK apply dialog, it is built once and each queued apply replaces the shown one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowWanApplyTip(WanApplyStatus status) {
        if (wanApplyDialog == null) {
            wanApplyDialog = new WanApplyDialog(this);
            wanApplyDialog.setListener(new WanApplyListener(this));
        }
        wanApplyDialog.setApplyInfo(status.info);
        wanApplyDialog.show();
    }

    /**
     * When the screen stops, beauty, camera and lux animations pause. Once the show has started,
     * both room connections pause their service too.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (beautyHelper != null) {
            beautyHelper.onPause();
        }
        pauseCamera();
        if (luxGiftView != null) {
            luxGiftView.pause();
        }
        // Before the show starts there is no service session to pause.
        if (showStarted) {
            if (RoomService.isServiceAlive()) {
                RoomService.getInstance().pauseService();
            }
			
			if (connectHelper!=null) {
                connectHelper.pauseService();
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSysInfoData(SysInfoData data) {
        showSysTip(data.tip);
    }

    /**
     * Team PK end: a two-room team PK (pk_type 1) shows the result and the lose effect. Other team
     * PK types open the like dialog instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKEnd(TeamPkEndData data) {
        if (lianMaiPkView != null) {
            lianMaiPkView.setEndInfo(teamPkEndInfo);
            lianMaiPkView.setRemainTime(teamPkEndInfo.time);

            if (teamPkEndInfo.pk_type == 1) {
                lianMaiPkView.showResult();

                // With a winner set, the wheel page opens for the PK id before the lose effect is
                // decided.
                if (teamPkEndInfo.winner != -1) {
                    // 显示转盘页面
                    if (pkSpinWebView != null) {
                        pkSpinWebView.show(this, teamPkStartInfo.id);
                    }

                    // winner 0 shows the lose effect only in the left room and winner 1 only in
                    // the right room. A winner of -1 shows it in either room.
                    if (teamPkEndInfo.winner == 0) {
                        if (roomNumber.equals(teamPkEndInfo.left_roomnumber)) {
                            lianMaiPkView.showLoseEffect();
                        }
                    } else if (teamPkEndInfo.winner == 1) {
                        if (roomNumber.equals(teamPkEndInfo.right_roomnumber)) {
                            lianMaiPkView.showLoseEffect();
                        }
                    }

                } else {
                    lianMaiPkView.showLoseEffect();
                }
            } else {
                showLikeDialog();
            }
        }
    }

    /**
     * The team PK flags are cleared before resetStreamState puts the push and the icons back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKOver(TeamPkOverData data) {
        teamPkStarted = false;
        teamPkPlaying = false;
        resetStreamState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKSkillChange(TeamPkSkillData data) {
        if (lianMaiPkView != null) {
            lianMaiPkView.setSkillInfo(teamPkSkillInfo);
        }
    }

    /**
     * Both the own team and the team count go to the view; they are two different setTeamInfo
     * overloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKTeamChange(TeamPkTeamData data) {
        if (lianMaiPkView != null) {
            lianMaiPkView.setTeamInfo(teamPkTeamMineInfo);
            lianMaiPkView.setTeamInfo(teamPkTeamNumInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKTimeApply(TimeAddApplyData data) {
        if (likeyyDataHolder == null) {
            likeyyDataHolder = new TeamPkTimeAddDialog(this);
            likeyyDataHolder.setListener(new TimeApplyListener(this));
        }
        likeyyDataHolder.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKTimeChange(TeamPkTimeAddData data) {
        if (lianMaiPkView != null) {
            lianMaiPkView.setTimeText(teamPkTimeChangeInfo.newtime);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKUserDie(TeamPkDieData data) {
        if (lianMaiPkView != null) {
            int index = lianMaiPkView.findTeamIndex(teamPkUserDieInfo.pos);
            lianMaiPkView.markUserDie(index);
        }
    }

    /**
     * Status 0 marks the user at pos as in danger and status 3 clears every danger mark. Other
     * statuses are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPkDangerChange(TeamPkDangerData data) {
        if (lianMaiPkView != null) {
            if (teamPkUserDangerInfo.status == 0) {
                int index = lianMaiPkView.findTeamIndex(teamPkUserDangerInfo.pos);
                lianMaiPkView.markUserDanger(index);
            } else if (teamPkUserDangerInfo.status == 3) {
                lianMaiPkView.clearDanger();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPkLevelChange(TeamPkLevelData data) {
        if (lianMaiPkView != null) {
            lianMaiPkView.setLevelInfo(teamPkLevelInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPkLive(TeamPkLiveData data) {
        if (lianMaiPkView != null) {
            int index = lianMaiPkView.findTeamIndex(teamPkUserLiveInfo.pos);
            lianMaiPkView.markUserLive(index);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPkReadyed(final TeamPKReadyData data) {
        updateLianMaiPk();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPkStarted(final TeamPKStartData data) {
        updateLianMaiPk();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPkValueChange(TeamPkValueData data) {
        if (lianMaiPkView != null) {
            lianMaiPkView.setValueInfo(teamPkValueInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTotalUnReadChanged(TotalUnReadData data) {
        if (bottomIconView != null) {
            bottomIconView.setUnReadCount(data.unread);
        }
    }

    /**
     * Consumes every touch. Only the full-screen touch view is handled, and nothing is done before
     * the room info is loaded.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() != com.bratetix.commonapp.R.id.touchView) {
            return true;
        }

        if (roomInfo == null) return true;
        int action = event.getAction();
        switch (action) {
            // Each move adds a point and fixes the direction once. The first and latest points
            // then drive a live drag.
            case MotionEvent.ACTION_MOVE:
                recordTouch(event);
                resolveSwipe();
                if (touchList.size() >= 2) {
                    float startX;
                    float startY;
                    float endX;
                    float endY;
                    {
                        Touch first = touchList.get(0);
                        Touch latest = touchList.get(touchList.size() - 1);
                        startX = first.x;
                        startY = first.y;
                        endX = latest.x;
                        endY = latest.y;
                    }
                    // A rightward drag moves the panels by the finger's dx, a leftward one brings
                    // hidden panels back, a downward one pulls the open gift or game panel down
                    // and an upward one pulls it up.
                    boolean rightOpen = dragHorizontalSecond;
                    if (rightOpen) {
                        adjustLeftPanel(endX - startX);
                        break;
                    }

                    boolean leftOpen = dragHorizontalFirst;
                    if (leftOpen) {
                        adjustRightPanel(endX - startX);
                        break;
                    }

                    boolean bottomOpen = dragVerticalFirst;
                    if (bottomOpen) {
                        adjustPanelsUp(endY - startY);
                        break;
                    }

                    boolean topOpen = dragVerticalSecond;
                    if (topOpen) {
                        adjustBottomViews(endY - startY);
                        break;
                    }
                }
                break;

            // On release the same direction decides whether the drag completes or springs back. A
            // release within 10 px on both axes is a tap.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                recordTouch(event);
                if (touchList.size() >= 2) {
                    float startX;
                    float startY;
                    float endX;
                    float endY;
                    float deltaTime;
                    {
                        Touch first = touchList.get(0);
                        Touch latest = touchList.get(touchList.size() - 1);
                        startX = first.x;
                        startY = first.y;
                        endX = latest.x;
                        endY = latest.y;
                        // deltaTime is the whole gesture's duration, taken from the first and last
                        // recorded touches.
                        deltaTime = latest.time - first.time;
                    }

                    // Each take-action method gets the main delta first and the cross delta
                    // second, plus the whole path for its reversal check.
                    boolean rightOpen = dragHorizontalSecond;
                    if (rightOpen) {
                        takeActionRight(endX - startX, endY - startY, touchList);
                    } else if (dragHorizontalFirst) {
                        takeActionLeft(endX - startX, endY - startY, touchList);
                    } else if (dragVerticalFirst) {
                        takeActionTop(endY - startY, endX - startX, touchList);
                    } else if (dragVerticalSecond) {
                        handleVerticalDrag(endY - startY, endX - startX, touchList);
                    }

                    float deltaX = endX - startX;
                    float deltaY = endY - startY;
                    // a release that barely moved counts as a tap
                    if (Math.abs(deltaX) < 10.0f && Math.abs(deltaY) < 10.0f) {
                        cancelTouch();
                        periscopeLayout.addHeart();
                        handleTouchArea(event);
                    }
                }
                resetTouches();
                break;

            // A new touch closes the input box.
            case MotionEvent.ACTION_DOWN:
                hideRoomEdit();
                recordTouch(event);
                break;
        }
        return true;
    }

    @Override
    public void onUserLeave(String userId) {
        if (clickAreaEnabled || clickAreaVisible) {
            resumeRoomService();
            runOnUiThread(new UserLeaveRunnable(this));
        }
    }

    /**
     * Two-room team PK: each cover goes to the left or right slot by its room number and the
     * single cover is cleared. Other PKs show only this room's cover and clear both sides.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoCoverChange(VideoCoverChangeData data) {
        if (teamPkReady || teamPkStarted || teamPkPlaying) {
            if (lianMaiPkView != null) {
                if (teamPkStartInfo != null && teamPkStartInfo.pk_type == 1) {
                    for (VideoCoverInfo.VideoCover cover : videoCoverInfo.covers) {
                        if (!StringUtil.isEmptyOrNull(cover.roomnumber)) {
                            if (teamPkStartInfo.left_roomnumber.equals(cover.roomnumber)) {
                                lianMaiPkView.setLeftCover(cover.coverpath);
                            }
                            if (teamPkStartInfo.right_roomnumber.equals(cover.roomnumber)) {
                                lianMaiPkView.setRightCover(cover.coverpath);
                            }
                        }
                    }
                    // Returning here skips the marry cover update below.
                    lianMaiPkView.setCover("");
                    return;
                } else {
                    for (VideoCoverInfo.VideoCover cover : videoCoverInfo.covers) {
                        if (!StringUtil.isEmptyOrNull(cover.roomnumber)) {
                            if (roomNumber.equals(cover.roomnumber)) {
                                lianMaiPkView.setCover(cover.coverpath);
                            }
                        }
                    }
                    lianMaiPkView.setLeftCover("");
                    lianMaiPkView.setRightCover("");
                }
            }
        }

        if (marryLoveShown || marryLoveApplying || marryLoveMatched || marryLoveEnding) {
            if (marryLoveView != null) {
                for (VideoCoverInfo.VideoCover cover : videoCoverInfo.covers) {
                    if (!StringUtil.isEmptyOrNull(cover.roomnumber)) {
                        if (roomNumber.equals(cover.roomnumber)) {
                            marryLoveView.setCover(cover.coverpath);
                        }
                    }
                }
            }
        }
    }

    /**
     * Leaving the mic restores the full-frame push and clears the PK cover images.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onXiaMai(XiaMaiData data) {
        resetPush();
        resetImageViews();
    }

    /**
     * Fills the two-person PK bar. During a fight it takes sides from pkStartInfo; after the end
     * it takes sides and scores from pkEndInfo and marks the winner given by fromId. It then shows
     * the help and prediction icons.
     */
    private void refreshPkView(String fromId) {
        layoutViews();
        initOffsets();
        // The band offsets must exist before the view is sized.
        if (clickAreaEnabled) {
            refreshPkKey(pkKey);
            if (roomNumber.equals(pkStartInfo.from)) {
                pkValueView.setColorMode(PKValueView.COLOR_MODE_FROM);
                pkOpponentId = pkStartInfo.to;
            } else {
                pkValueView.setColorMode(PKValueView.COLOR_MODE_TO);
                pkOpponentId = pkStartInfo.from;
            }

            pkValueView.setPkIds(pkStartInfo.from, pkStartInfo.to);
            pkValueView.setNicknames(pkStartInfo.from_nickname, pkStartInfo.to_nickname);
            if (pkMuteView != null) {
                if (roomNumber.equals(pkStartInfo.from)) {
                    pkMuteView.setUserInfo(pkStartInfo.to_userid, pkStartInfo.to_nickname);
                } else {
                    pkMuteView.setUserInfo(pkStartInfo.from_userid, pkStartInfo.from_nickname);
                }
            }
            pkValueView.setDoubleTime(pkStartInfo.double_time);
            pkValueView.setLevelImages(pkStartInfo.from_level_image, pkStartInfo.to_level_image);
            updatePkValueView();
            // Remaining fight time = duration − elapsed. With time "300" and a start 40 s ago:
            // 300000 − 40000 = 260000 ms.
            long currentMillis = DateUtil.getCurrentMS();
            long elapsedMillis = currentMillis - pkStartMillis;
            long totalMillis = Long.valueOf(pkStartInfo.time) * 1000L;
            long remainMillis = totalMillis - elapsedMillis;
            pkValueView.startPkTimer(remainMillis);
        } else {
            // Sides and names are set again only when the bar is not idle.
            if (!pkValueView.isIdle()) {
                if (roomNumber.equals(pkEndInfo.from)) {
                    pkValueView.setColorMode(PKValueView.COLOR_MODE_FROM);
                    pkOpponentId = pkEndInfo.to;
                } else {
                    pkValueView.setColorMode(PKValueView.COLOR_MODE_TO);
                    pkOpponentId = pkEndInfo.from;
                }
                pkValueView.setPkIds(pkEndInfo.from, pkEndInfo.to);
                pkValueView.setNicknames(pkEndInfo.from_nickname, pkEndInfo.to_nickname);
                if (pkMuteView != null) {
                    if (roomNumber.equals(pkEndInfo.from)) {
                        pkMuteView.setUserInfo(pkEndInfo.to_userid, pkEndInfo.to_nickname);
                    } else {
                        pkMuteView.setUserInfo(pkEndInfo.from_userid, pkEndInfo.from_nickname);
                    }
                }
                updatePkValueView();
            }

            // Scores and top users come from the end message.
            pkValueView.setValues(pkEndInfo.fromvalue, pkEndInfo.tovalue);
            pkValueView.setUsers(pkEndInfo.usersfrom, pkEndInfo.usersto);
            pkValueView.setLevelImages(pkEndInfo.from_level_image, pkEndInfo.to_level_image);
            // fromId is the winner's room number. It lights the winner's side, and neither side
            // when it matches neither.
            if (fromId.equals(pkEndInfo.from)) {
                pkValueView.setLeading(true, false);
            } else if (fromId.equals(pkEndInfo.to)) {
                pkValueView.setLeading(false, true);
            } else {
                pkValueView.setLeading(false, false);
            }
            // The post-PK countdown is 120000 ms when the end message has no time. Otherwise it is
            // time × 1000 minus the time since the end arrived.
            long remainMillis = 120000;
            if (!StringUtil.isEmptyOrNull(pkEndInfo.time)) {
                long currentMillis = DateUtil.getCurrentMS();
                long elapsedMillis = currentMillis - pkElapsedMillis;
                long totalMillis = Long.valueOf(pkEndInfo.time) * 1000L;
                remainMillis = totalMillis - elapsedMillis;
            }
            pkValueView.resumePkTimer(remainMillis);
            // The cover shows when there is no winner id or when this room won.
            if (StringUtil.isEmptyOrNull(fromId)) {
                showCoverView();
            } else if (fromId.equals(roomNumber)) {
                showCoverView();
            }
        }

        if (leftIcon != null) {
            leftIcon.setVisibility(View.VISIBLE);
        }

        if (bottomImage != null) {
            bottomImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Flips the bottom panel: cancelDrag slides the gift or game panel up when it is down, and
     * cancelTouch slides it down when it is up.
     */
    final void toggleBottomPanel() {
        if (bottomPanelOpen) {
            cancelDrag();
        } else {
            cancelTouch();
        }
    }

    /**
     * On first show the lianmai PK view is sized from the PK band, given its mode and room info,
     * and shown. A 500 ms task follows. A view already shown restarts only while lianMaiPkOn is
     * set. The PK bitmaps are applied and the channel is joined.
     */
    final void updateLianMaiPkView() {
        RelativeLayout layout = lianMaiPkView;
        if (layout != null) {
            if (layout.getVisibility() != View.VISIBLE) {
                layoutViews();
                initOffsets();
                lianMaiPkView.setScreenSize(ninthCounter, originHeight);
                lianMaiPkView.setStatusHeight(barHeight);
                lianMaiPkView.setPKMode(isTeamPkMode());
                lianMaiPkView.show(true);
                if (isTeamPkMode()) {
                    if (teamPkOn) {
                        lianMaiPkView.setRoomInfo(teamPkStartInfo);
                    } else if (teamPkEnded) {
                        lianMaiPkView.setRoomInfo(teamPkEndInfo);
                    }
                }
                // The follow-up task runs 500 ms later, after the view has been shown.
                postDelayedTask(new LianMaiPkShownTask(this), 500L);
            } else if (lianMaiPkOn) {
                lianMaiPkView.restart(true);
            }
        }
        applyBitmaps();
        // A team PK joins the shared channel "<left>pk<right>". Other cases join this room's own
        // channel.
        if (isTeamPkMode()) {
            startPushView(teamPkStartInfo.left_roomnumber + "pk" + teamPkStartInfo.right_roomnumber);
        } else {
            startPushView(roomNumber);
        }
        bottomIconView.setLinkMode(true);
    }

    /**
     * The anchor's URL carries the room's avatar update time. Other users get a URL stamped with
     * the current time on the first request, and that URL is cached so later fly messages for the
     * same user reuse it.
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
     * Shows the web icon when the game page is up and puts the bottom panel into the matching
     * state. It goes with refreshBottomIconsOff.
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
     * The marry cover goes on both side images. A missing or recycled bitmap starts a background
     * load instead, and the MarryExtraBmData subscriber calls this method again.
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
            micWaitUserView.refreshList(micStatusUsersC);
        }
    }

    /**
     * Builds the streamer: the helper comes from the running service or the shared instance, and
     * the GL preview is added before its size is set. Resolution, fps, bitrate, audio, camera and
     * filters follow, then listeners and the push address. Beauty is set up last.
     */
    private void initStreamer() {
        pushParamCache = PushParamCache.getCache(getApplication());
        // Reusing the service's helper keeps one streamer for the room.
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
        // adjustPreviewSize must run first: it sets ratio, which is 0 until then and is divided by
        // below.
        adjustPreviewSize();
        agoraHelper.getStreamer().setDisplayPreview(glSurfaceView);
        // Height = width / (ratio / 2). For a push width of 720 and ratio 1.125 that is 720 /
        // 0.5625 = 1280, so the stream is 720×1280.
        agoraHelper.getStreamer().setPreviewResolution(pushParamCache.push_video_w, (int) (pushParamCache.push_video_w / (ratio / 2)));
        agoraHelper.getStreamer().setTargetResolution(pushParamCache.push_video_w, (int) (pushParamCache.push_video_w / (ratio / 2)));

        agoraHelper.getStreamer().setPreviewFps(pushParamCache.push_video_fps);
        agoraHelper.getStreamer().setTargetFps(pushParamCache.push_video_fps);
        agoraHelper.getStreamer().setVideoKBitrate(pushParamCache.push_video_KBitrate_m, pushParamCache.push_video_KBitrate_h, pushParamCache.push_video_KBitrate_l);
        // Audio is fixed at 44100 Hz and 48 kbps. Video values come from the push parameter cache.
        agoraHelper.getStreamer().setAudioSampleRate(44100);
        agoraHelper.getStreamer().setAudioKBitrate(48);
        agoraHelper.getStreamer().setEncodeMethod(3);
        agoraHelper.getStreamer().setRotateDegrees(0);
        agoraHelper.getStreamer().setIFrameInterval(pushParamCache.push_video_IFrame);
        agoraHelper.getStreamer().setCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
        // All filters start empty.
        agoraHelper.getStreamer().getImgTexFilterMgt().setFilter((ImgFilterBase) null);
        agoraHelper.getStreamer().getAudioFilterMgt().setFilter((List) null);
        agoraHelper.getStreamer().getBGMAudioFilterMgt().setFilter((List) null);
        // A running service attaches its own listeners. Otherwise this activity takes info, error
        // and Agora callbacks.
        if (RoomService.isRunning()) {
            RoomService.getInstance().attachStreamerListeners();
        } else {
            agoraHelper.getStreamer().setOnInfoListener(this);
            agoraHelper.getStreamer().setOnErrorListener(this);
            agoraHelper.setAgoraListener(this);
        }
        agoraHelper.getStreamer().setUrl(userCache.push_video_add);

        boolean needgetbeauty = false;
        if (StringUtil.isEmptyOrNull("")) {
            needgetbeauty = true;
        } else if (DateUtil.getCurrentDayMS() <= DateUtil.formatDate("", "yyyy-MM-dd")) {
            needgetbeauty = true;
        }
        // When needgetbeauty is set, a BeautyHelper wraps the streamer. Otherwise beautyHelper
        // stays null, and the beauty calls elsewhere in this class check it for null.
        if (needgetbeauty) {
            beautyHelper = new BeautyHelper(agoraHelper.getStreamer());
            beautyHelper.initRoomBeauty(this);
            beautyHelper.initActivity(this);
        }
    }

    /**
     * The marry counterpart of updateLianMaiPkView: size and show on first display, restart while
     * marryLoveOn is set, then the cover and the own-room channel.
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
     * Wires the room panels to the loaded room info. Order matters: the chat's bottom margin comes
     * from the icon row, and the fly messages and gift banner are then bounded by the chat's top.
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
        // Fly messages run between the point panel's bottom and the chat's top.
        normalFlyMsgView.setBottomY(roomMsgView.getMsgTop());
        normalFlyMsgView.setTopY(DisplayUtil.getViewBottomY(bottomPanel));
        showingGiftView.resume();
        showingGiftView.setGiftHeight(roomMsgView.getMsgTop());
        serviceRedPackLayout.attach();
        redPackLayout.attach();
        floatAdvLayout.setActivity(this);
        floatAdvLayout.showAdvList(roomInfo.img_list);
        pointView.setText(roomInfo.totalpoint);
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
        // The guard count is posted through the shared UI event so the header and lists show it.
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
     * Joins the Agora channel rid and lays out the mixed picture. It does nothing once a channel
     * has been joined. With a PK or marry already active, the regions follow the team PK side.
     * Otherwise the default split is used, the cover shows and a PK or link follow-up runs.
     */
    private void startPushView(String rid) {
        // Repeated calls after a join return here.
        if (channelJoined) return;
        boolean hasActive = hasActivePkOrMarry();
        layoutViews();
        boolean needTeamPk = isTeamPkMode();
        // For a team PK the other room is named to the helper, and the preview is centred on the
        // band.
        if (hasActive) {
            if (needTeamPk) {
                agoraHelper.setOtherRoomNumber(teamPkStartInfo.anotherRoomnumber(roomNumber));
                glSurfaceView.setTranslationY((previewTopOffset + previewTopOffset + secondCounter) / 2 - dragStartY);
            }
        } else {
            glSurfaceView.setTranslationY((previewTopOffset + previewTopOffset + secondCounter) / 2 - dragStartY);
        }
        // Place local and remote video within the mixed picture
        if (hasActive) {
            if (needTeamPk) {
                // A room on the left puts its own picture at 0.0 and the remote at 0.5. On the
                // right the two swap.
                if (teamPkStartInfo.isLeft(roomNumber)) {
                    agoraHelper.setLocalRegion(0.0f, 0.25f, 0.5f, 0.5f, 0);
                    agoraHelper.setRemoteRegion(0.5f, 0.25f, 0.5f, 0.5f, 0);
                } else {
                    agoraHelper.setLocalRegion(0.5f, 0.25f, 0.5f, 0.5f, 0);
                    agoraHelper.setRemoteRegion(0.0f, 0.25f, 0.5f, 0.5f, 0);
                }
            } else {
                // Other active modes give the local picture the whole 1.0 span and the remote only
                // 0.01.
                agoraHelper.setLocalRegion(0.0f, 0.0f, 1.0f, 1.0f, 0);
                agoraHelper.setRemoteRegion(0.0f, 0.0f, 0.01f, 0.01f, 0);
            }
        } else {
            agoraHelper.setLocalRegion(0f, 0.25f, 0.5f, 0.5f, 0);
            agoraHelper.setRemoteRegion(0.5f, 0.25f, 0.5f, 0.5f, 0);
        }
        // Role 1 and mixing are set before joining.
        agoraHelper.setClientRole(1);
        agoraHelper.setMixEnabled(true);
        // PK channels, whose names contain "pk", and active modes use the PK background. A plain
        // link uses the default one.
        if (rid.contains("pk") || hasActive) {
            agoraHelper.setBackgroundImage("assets://rtcbg/pkbg.png");
        } else {
            agoraHelper.setBackgroundImage("assets://rtcbg/rtcbg.png");
        }
        agoraHelper.joinChannel(this, rid, userCache.getAgoraUid());
        if (beautyHelper != null) {
            beautyHelper.updateFaceunitParams();
        }
        // A fresh PK join counts and schedules the one-minute check. A fresh link join counts and
        // switches the icons to link mode.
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
        // The helper's volume follows the media volume as a fraction. 9 of 15 gives 0.6.
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        float maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        float volume = currentVolume / maxVolume;
        agoraHelper.setVolume(volume);
        // The settings observer is registered only after the join, and resetPush removes it again.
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
     * The dialog is built once, in landscape with category 0. Its switches are refreshed from
     * current state on every show.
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
            roomMsgDialog.setRoomUserId(roomInfo.userid);
        }
        roomMsgDialog.setMsgList(getMsgItems());
        roomMsgDialog.show();
    }

    /**
     * Any of these flags means the anchor is busy, and handlePkApply then rejects new PK applies.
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
     * A PK or marry counts as active when its view is visible or any of its mode flags is set.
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
     * pk_type 1 is the two-room team PK. No start info means no team PK.
     */
    private boolean isTeamPkMode() {
        if (teamPkStartInfo == null) {
            return false;
        }
        return teamPkStartInfo.pk_type == 1;
    }

    /**
     * The PK background goes on the side images unless a specific bitmap exists. A missing
     * background starts a load, and the PkExtraBmData subscriber calls this again.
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

    /**
     * 网页弹窗
     */
    final void showWebDialog() {
        if (webDialog2 == null) {
            webDialog2 = new WishDialog(this);
        }
        webDialog2.setUrl(roomNumber);
        webDialog2.show();
    }

    /**
     * The common, marry and PK backgrounds load on the executor. Their subscribers apply the
     * result on the main thread.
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
     * Sizes the PK bar from the band, applies the bitmaps and shows the mute button in the
     * helper's current state. A 500 ms task follows.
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
     * Toggles the prediction page. When it is showing, only the bottom icons are refreshed.
     * Otherwise the room info points its bottom web address at the prediction page with the user's
     * token, and setRoomInfo loads it.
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

    private void loadCover() {
        getExecutor().submit(new CoverLoadTask(this));
    }

    private void openRoomRank() {
        Intent intent = new Intent();
        intent.putExtra("USERID", roomInfo.userid);
        intent.putExtra("ROOMNUMBER", roomNumber);
        ActivityRouter.getRoute("ROOMRANKACTIVITY").startActivity(this, intent);
    }

    // Classifies the recorded touch path as a swipe in one of four directions.
    private void resolveSwipe() {
        // The direction is kept until the gesture ends.
        if (swipeResolved) {
            return;
        } else {
            dragHorizontalFirst = false;
            dragHorizontalSecond = false;
            dragVerticalSecond = false;
            dragVerticalFirst = false;

            if (touchList != null && touchList.size() >= 2) {
                float cx = touchList.get(touchList.size() - 1).x - touchList.get(0).x;
                float cy = touchList.get(touchList.size() - 1).y - touchList.get(0).y;
                // Under 10 px on both axes the direction stays open, so the next move tries again.
                if (Math.abs(cx) < 10 && Math.abs(cy) < 10) {
                    return;
                }
                if (cx == 0 && cy != 0) {
                    if (cy < 0) {
                        dragVerticalFirst = false;
                        dragVerticalSecond = true;

                        dragHorizontalFirst = false;
                        dragHorizontalSecond = false;
                    } else {
                        dragVerticalFirst = true;
                        dragVerticalSecond = false;

                        dragHorizontalFirst = false;
                        dragHorizontalSecond = false;
                    }

                } else if (cx != 0 && cy == 0) {
                    if (cx < 0) {
                        dragVerticalFirst = false;
                        dragVerticalSecond = false;

                        dragHorizontalFirst = true;
                        dragHorizontalSecond = false;
                    } else {
                        dragVerticalFirst = false;
                        dragVerticalSecond = false;

                        dragHorizontalFirst = false;
                        dragHorizontalSecond = true;
                    }
                } else if (cx != 0 && cy != 0) {
                    // The larger axis wins, and a tie counts as vertical. cx = −40, cy = 15 gives
                    // a leftward drag.
                    if (Math.abs(cx) > Math.abs(cy)) {
                        if (cx < 0) {
                            dragVerticalFirst = false;
                            dragVerticalSecond = false;

                            dragHorizontalFirst = true;
                            dragHorizontalSecond = false;
                        } else {
                            dragVerticalFirst = false;
                            dragVerticalSecond = false;

                            dragHorizontalFirst = false;
                            dragHorizontalSecond = true;
                        }
                    } else {
                        if (cy < 0) {
                            dragVerticalFirst = false;
                            dragVerticalSecond = true;

                            dragHorizontalFirst = false;
                            dragHorizontalSecond = false;
                        } else {
                            dragVerticalFirst = true;
                            dragVerticalSecond = false;

                            dragHorizontalFirst = false;
                            dragHorizontalSecond = false;
                        }
                    }
                }
                swipeResolved = true;
            }
        }
    }

    /**
     * Shows the room views again, unless the start countdown is still running.
     */
    final void showUi() {
        if (isCountingDown) {
            return;
        }
        anchorLayout.setVisibility(View.VISIBLE);
        bottomRightLayout.setVisibility(View.VISIBLE);
        shouHuIcon.setVisibility(View.VISIBLE);
        if (lianMaiIcon != null) {
            lianMaiIcon.setVisibility(View.VISIBLE);
        }
        guiZuIcon.setVisibility(View.VISIBLE);
        roomUserListView.setVisibility(View.VISIBLE);
        bottomIconView.show();
        roomMsgView.setVisibility(View.VISIBLE);
        closeIcon.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        if (bottomBar != null) {
            bottomBar.setVisibility(View.VISIBLE);
        }
        floatAdvLayout.setVisibility(View.VISIBLE);
        bottomPanel.setVisibility(View.VISIBLE);
        if (centerImage != null) {
            centerImage.setVisibility(View.VISIBLE);
        }
        refreshUserRoleIcon();
        if (closeImage != null) {
            closeImage.setVisibility(View.VISIBLE);
        }
        if (dayTaskFloatView != null) {
            dayTaskFloatView.setVisibility(View.VISIBLE);
        }
        if (bottomCenterLayout != null) {
            bottomCenterLayout.setVisibility(View.VISIBLE);
        }
        if (marqueeFlyView != null) {
            marqueeFlyView.setVisibility(View.VISIBLE);
        }
        if (marqueeText != null) {
            marqueeText.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Computes the PK band once, when width or height is still 0, from the anchor marker's bottom
     * and the 1.125 band ratio, and sizes the cover images around it. Every call then reapplies
     * the translations of the mute button, the disconnect view and the PK icons.
     */
    private void layoutViews() {

        // With width 1080 and ratio 1.125, secondCounter is 960.
        if (firstCounter == 0 || secondCounter == 0) {
            firstCounter = DisplayUtil.getDisplayMetrics(this).widthPixels;
            secondCounter = (int) (firstCounter / ratio);
            if (pkValueView.isShowing()) {
                ibValue = (ScreenCache.getCache(
                        getApplication()).screenHeight - secondCounter) / 2;
            } else {

                if (anchorView != null) {
                    ibValue = DisplayUtil.getViewBottomY(anchorView);
                } else {
                    ibValue = DisplayUtil.getViewBottomY(shouHuIcon);
                }
            }
            bottomOffset = ibValue + bottomView.getHeight() - ScreenCache.getCache(App.getApp()).screenHeight;
            sixthCounter = ibValue + secondCounter;
            if (pkMuteView != null) {
                controlOffset = ibValue + pkMuteView.getHeight() - ScreenCache.getCache(App.getApp()).screenHeight;
            }
            if (anchorView != null) {
                previewBottom = DisplayUtil.getViewBottomY(anchorView);
            } else {
                previewBottom = DisplayUtil.getViewBottomY(bottomPanel) + 10;

            }
            // The final band: previewBottom 300 on a 1080 × 2340 screen gives eighthCounter 960,
            // sixthCounter 1260, a top image 300 high and a bottom image 2340 − 300 − 960 = 1080
            // high.
            eighthCounter = (int) (firstCounter / 1.125F);
            ibValue = previewBottom - (secondCounter - eighthCounter) / 2;
            // A negative lift from the screen bottom: with previewBottom 300, a view 100 high and
            // a screen 2340 high it is −1940.
            bottomOffset = previewBottom + bottomView.getHeight() - ScreenCache.getCache(App.getApp()).screenHeight;
            sixthCounter = previewBottom + eighthCounter;
            if (pkMuteView != null) {
                controlOffset = previewBottom + pkMuteView.getHeight() - ScreenCache.getCache(App.getApp()).screenHeight;
            }
            if (leftImage != null) {
                leftImage.getLayoutParams().height = previewBottom;
            }

            if (bottomAboveIcon != null) {
                bottomAboveIcon.getLayoutParams().height = ScreenCache.getCache(App.getApp()).screenHeight - previewBottom - eighthCounter;
            }

            if (bgImage2 != null) {
                bgImage2.setTranslationY(previewBottom + eighthCounter);
            }

        }
        // The mute button sits at the middle of the width.
        if (pkMuteView != null) {
            pkMuteView.setTranslationY(controlOffset);
            pkMuteView.setTranslationX(firstCounter / 2);
        }
        bottomView.setTranslationY(bottomOffset);

        if (leftIcon != null) {
            leftIcon.setTranslationY(sixthCounter - ScreenCache.getCache(App.getApp()).screenHeight);
        }
        if (bottomImage != null) {
            bottomImage.setTranslationY((sixthCounter + bottomImage.getHeight() + pkValueView.getExtraBottomH()) - ScreenCache.getCache(App.getApp()).screenHeight);
        }

    }

    private void showCover() {
        if (aboveBitmap != null) {
            bgImage.setImageBitmap(aboveBitmap);
        } else {
            loadCover();
        }
    }

    /**
     * Derives the tap area and view sizes from layoutViews, so it must run after it. With
     * previewBottom 300 and a band of 960 on a 1080-wide screen, the area spans x 540–1080 and y
     * 300–1260.
     */
    private void initOffsets() {

        ratioTop = previewBottom;
        ninthCounter = ratioTop;

        originHeight = eighthCounter;
        bottomEdge = originHeight + ninthCounter;
        barHeight = originHeight;
        int width = DisplayUtil.getDisplayMetrics(this).widthPixels;
        centerX = width / 2;
        fifteenthCounter = width;
    }

    final void refreshShouHuList() {
        if (shouHuList != null) {
            shouHuList.show(roomNumber);
        }
    }

    /**
     * Sizes the GL preview to cover the screen at the preview aspect, cropping the overflow evenly
     * on both sides. It also fixes ratio the first time.
     */
    private void adjustPreviewSize() {
        if (glSurfaceView == null) {
            return;
        }
        int width = DisplayUtil.getDisplayMetrics(this).widthPixels;
        int height = ScreenCache.getCache(getApplication()).screenHeight;

        float radio = (float) width / height;

        // ratio is chosen once, by the nearer screen aspect: nearer 0.5625 gives 1.125, nearer
        // 0.75 gives 1.5. A 1080 × 2340 screen (0.46) gets 1.125.
        if (ratio == 0) {
            if (Math.abs(0.75F - radio) > Math.abs(0.5625F - radio)) {
                ratio = 1.125;
            } else {
                ratio = 1.5;
            }
        }
        glSurfaceView.setTranslationY(0);
        glSurfaceView.setTranslationX(0);

        int glViewWidth = width;
        int glViewHeight = height;

        // temp is the preview's width over height: 0.5625 or 0.75.
        double temp = ratio / 2.0;
        int preWidth = (int) (height * temp);
        // A preview narrower than the screen is widened to the screen width and cropped top and
        // bottom.
        if (preWidth < width) {
            glViewHeight = (int) (width / temp);
            glSurfaceView.setTranslationY(-(glViewHeight - height) / 2);
            dragOffset = 0;
        } else {
            int change = preWidth - width;
            glSurfaceView.setTranslationX(-change / 2);
            dragOffset = change / 4;
            glViewWidth = preWidth;
        }
        ViewGroup.LayoutParams layoutParams = glSurfaceView.getLayoutParams();
        layoutParams.width = glViewWidth;

        layoutParams.height = glViewHeight;

        // Half the preview height, 1170 for a 2340-high view, which startPushView subtracts.
        dragStartY = glViewHeight / 2;
        glSurfaceView.setLayoutParams(layoutParams);//设置预览界面大小
    }

    private void showLikeDialog() {
        if (likeDialog == null) {
            likeDialog = new LikeYyDialog2(this);

            likeDialog.setListener(new LikeDialogListener(this));

        }
        likeDialog.show();

    }

    /**
     * Applies are taken first in, first out. Only an empty queue clears processingWanApply. A null
     * entry is dropped and the flag is left set.
     */
    final void processNextWanApply() {
        if (wanApplyList.size() > 0) {
            WanApplyInfo info = wanApplyList.remove(0);
            if (info == null) {
                return;
            }
            if (wanApplyStatus == null) {
                wanApplyStatus = new WanApplyStatus();
            }
            wanApplyStatus.info = info;
            EventBus.getDefault().post(wanApplyStatus);
        } else {
            processingWanApply = false;
        }
    }

    /**
     * The link-apply dialog is built once, and each show gets the current apply list.
     */
    private void showGiftDialog() {
        if (giftDialog == null) {
            giftDialog = new LianMaiApplyDialog(this);
            giftDialog.setActivity(this);
            giftDialog.setListener(new LianMaiApplyListener(this));

        }
        giftDialog.setApplyList(lianMaiApplies);
        giftDialog.show();
    }

    private void showDeviceError() {
        getAlertInfo().setMsg(getResources().getString(R.string.device_connect_error));
        roomMsgView.addAlert(getAlertInfo());
    }

    final void refreshWanList() {
        if (wanList != null) {
            wanList.show(true, roomNumber);
        }
    }

    /**
     * The stream is stopped. With canShowClose set, the alert says the connection closed.
     * Otherwise both connections mark the push interrupted at the current time before the error
     * alert is shown.
     */
    private void showRtmpError() {
        stopStreaming();
        if (canShowClose) {
            getAlertInfo().setMsg(getResources().getString(R.string.rtmp_connect_close));
        }else {
            if (RoomService.isRunning()) {
                RoomService.getInstance().getPushStatus().setTime(DateUtil.getCurrentMS());
                RoomService.getInstance().getPushStatus().setInterrupted(true);
            }
            RoomService service = connectHelper;
            if (service != null) {
                service.getPushStatus().setTime(DateUtil.getCurrentMS());
                connectHelper.getPushStatus().setInterrupted(true);
            }
            getAlertInfo().setMsg(getResources().getString(R.string.rtmp_connect_error));
        }
        roomMsgView.addAlert(getAlertInfo());
    }

    private void refreshProductList() {
        if (productList != null) {
            productList.showForUser(roomInfo.userid);
        }
    }

    final void showAdminUsers() {

        roomDataHelper.loadAdmins(adminIds, roomNumber);
        adminUserView.show(true);

    }

    /**
     * streamStarted and isStreaming are set only when a helper exists.
     */
    private void startStreaming() {
        if (agoraHelper != null) {
            streamStarted = true;
            isStreaming = true;
            agoraHelper.getStreamer().startStream();
        }
    }

    final void showBlackUsers() {
        blackUserView.setActivity(this);
        blackUserView.setRoomNumber(roomNumber);
        blackUserView.show();
    }

    /**
     * stopStream is called only when the helper reports ready. The flags change either way.
     */
    private void stopStreaming() {
        if (agoraHelper != null) {
            streamStopped = true;
            isStreaming = false;
            if (agoraHelper.isReady()) {
                agoraHelper.getStreamer().stopStream();
            }
        }
    }

    final void showGameWeb() {
        if (choujiangView != null) {
            choujiangView.openChoujiang(this, roomNumber);
        }
    }

    /**
     * Undoes a PK or link layout only while pushLayoutChanged is set: full-frame camera, a tiny
     * remote, mode 1, preview resized and the cover hidden. The PK tap flags and the volume
     * observer are cleared too.
     */
    private void resetPush() {
        if (pushLayoutChanged) {
            agoraHelper.setCameraRect(0, 0, 1, 1, 0);
            agoraHelper.setRemoteRect(0.50f, 0, 0.01f, 0.01f, 0);
            agoraHelper.setMode(1);
            agoraHelper.refreshLayout();
            adjustPreviewSize();
            if (beautyHelper != null) {
                beautyHelper.updateFaceunitParams();
            }
            hideCoverView();
            pushLayoutChanged = false;
            linkActive = false;
            clickAreaEnabled = false;
            clickAreaVisible = false;
            unregisterSettingsObserver();
        }

    }

    final void hideGameWeb() {
        if (choujiangView != null) {
            choujiangView.setVisibility(View.GONE);
        }
    }

    private AlertInfo getAlertInfo() {
        if (alertInfo == null) {
            alertInfo = new AlertInfo();
        }
        return alertInfo;
    }

    /**
     * Repeating the last frame is turned on before the camera stops, and startPreview turns it off
     * again.
     */
    private void pauseCamera() {
        if (agoraHelper != null && agoraHelper.isReady()) {
            agoraHelper.getStreamer().setEnableRepeatLastFrame(true);
            agoraHelper.getStreamer().onPause();
            agoraHelper.getStreamer().stopCameraPreview();
        }
    }

    /**
     * Lazily created, so tasks submitted after onDestroy get a new pool.
     */
    private ExecutorService getExecutor() {
        if (executorService == null) {
            executorService = Executors.newCachedThreadPool();
        }
        return executorService;
    }

    /**
     * The start panel's tag, game and location go with the show's start.
     */
    final void takeStartChoices(AnchorStartHelper starter) {
        tagId = starter.getTagId();
        gameId = starter.getGameId();
        enableLocation = starter.isLocationEnabled();
    }

    /**
     * When the room is already started, the room views are hidden and the start panel is added;
     * its 开始 begins the count.
     * isCountingDown keeps showUi from showing the views early. Otherwise a clickable ready banner
     * is added.
     */
    private void countStart() {
        if (isStarted) {
            isCountingDown = true;
            hideRoomViews();

            anchorStarter = new AnchorStartHelper(this);
            anchorStarter.setActivity(this);

            anchorStarter.setListener(new StartCountListener(this));
            anchorStarter.prefill(getIntent());
            container.addView(anchorStarter);
            anchorStarter.start();

        } else {
            bannerTextView = (TextView) LayoutInflater.from(this).inflate(R.layout.layout_ready_push_txt, container, false);
            container.addView(bannerTextView);
            bannerTextView.setOnClickListener(this);
        }

    }

    /**
     * Picks one dice or bomb emoji uniformly. With 6 items the index is 0–5, and the same tag goes
     * out through both connections.
     */
    final void sendRandomEmoji() {
        ArrayList<EmojiSvgaItem> items = EmojiSvgaProvider.getDiceAndBombItems(getResources());
        if (!ListUtil.isEmptyOrNull(items)) {
            Random random = new Random();
            int size = items.size();
            // nextInt(size) throws for size 0, which the empty check above rules out.
            int int_random = random.nextInt(size);
            if (RoomService.isRunning()) {
                RoomService.getInstance().sendEmoji(items.get(int_random).tag);
            }
            RoomService service = connectHelper;
            if (service != null) {
                service.sendEmoji(items.get(int_random).tag);
            }
        }
    }

    private NotifyUserData getNotifyUserData() {
        if (notifyData == null) {
            notifyData = new NotifyUserData();
        }
        notifyData.userCache = userCache;
        return notifyData;
    }

    /**
     * A running or ended team PK resets the view first. A running one then gets its time, weapon
     * levels and users.
     */
    private void updateLianMaiPk() {
        if (teamPkStarted || teamPkEnded) {
            clearLianMaiState();
        }
        if (teamPkStarted) {
            if (lianMaiPkView != null) {
                lianMaiPkView.setPkTime(teamPkStartInfo.time);
                lianMaiPkView.setCurrentLeftLevel(teamPkStartInfo.wuqileft);
                lianMaiPkView.setCurrentRightLevel(teamPkStartInfo.wuqiright);
                lianMaiPkView.setUserInfo(teamPkStartInfo.userinfo);

            }

        }
    }

    /**
     * The room session resumes its live state before the stream starts, so the server sees the
     * show live as pushing begins.
     */
    final void endRoom() {
        if (RoomService.isRunning()) {
            RoomService.getInstance().resumeLive();
        }
        RoomService service = connectHelper;
        if (service != null) {
            service.resumeLive();
        }
        startStreaming();
    }

    private RoomUIInfoChangeData getRoomUIInfoChangeData() {
        if (roomUiInfoChangeData == null) {
            roomUiInfoChangeData = new RoomUIInfoChangeData();
        }
        return roomUiInfoChangeData;
    }

    /**
     * The view is cleared, then shows one state: progress, or else result, or else end.
     */
    private void updateMarryLove() {
        if (marryLoveStarted || marryLoveRunning || marryLoveResult || marryLoveEnded) {
            clearMarryLoveState();
        }
        if (marryLoveView != null) {
            if (marryLoveRunning) {
                marryLoveView.showProgress();
            } else if (marryLoveResult) {
                marryLoveView.showResult(marryLoveResultInfo);
            } else if (marryLoveEnded) {
                marryLoveView.showEnd(marryEndInfo);
            }
        }
    }

    /**
     * userCache is loaded first because the room panels read it. Both connections then get the
     * user's identity and the room.
     */
    private void initRoomInfo() {
        userCache = UserCache.getInstance().getCache();
        editParent.setEditView(roomEditView.getEt_content());

        initRoomViews();
        initRoomPanels();

        if (RoomService.isRunning()) {
            RoomService.getInstance().setNickname(userCache.nickname);
            RoomService.getInstance().setHost(ApiUrl.wsHost);
            RoomService.getInstance().setRoomNumber(roomNumber);
            RoomService.getInstance().setToken(userCache.token);
            RoomService.getInstance().setUserId(userCache.userid);
            RoomService.getInstance().setUserNumber(userCache.usernumber);
        }
        RoomService service = connectHelper;
        if (service != null) {
            service.setNickname(userCache.nickname);
            connectHelper.setHost(ApiUrl.wsHost);
            connectHelper.setRoomNumber(roomNumber);
            connectHelper.setToken(userCache.token);
            connectHelper.setUserId(userCache.userid);
            connectHelper.setUserNumber(userCache.usernumber);
        }

    }

    private VerboseInfo getVerboseInfo() {
        if (verboseInfo == null) {
            verboseInfo = new VerboseInfo();
        }
        return verboseInfo;
    }

    //密码添加
    private void refreshPassword() {
        // No password hides the box. A password is shown and shared.
        if (StringUtil.isEmptyOrNull(roomInfo.pwd)) {
            bottomMiddleLayout.setVisibility(View.INVISIBLE);
        } else {
            bottomMiddleLayout.setVisibility(View.VISIBLE);
            countdownText.setText(roomInfo.pwd);
            shareRoomPwd(roomInfo.pwd);
        }
    }

    /**
     * Restarts the camera preview, beauty, web, lux animations and marquees. After the show has
     * started, both connections resume the push.
     */
    private void resumeMedia() {
        startPreview();
        if (beautyHelper != null) {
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
        if (bottomMarquee != null) {
            bottomMarquee.startMarquee();//跑马灯恢复
        }

        if (showStarted) {
            if (RoomService.isRunning()) {
                RoomService.getInstance().resumePush();
            }
            if (connectHelper != null) {
                connectHelper.resumePush();
            }
        }
    }

    private void openJoinFgPage() {
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", roomNumber);
        intent.putExtra("USERID", roomInfo.userid);
        ActivityRouter.getRoute("JOINFGACTIVITY").startActivity(this, intent);
    }

    /**
     * 发送视频封面变化事件
     */
    private void postVideoCoverChange() {
        if (coverChangeData == null) {
            coverChangeData = new VideoCoverChangeData();
        }
        EventBus.getDefault().post(coverChangeData);
    }

    /**
     * One observer watches System settings and their descendants; a second call does nothing while
     * it is registered.
     */
    private void registerSettingsObserver(){
          if(contentObserver == null){
              contentObserver = new VolumeObserver(this, null);
              this.getApplicationContext().getContentResolver().registerContentObserver(
                      Settings.System.CONTENT_URI, true, contentObserver);
          }
    }

    final void openGuiZuPage() {
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", roomNumber);
        ActivityRouter.getRoute("GUIZUACTIVITY").startActivity(this, intent);
    }

    /**
     * 显示编辑框
     */
    final void showRoomEdit() {
        roomEditView.showEdit();
        syncEditText();
    }

    /**
     * 隐藏编辑框
     */
    final void hideRoomEdit() {
        if (roomEditView.isShowing()) {
            roomEditView.hide();
        }
    }

    /**
     * Each bitmap is recycled unless that was already done, then nulled so later checks load it
     * anew.
     */
    private void recycleBitmaps() {
        if (aboveBitmap != null) {
            if (!aboveBitmap.isRecycled()) {
                aboveBitmap.recycle();
            }
            aboveBitmap = null;
        }

        if (coverBitmap != null) {
            if (!coverBitmap.isRecycled()) {
                coverBitmap.recycle();
            }
            coverBitmap = null;
        }

        if (bannerBitmap != null) {
            if (!bannerBitmap.isRecycled()) {
                bannerBitmap.recycle();
            }
            bannerBitmap = null;
        }

        if(overlayBitmap != null){
            if (!overlayBitmap.isRecycled()) {
                overlayBitmap.recycle();
            }
            overlayBitmap = null;
        }

        if(maskBitmap != null){
            if (!maskBitmap.isRecycled()) {
                maskBitmap.recycle();
            }
            maskBitmap = null;
        }

        if(stickerBitmap != null){
            if (!stickerBitmap.isRecycled()) {
                stickerBitmap.recycle();
            }
            stickerBitmap = null;
        }
    }

    final void openShouHuPage() {
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", roomNumber);
        ActivityRouter.getRoute("KAISHOUHUACTIVITY").startActivity(this, intent);
    }

    final void syncEditText(){
        if(editDialog != null){
            editDialog.attachEditText(roomEditView.getEt_content());
        }
    }

    /**
     * The helper is released before the GL view is removed from its parent.
     */
    private void releasePreview() {
        if (agoraHelper != null) {
            agoraHelper.release();
        }
        if (frameLayout != null) {
            if (glSurfaceView != null) {
                frameLayout.removeView(glSurfaceView);
                glSurfaceView = null;
            }
        }

    }

    /**
     * 切换美颜
     */
    final void toggleBeauty() {
        if (beautyHelper == null) {
            return;
        }
        if (beautyHelper.isBeautyOn()) {
            beautyHelper.turnOffBeauty();

        } else {
            beautyHelper.turnOnBeauty();
        }
    }

    /**
     * The role badge shows when the room has one and is hidden when it is empty.
     */
    private void refreshRoleAvatar() {
        if (avatarImage != null) {
            if (StringUtil.isEmptyOrNull(roomInfo.avatar_rb)) {
                avatarImage.setVisibility(View.INVISIBLE);
            } else {
                ImageLoader.loadImage(this, avatarImage, ApiUrl.absoluteUrl(roomInfo.avatar_rb));
                avatarImage.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Stops animations and event subscriptions of every room view, for onDestroy.
     */
    private void pauseViews(){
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
        if (showingGiftView != null) {
            showingGiftView.release();
        }

        if (luxGiftView != null) {
            luxGiftView.release();
        }

        if (blackUserView != null) {
            blackUserView.unregister();
        }

        if (adminUserView != null) {
            adminUserView.unregister();
        }
        if (userCardView != null) {
            userCardView.release();
        }

        if (serviceRedPackLayout != null) {
            serviceRedPackLayout.detach();
        }

        if (redPackLayout != null) {
            redPackLayout.detach();
        }
        if (roomUserListView != null) {
            roomUserListView.release();
        }
        if (guiZuListView != null) {
            guiZuListView.unregisterBus();
        }
        if (shouHuListView != null) {
            shouHuListView.unregister();
        }
        if (mixUserListView != null) {
            mixUserListView.release();
        }
        if (productListView != null) {
            productListView.unregister();
        }
        if (lqAdvList != null) {
            lqAdvList.unregisterBus();
        }
        if (wanList != null) {
            wanList.unregisterBus();
        }
        if (marqueeText != null) {
            marqueeText.stopMarquee();
        }
        if (bottomMarquee != null) {
            bottomMarquee.stopMarquee();
        }

        if (pkValueView != null) {
            pkValueView.release();
        }

        if (anchorStarter != null) {
            anchorStarter.release();
        }

        if (marqueeFlyView != null) {
            marqueeFlyView.release();
        }
        if (lianMaiPkView != null) {
            lianMaiPkView.release();
        }
        if (micWaitUserView != null) {
            micWaitUserView.unregister();
        }
        if (pkSpinWebView != null) {
            pkSpinWebView.release();
        }
        if (marryLoveView != null) {
            marryLoveView.release();
        }
        if (shouHuLuxView != null) {
            shouHuLuxView.stop();
        }
        if (dayTaskFloatView != null) {
            dayTaskFloatView.release();
        }
        if (choujiangView != null) {
            choujiangView.release();
        }
        if (pkMuteView != null) {
            pkMuteView.unregister();
        }
    }

    /**
     * The beauty helper is told after the switch, so it sees the new camera.
     */
    final void switchCamera2() {
        agoraHelper.getStreamer().switchCamera();
        if(beautyHelper != null){
            beautyHelper.onCameraToggle();
        }
    }

    /**
     * 刷新角色标识
     */
    private void refreshUserRoleIcon() {
        // The mall icon shows for user_role 4, and only while no start panel exists.
        if (bottomImage2 != null) {
            if (4 == userCache.user_role) {
                if(anchorStarter == null){
                    bottomImage2.setVisibility(View.VISIBLE);
                }else{
                    bottomImage2.setVisibility(View.INVISIBLE);
                }
            } else {
                bottomImage2.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void unregisterSettingsObserver(){
        if(contentObserver != null){
            this.getApplicationContext().getContentResolver().unregisterContentObserver(contentObserver);
            contentObserver = null;
        }
    }

    /**
     * Ends a gesture: the next one starts with an empty path and an open direction.
     */
    private void resetTouches() {
        dragging = false;
        swipeResolved = false;
        if (touchList != null) {
            touchList.clear();
        }

    }

    final void toggleTorch2() {
        torchOn = !torchOn;
        agoraHelper.getStreamer().toggleTorch(torchOn);

    }

    final void updateMsgLayout() {
        int marryLoveBottomY;
        int pkBottomY = 0;
        int lastY;
        // Bottom space for the chat: the space under the first visible PK, marry or PK bar view,
        // capped at a third of the screen. With a 2400 screen and a view ending at 1900 it is 500;
        // a view ending at 1200 leaves 1200, capped to 799.
        if (lianMaiPkView != null && lianMaiPkView.getVisibility() == View.VISIBLE) {
            marryLoveBottomY = DisplayUtil.getViewBottomY(lianMaiPkView);
            lastY = ScreenCache.getCache(getApplication()).screenHeight - marryLoveBottomY;
        } else {
            marryLoveBottomY = 0;
            lastY = 0;
        }

        if (marryLoveView != null && lastY == 0) {
            if (marryLoveView.getVisibility() == View.VISIBLE) {
                marryLoveBottomY = DisplayUtil.getViewBottomY(marryLoveView.getBottomView());
                lastY = ScreenCache.getCache(getApplication()).screenHeight - marryLoveBottomY;
            }
        }

        // A half-shown PK bar, or a band not yet measured, leaves the space to the cap.
        if (pkValueView != null && lastY == 0 && pkValueView.getVisibility() == View.VISIBLE) {
            boolean showHalf = pkValueView.isHalfShown();
            if (showHalf || originHeight <= 0) {
                lastY = 0;
            } else {
                pkBottomY = DisplayUtil.getViewBottomY(pkValueView.getBottomView());
                lastY = ScreenCache.getCache(getApplication()).screenHeight - pkBottomY;
            }
        } else {
            pkBottomY = marryLoveBottomY;
        }

        if (redPackLayout != null) {
            redPackLayout.setPkBottomY(pkBottomY);
        }

        if (serviceRedPackLayout != null) {
            serviceRedPackLayout.setPkBottomY(pkBottomY);
        }

        // 消息区高度不超过屏幕的三分之一
        int halfTop = (int) (ScreenCache.getCache(getApplication()).screenHeight * 0.333F);
        if (lastY == 0 || lastY > halfTop) {
            lastY = halfTop;
        }
        if (roomMsgView != null) {
            roomMsgView.setMsgBottom(lastY, true);
            if (normalFlyMsgView != null) {
                normalFlyMsgView.setBottomY(roomMsgView.getMsgTop());
            }
        }

    }

    /**
     * The camera mirror is set from whether the front camera is active, after the beauty mirror
     * flips.
     */
    final void toggleMirror() {
        if (beautyHelper != null) {
            if (beautyHelper.isMirror()) {
                beautyHelper.turnOffMirror();
            } else {
                beautyHelper.turnOnMirror();
            }
        }
        agoraHelper.getStreamer().setFrontCameraMirror(isFrontCamera());
    }

    /**
     * 清除房间网页地址
     */
    private void clearRoomUrls() {
        roomInfo.game_url = "";
        roomInfo.bottom_url = "";
        roomWebView.setRoomInfo(roomInfo);
    }

    /**
     * 恢复摄像头预览
     */
    private void startPreview() {
        if (agoraHelper != null) {
            agoraHelper.getStreamer().startCameraPreview();
            agoraHelper.getStreamer().onResume();
            agoraHelper.getStreamer().setEnableRepeatLastFrame(false);
        }

    }

    /**
     * Pay mode can change only after the show has started. Both connections switch with it.
     */
    final void toggleRoomService() {
        if (!showStarted) {
            return;
        }
        payMode = !payMode;
        if (payMode) {
            if (RoomService.isRunning()) {
                RoomService.getInstance().startPayMode();
            }
            if (connectHelper != null) {
                connectHelper.startPayMode();
            }
        } else {
            if (RoomService.isRunning()) {
                RoomService.getInstance().stopPayMode();
            }
            if (connectHelper != null) {
                connectHelper.stopPayMode();
            }
        }
    }

    /**
     * Slides the gift or game panel down: takeActionTop with no movement and no path always treats
     * it as a completed downward swipe.
     */
    final void cancelTouch() {
        takeActionTop(0F, 0F, null);
    }

    private void pauseRoomService() {
        if (RoomService.isRunning()) {
            RoomService.getInstance().pauseRoom();
        }

        if (connectHelper != null) {
            connectHelper.pauseRoom();
        }
    }

    /**
     * 切换竖屏或者横屏
     */
    final void switchShowerCate() {
        if (showStarted) {
            if (isPortrait()) {//切换到竖屏
                if (RoomService.isRunning()) {
                    RoomService.getInstance().setShowerCate(roomInfo.showercateid);
                    RoomService.getInstance().switchToPortrait();
                }
                if (connectHelper != null) {
                    connectHelper.setShowerCate(roomInfo.showercateid);
                    connectHelper.switchToPortrait();
                }
            } else {
                if (RoomService.isRunning()) {
                    RoomService.getInstance().setShowerCate(roomInfo.showercateid);
                    RoomService.getInstance().switchToLandscape();
                }
                if (connectHelper != null) {
                    connectHelper.setShowerCate(roomInfo.showercateid);
                    connectHelper.switchToLandscape();
                }
            }
        } else {
            setRoomPwdFlag(isPortrait());
        }

    }

    /**
     * Slides the gift or game panel up: handleVerticalDrag with no movement and no path treats it
     * as a completed upward swipe.
     */
    final void cancelDrag() {
        handleVerticalDrag(0F, 0F, null);
    }

    /**
     * A fight becomes the punishment phase before both connections resume the room.
     */
    private void resumeRoomService() {
        if (clickAreaEnabled) {
            clickAreaEnabled = false;
            clickAreaVisible = true;
        }
        if (RoomService.isRunning()) {
            RoomService.getInstance().resumeRoom();
        }

        if (connectHelper != null) {
            connectHelper.resumeRoom();
        }
    }

    private void readPeriscopeState() {
        boolean periscopeOn = this.periscopeOn;
    }

    /**
     * 美颜设置弹窗
     */
    final void showBeautyDialog() {
        // Without a beauty helper there is nothing to set. The dialog is built once with the
        // helper's config.
        if (beautyHelper == null) {
            return;
        }
        if (beautyOptionDialog == null) {
            beautyOptionDialog = new BeautyOptionDialog(this);
            beautyOptionDialog.setBeautyConfig(beautyHelper.getBeautyConfig());
            beautyOptionDialog.setBeautyHelper(beautyHelper);
            beautyOptionDialog.setListener(new BeautyListener(this));
        }
        // The dismiss listener is set again on every show.
        beautyOptionDialog.setOnDismissListener(new BeautyDismissListener(this));
        beautyOptionDialog.show();
    }

    final void hideCoverView() {
        bottomView.setVisibility(View.INVISIBLE);
    }

    private void showCoverView() {
        bottomView.setVisibility(View.VISIBLE);
    }

    // 一分钟后执行一次检查
    private void scheduleDelayedCheck() {
        // The one-minute check runs only during a PK fight or a running PK.
        if (clickAreaEnabled || pkRunning) {
            runDelayed(new CountdownTick(this), 60000L);
        }

    }

    /**
     * The confirm dialog is built once, and confirming finishes this activity.
     */
    private void showExitTip() {
        if (exitPushTip == null) {
            exitPushTip = new ExitPushTip(this);
            exitPushTip.setConfirmListener(new ExitPushTip.Listener() {
                @Override
                public void onConfirm() {
                    super.onConfirm();
                    FullScreenPushActivity.this.finish();
                }
            });
        }
        exitPushTip.show();

    }

    private void clearImageViews() {
        if (bottomAboveIcon != null) {
            bottomAboveIcon.setImageBitmap(null);
            bottomAboveIcon.setVisibility(View.INVISIBLE);
        }

        if (leftImage != null) {
            leftImage.setImageBitmap(null);
            leftImage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 打开发送红包页面
     */
    final void showRedPackDialog() {
        faHongBaoView.show(this, userCache);
    }

    /**
     * Puts the stream back after a team PK: view reset, full-frame push, images cleared and the PK
     * flags back to idle.
     */
    final void resetStreamState() {
        if (lianMaiPkView != null) {
            lianMaiPkView.reset();
            updateMsgLayout();
        }
        resetPush();
        clearAboveAndExtraIcons();
        teamPkStartInfo = null;
        pkRequested = false;
        pkRunning = false;
        pkMuted = false;
        bottomIconView.setPkState(false);
        pkReady = true;
    }

    private void resetImageViews() {
        clearImageViews();
    }

    /**
     * 游戏列表弹窗
     */
    final void showGameDialog() {
        if (gameDialog == null) {
            gameDialog = new GameListDialog(this);
            gameDialog.setSelectListener(new FullScreenGameListener(this));
        }
        gameDialog.setRoomNumber(roomNumber);
        gameDialog.show();
    }

    /**
     * Clears both above-preview images. clearAllAboveImages also clears the extra bottom image.
     */
    private void clearAboveImages() {
        ImageView pushAboveBottomImage = this.pushAboveBottomImage;
        if (pushAboveBottomImage != null) {
            pushAboveBottomImage.setImageBitmap(null);
            this.pushAboveBottomImage.setVisibility(View.INVISIBLE);
        }
        ImageView pushAboveTopImage = this.pushAboveTopImage;
        if (pushAboveTopImage != null) {
            pushAboveTopImage.setImageBitmap(null);
            this.pushAboveTopImage.setVisibility(View.INVISIBLE);
        }
    }

    private void showPkDialog() {
        if (pkDialog == null) {
            pkDialog = new com.bratetix.commonapp.module.room.extra.pk.PkDialog(this);
            pkDialog.setListener(new PkDialogListener(this));
        }
        pkDialog.show();
    }

    /**
     * Marry over: the view is cleared, the push restored and the flags reset to idle.
     */
    private void resetMarry() {
        MarryLoveView view = marryLoveView;
        if (view != null) {
            view.clear();
            updateMsgLayout();
        }
        resetPush();
        clearAboveImages();
        marryReady = false;
        marryStarted = false;
        marryEnded = false;
        marryChosen = false;
        bottomIconView.showMarryState(false);
        idleState = true;
    }

    final void refreshGuiZuList() {
        GuiZuListView view = guiZuListView;
        if (view != null) {
            view.refreshGuiZuUsers();
        }
    }

    private void clearAllAboveImages() {
        ImageView pushAboveBottomImage = this.pushAboveBottomImage;
        if (pushAboveBottomImage != null) {
            pushAboveBottomImage.setImageBitmap(null);
            this.pushAboveBottomImage.setVisibility(View.INVISIBLE);
        }
        ImageView pushAboveTopImage = this.pushAboveTopImage;
        if (pushAboveTopImage != null) {
            pushAboveTopImage.setImageBitmap(null);
            this.pushAboveTopImage.setVisibility(View.INVISIBLE);
        }
        ImageView bgImage2 = this.bgImage2;
        if (bgImage2 != null) {
            bgImage2.setVisibility(View.INVISIBLE);
            this.bgImage2.setImageBitmap(null);
        }
    }

    final void showHbqDialog() {
        if (hbqDialog == null) {
            hbqDialog = new com.bratetix.commonapp.module.room.dialog.hbq.HbqDialog(this);
            hbqDialog.setListener(new HbqDialogListener(this));
        }
        hbqDialog.setHbqInfo(hbqInfo);
        hbqDialog.show();
    }

    /**
     * The punishment phase ends here: push, bar and mute button are reset only while
     * clickAreaVisible is set. The PK icons are hidden and the chat space recomputed in every
     * case.
     */
    final void resetPkViews() {
        if (clickAreaVisible) {
            resetPush();
            clickAreaVisible = false;
            pkValueView.reset();
            clearAllAboveImages();
            ViewGroup pkMuteView = this.pkMuteView;
            if (pkMuteView != null) {
                pkMuteView.setVisibility(View.INVISIBLE);
            }
        }
        ImageView view = leftIcon;
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
        ImageView view1 = bottomImage;
        if (view1 != null) {
            view1.setVisibility(View.INVISIBLE);
        }
        updateMsgLayout();
    }

    final void loadLQAdv() {
        RoomLQAdvListView lqAdvList = this.lqAdvList;
        if (lqAdvList != null) {
            lqAdvList.show(roomInfo.userid);
        }
    }

    final void hideRoomViews() {
        anchorLayout.setVisibility(View.INVISIBLE);
        bottomRightLayout.setVisibility(View.INVISIBLE);
        shouHuIcon.setVisibility(View.INVISIBLE);
        RelativeLayout lianMaiIcon = this.lianMaiIcon;
        if (lianMaiIcon != null) {
            lianMaiIcon.setVisibility(View.INVISIBLE);
        }
        guiZuIcon.setVisibility(View.INVISIBLE);
        roomUserListView.setVisibility(View.INVISIBLE);
        bottomIconView.hideAll();
        roomMsgView.setVisibility(View.INVISIBLE);
        closeIcon.setVisibility(View.INVISIBLE);
        bottomCenterLayout.setVisibility(View.INVISIBLE);
        LinearLayout bottomBar = this.bottomBar;
        if (bottomBar != null) {
            bottomBar.setVisibility(View.INVISIBLE);
        }
        floatAdvLayout.setVisibility(View.INVISIBLE);
        bottomPanel.setVisibility(View.INVISIBLE);
        ImageView centerImage = this.centerImage;
        if (centerImage != null) {
            centerImage.setVisibility(View.INVISIBLE);
        }
        ImageView bottomImage2 = this.bottomImage2;
        if (bottomImage2 != null) {
            bottomImage2.setVisibility(View.INVISIBLE);
        }
        ImageView closeImage = this.closeImage;
        if (closeImage != null) {
            closeImage.setVisibility(View.INVISIBLE);
        }
        LinearLayout dayTaskFloatView = this.dayTaskFloatView;
        if (dayTaskFloatView != null) {
            dayTaskFloatView.setVisibility(View.INVISIBLE);
        }
        LinearLayout layout = bottomLayout;
        if (layout != null) {
            layout.setVisibility(View.INVISIBLE);
        }
        RelativeLayout marqueeFlyView = this.marqueeFlyView;
        if (marqueeFlyView != null) {
            marqueeFlyView.setVisibility(View.INVISIBLE);
        }
        AlwaysMarqueeTextView marqueeText = this.marqueeText;
        if (marqueeText != null) {
            marqueeText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The common background goes above and below the preview. A missing one starts a load, and the
     * LianMaiExtraBmData subscriber calls this again.
     */
    private void showAboveImages() {
        Bitmap aboveBitmap = this.aboveBitmap;
        if (aboveBitmap != null && !aboveBitmap.isRecycled()) {
            ImageView pushAboveBottomImage = this.pushAboveBottomImage;
            if (pushAboveBottomImage != null) {
                pushAboveBottomImage.setImageBitmap(this.aboveBitmap);
                this.pushAboveBottomImage.setVisibility(View.VISIBLE);
            }
            ImageView pushAboveTopImage = this.pushAboveTopImage;
            if (pushAboveTopImage != null) {
                pushAboveTopImage.setImageBitmap(this.aboveBitmap);
                this.pushAboveTopImage.setVisibility(View.VISIBLE);
            }
        } else {
            loadCommonBg();
        }
    }

    /**
     * These callbacks set the marry or team PK flags and post a reused event so the views update
     * on the main thread.
     */
    @Override
    public void onMarryOver() {
        super.onMarryOver();
        if (marryOverData == null) {
            marryOverData = new MarryOverData();
        }
        EventBus.getDefault().post(marryOverData);
    }

    @Override
    public void onMarryReady() {
        super.onMarryReady();
        marryChosen = false;
        marryReady = true;
        if (marryReadyData == null) {
            marryReadyData = new MarryReadyData();
        }
        EventBus.getDefault().post(marryReadyData);
    }

    @Override
    public void onMarryStart() {
        super.onMarryStart();
        marryReady = false;
        marryStarted = true;
        if (marryStartData == null) {
            marryStartData = new MarryStartData();
        }
        EventBus.getDefault().post(marryStartData);
    }

    /**
     * A connection reset during a PK fight or punishment resumes the room and refreshes the UI on
     * the main thread.
     */
    @Override
    public void onConnectionReset() {
        super.onConnectionReset();
        if (clickAreaEnabled || clickAreaVisible) {
            resumeRoomService();
            runOnUiThread(new UiRefreshTask(this));
        }
    }

    @Override
    protected void onPushStarted() {
        super.onPushStarted();
        // the first call is skipped, later calls reload
        position++;
        if (position > 1) {
            initRoomInfo();
        }
        // The first successful push is skipped; later ones restart the camera and views.
        mediaCount++;
        if (mediaCount > 1) {
            resumeMedia();
        }
    }

    @Override
    protected void onPushStopped() {
        super.onPushStopped();
    }

    @Override
    public void refreshUserLists() {
        super.refreshUserLists();
        ShouHuListView view = shouHuList;
        if (view != null) {
            view.reload();
        }
        MixUserListView mixUserListView = this.mixUserListView;
        if (mixUserListView != null) {
            mixUserListView.refresh();
        }
    }

    @Override
    public void onTeamPkOver() {
        super.onTeamPkOver();
        if (teamPkOverData == null) {
            teamPkOverData = new TeamPkOverData();
        }
        EventBus.getDefault().post(teamPkOverData);
    }

    @Override
    public void onTeamPkReady() {
        super.onTeamPkReady();
        teamPkReady = true;
        teamPkStarted = false;
        if (teamPkReadyData == null) {
            teamPkReadyData = new TeamPKReadyData();
        }
        EventBus.getDefault().post(teamPkReadyData);
    }

    @Override
    public void refreshDayTask() {
        super.refreshDayTask();
        DayTaskFloatView dayTaskFloatView = this.dayTaskFloatView;
        if (dayTaskFloatView != null) {
            dayTaskFloatView.refresh();
        }
    }

    /**
     * Binds views by id. Several fields differ from their ids: bottomBar is the viewer count bar,
     * bottomPanel the point bar, bottomLayout the guard bar, bottomView the disconnect text.
     */
    @Override
    protected void findViews(Bundle bundle) {
        frameLayout = (FrameLayout) findViewById(R.id.glViewFL);
        closeIcon = (ImageView) findViewById(R.id.iv_close);
        idText = (TextView) findViewById(R.id.tv_roomnumber);
        viewNumText = (TextView) findViewById(R.id.tv_viewnum);
        haomaPreView = (TextView) findViewById(R.id.tv_haomapre);

        roomGiftView = (RoomGiftRL) findViewById(R.id.roomgiftRL);
        bottomIconView = (RoomBottomIconView) findViewById(R.id.bottomIconView);

        roomEditView = (RoomEditView) findViewById(R.id.roomEditView);
        editParent = (EditParentView) findViewById(R.id.editParentView);
        roomWebView = (RoomWebRL) findViewById(R.id.roomWebRL);

        centerLayout = (RelativeLayout) findViewById(R.id.roomviewRL);
        contentView = findViewById(R.id.touchView);
        periscopeLayout = (PeriscopeLayout) findViewById(R.id.heartPL);
        roomMsgView = (RoomMsgRL) findViewById(R.id.roomMsgRL);
        bottomCenterLayout = (LinearLayout) findViewById(R.id.roomnumberLL);
        bottomBar = (LinearLayout) findViewById(R.id.renqiLL);
        normalFlyMsgView = (NormalFlyMsgView) findViewById(R.id.roomFlyMsgFL);
        bottomMarquee = (AlwaysMarqueeTextView) findViewById(R.id.tv_send_gift_msg);
        showingGiftView = (ShowingGiftRL) findViewById(R.id.showingGiftRL);
        luxGiftView = (LuxGiftView) findViewById(R.id.luxGiftView);
        shouHuLuxView = (ShouHuLuxView) findViewById(R.id.shouhuLuxView);
        container = (RelativeLayout) findViewById(R.id.parentRL);
        userCardView = (UserCardRL) findViewById(R.id.userCardRL);
        adminUserView = (AdminUserRL) findViewById(R.id.adminUserRL);
        blackUserView = (BlackUserRL) findViewById(R.id.blackUserRL);

        redPackLayout = (RedPackFramLayout) findViewById(R.id.redpackFL);
        serviceRedPackLayout = (ServiceRedPackFramLayout) findViewById(R.id.serviceredpackFL);
        faHongBaoView = (FaHongBaoRL) findViewById(R.id.faHongBaoRL);
        floatAdvLayout = (FloatAdvFL) findViewById(R.id.floatAdvFL);
        bottomPanel = (LinearLayout) findViewById(R.id.pointLL);
        bottomLayout = (LinearLayout) findViewById(R.id.shouhuLL);

        shouHuNumView = ((TextView) findViewById(R.id.tv_shouhunum));

        pointView = ((TextView) findViewById(R.id.tv_point));
        pointNameView = (TextView) findViewById(R.id.tv_pointname);

        anchorLayout = (RelativeLayout) findViewById(R.id.anchorRL);

        anchorNameView = ((TextView) findViewById(R.id.tv_anchorname));
        avatarView = (AvatarView) findViewById(R.id.avatarAnchor);
        roomUserListView = (RoomUserListRL) findViewById(R.id.roomUserListRL);
        guiZuIcon = (GuiZuIconView) findViewById(R.id.guizuIconView);
        guiZuListView = (GuiZuListView) findViewById(R.id.guizuListView);
        shouHuIcon = (ShouHuIconView) findViewById(R.id.shouhuIconView);
        shouHuList = (ShouHuListView) findViewById(R.id.shouhuListView);

        bgImage = ((ImageView) findViewById(R.id.iv_screenbg));
        pkValueView = (PKValueView) findViewById(R.id.pkValueView);
        lianMaiPkView = (LianMaiPkView) findViewById(R.id.lianmaiPkView);
        marryLoveView = (MarryLoveView) findViewById(R.id.marryLoveView);
        bottomView = findViewById(R.id.tv_duankai);
        bottomRightLayout = (LinearLayout) findViewById(R.id.roompwdLL);
        bottomMiddleLayout = (LinearLayout) findViewById(R.id.roompwdinLL);
        countdownText = ((TextView) findViewById(R.id.tv_roompwd));
        lqAdvList = (RoomLQAdvListView) findViewById(R.id.roomLQAdvListView);
        pathImageTouchView = (PathImageTouchView) findViewById(R.id.pathImageTouchView);

        leftIcon = ((ImageView) findViewById(R.id.iv_pk_cf_help));
        bottomImage = ((ImageView) findViewById(R.id.iv_pk_yuyanjia));
        wanList = (WanListView) findViewById(R.id.wanListView);
        wanEdit = (WanEditView) findViewById(R.id.wanEditView);
        marqueeText = (AlwaysMarqueeTextView) findViewById(R.id.roomMarqueeMsgView);

        pushAboveTopImage = (ImageView) findViewById(R.id.iv_push_above_top);
        pushAboveBottomImage = (ImageView) findViewById(R.id.iv_push_above_bottom);
        bgImage2 = (ImageView) findViewById(R.id.iv_pu_above_bottom_extra);

        pkMuteView = (PkMuteView) findViewById(R.id.pkMuteView);
        mixUserListView = (MixUserListView) findViewById(R.id.mixuserListView);
        productList = (RoomProductListView) findViewById(R.id.roomProductListView);
        lianMaiIcon = (LianMaiIconView) findViewById(R.id.lianmaiIconView);
        marqueeFlyView = (FirstMarqueeFlyView) findViewById(R.id.firstPaoDao);
        anchorView = findViewById(R.id.v_pkv_topy);
        topView = findViewById(R.id.v_redpack_topy);
        micWaitUserView = (MicWaitUserRL) findViewById(R.id.micWaitUserRL);
        pkSpinWebView = (PKZhuanPanWebRL) findViewById(R.id.pkzhuanpanView);
        dayTaskFloatView = (DayTaskFloatView) findViewById(R.id.dayTaskView);
        choujiangView = (ChouJiangGameWebRL) findViewById(R.id.choujiangView);
        centerImage = (ImageView) findViewById(R.id.iv_choujiang);
        closeImage = (ImageView) findViewById(R.id.iv_fansgroup);
        bottomImage2 = (ImageView) findViewById(R.id.iv_ys_mall);
        avatarImage = (ImageView) findViewById(R.id.iv_avatar_rb);
    }

    /**
     * countStart runs first so the start panel or ready banner is in place before the header is
     * filled.
     */
    @Override
    protected void initViews(Bundle bundle) {
        super.initViews(bundle);
        countStart();
        TxtCache txtCache = TxtCache.getCache(getApplication());
        haomaPreView.setText(txtCache.usernumber_name);
        pointNameView.setText(txtCache.point_name);
        idText.setText(roomNumber);
        anchorNameView.setText(roomInfo.nickname);
        avatarView.setAvatarUrl(ApiUrl.avatarUrl(roomInfo.userid, roomInfo.update_avatar_time));

        avatarView.setVipInfo(roomInfo.vip_vailddate, roomInfo.viplevel);
        avatarView.setGuiZuLevel(roomInfo.guizhu);
        avatarView.setLotId(roomInfo.avatar_frame);

    }

    /**
     * Reuses a given intent with its extras or creates a new one.
     */
    public static void start(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, FullScreenPushActivity.class);
        } else {
            intent.setClass(context, FullScreenPushActivity.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(com.bratetix.commonapp.R.layout.activity_fullscreenpush);
    }

    /**
     * This activity takes the clicks of the header and PK controls, and the full-screen touch view
     * gets onTouch. Other panels get their own listener classes.
     */
    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        bottomBar.setOnClickListener(this);
        bottomPanel.setOnClickListener(this);
        if (bottomLayout != null) {
            bottomLayout.setOnClickListener(this);
        }
        if (lianMaiIcon != null) {
            lianMaiIcon.setOnClickListener(this);
        }
        anchorLayout.setOnClickListener(this);
        bottomView.setOnClickListener(this);
        closeIcon.setOnClickListener(this);

        if (pkMuteView != null) {
            pkMuteView.setOnClickListener(this);
        }
        if (centerImage != null) {
            centerImage.setOnClickListener(this);
        }
        if (closeImage != null) {
            closeImage.setOnClickListener(this);
        }
        if (wanList != null) {
            wanList.setListener(new WanListListener(this));
        }
        if (leftIcon != null) {
            leftIcon.setOnClickListener(this);
        }
        if (bottomImage != null) {
            bottomImage.setOnClickListener(this);
        }
        if (bottomImage2 != null) {
            bottomImage2.setOnClickListener(this);
        }
        shouHuIcon.setOnClickListener(this);
        contentView.setOnTouchListener(this);
        if (pathImageTouchView != null) {
            pathImageTouchView.setListener(new FullScreenPathListener(this));
        }
        if (actionLayout != null) {
            actionLayout.setOnClickListener(this);
        }
        if (lqAdvList != null) {
            lqAdvList.setListener(new LqAdvListener(this));
        }
        floatAdvLayout.setListener(new FloatAdvListener(this));
        if (productList != null) {
            productList.setListener(new ProductListListener(this));
        }
        if (mixUserListView != null) {
            mixUserListView.setListener(new MixUserListener(this));
        }
        if (shouHuList != null) {
            shouHuList.setListener(new ShouHuListener(this));
        }
        if (guiZuListView != null) {
            guiZuListView.setListener(new GuiZuListListener(this));
        }
        guiZuIcon.setListener(new GuiZuIconListener(this));
        roomUserListView.setListener(new RoomUserListListener(this));
        faHongBaoView.setListener(new FaHongBaoListener(this));
        redPackLayout.setListener(new RedPackFrameListener(this));
        serviceRedPackLayout.setListener(new ServiceRedPackListener(this));
        blackUserView.setListener(new BlackUserListener(this));
        adminUserView.setListener(new AdminUserListener(this));
        userCardView.setListener(new UserCardListener(this));
        roomWebView.setListener(new RoomWebListener(this));

        bottomIconView.setListener(new BottomIconListener(this));
        roomMsgView.setListener(new RoomMsgListener(this));
        roomGiftView.setListener(new RoomGiftListener(this));

        editDialog = new KeyboardPopup(this);
        editDialog.setListener(new EditInputListener(this));
        roomEditView.setListener(new RoomEditListener(this));

        if (lianMaiPkView != null) {
            lianMaiPkView.setListener(new LianMaiPkListener(this));
        }
        if (marryLoveView != null) {
            marryLoveView.setListener(new MarryLoveListener(this));
        }

        if (micWaitUserView != null) {
            micWaitUserView.setListener(new MicWaitUserListener(this));
        }

        if (pkSpinWebView != null) {
            pkSpinWebView.setListener(new PkWheelListener(this));
        }
        if (marqueeText != null) {
            marqueeText.setOnClickListener(new MarqueeClickListener(this));
        }

    }

    /**
     * NEED_STARTSHOW_VIEW decides whether countStart shows the start panel.
     */
    @Override
    protected void readIntent(Intent intent) {
        super.readIntent(intent);
        isStarted = intent.getBooleanExtra("NEED_STARTSHOW_VIEW", false);
    }

    /**
     * RoomService has bound this screen: it takes the anchor's room and opens the room's socket.
     */
    @Override
    protected void onServiceReady() {
        super.onServiceReady();
        RoomService service = RoomService.getInstance();
        service.setNickname(userCache.nickname);
        service.setHost(ApiUrl.wsHost);
        service.setRoomNumber(roomNumber);
        service.setToken(userCache.token);
        service.setUserId(userCache.userid);
        service.setUserNumber(userCache.usernumber);
        service.connect();
    }

    @Override
    protected void initBase() {
        super.initBase();
        bindEditParent(editParent);
    }

    /**
     * While RoomService is already running, the first call is skipped and room info is loaded from
     * the second call on; without a running service every call loads it. The streamer is set up
     * after it.
     */
    @Override
    protected void onStartShow(Bundle savedInstanceState) {
        if (RoomService.isRunning()) {
            ++position;
            if (position > 1) {
                initRoomInfo();
            }
        } else {
            initRoomInfo();
        }
        initStreamer();
    }

    /**
     * While the service runs, the first resume is skipped and later ones restart media. Without it
     * every resume does.
     */
    @Override
    protected void onResumeShow() {
        super.onResumeShow();
        if (RoomService.isRunning()) {
            ++resumeCount;
            if (RoomService.hasInstance()) {
                if (resumeCount > 1) {
                    resumeMedia();
                }
            }

        } else {
            resumeMedia();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseBitmapData(ScreenBgBitmapData data) {
        bgImage.setImageBitmap(aboveBitmap);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseBitmapData(MarryExtraBmData data) {
        applyCoverBitmap();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseBitmapData(PkExtraBmData data) {
        applyBitmaps();
    }

    /**
     * Seat status changes go to whichever PK or marry view is showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMicUsersChange(TeamPkMicStatusData data) {
        if (teamPkShow || lianMaiPkShow || multiPkShow) {
            if (lianMaiPkView != null) {
                lianMaiPkView.setMicStatuses(micStatusMap);
            }
        }
        if (marryShow || loveShow || coupleShow || weddingShow) {
            if (marryLoveView != null) {
                marryLoveView.setMicStatuses(micStatusMap);
            }
        }
    }

    /**
     * title is taken as a seat number and that seat is marked "1". A value that is not a number
     * makes Integer.valueOf throw NumberFormatException.
     */
    @Override
    public void onTitleChanged(String title) {
        super.onTitleChanged(title);
        if (lianMaiPkView != null || marryLoveView != null) {
            if (micStatusMap == null) {
                micStatusMap = new HashMap<>();
            }
            if (micStatusData == null) {
                micStatusData = new TeamPkMicStatusData();
            }
            int position = 0;
            if (lianMaiPkView != null) {
                position = lianMaiPkView.getMicPosition(Integer.valueOf(title));
            } else if (marryLoveView != null) {
                position = marryLoveView.getMicPosition(Integer.valueOf(title));
            }
            micStatusMap.put(position, "1");
            EventBus.getDefault().post(micStatusData);
        }
    }

    /**
     * Like onTitleChanged, but the seat is marked "-1".
     */
    @Override
    public void onRoomTipUpdate(String tip) {
        super.onRoomTipUpdate(tip);
        if (lianMaiPkView != null || marryLoveView != null) {
            if (micStatusMap == null) {
                micStatusMap = new HashMap<>();
            }
            if (micStatusData == null) {
                micStatusData = new TeamPkMicStatusData();
            }
            int position = 0;
            if (lianMaiPkView != null) {
                position = lianMaiPkView.getMicPosition(Integer.valueOf(tip));
            } else if (marryLoveView != null) {
                position = marryLoveView.getMicPosition(Integer.valueOf(tip));
            }
            micStatusMap.put(position, "-1");
            EventBus.getDefault().post(micStatusData);
        }
    }

    /**
     * The new role badge is stored in the room info, and the posted UI event makes onRoomUIChange
     * reload it.
     */
    @Override
    public void onCoverChanged(String cover) {
        super.onCoverChanged(cover);
        roomInfo.avatar_rb = cover;
        getRoomUIInfoChangeData().post();
    }

    @Override
    public void onNickChanged(String nick) {
        super.onNickChanged(nick);
        getRoomUIInfoChangeData().shouhunum = nick;
        getRoomUIInfoChangeData().post();
    }

    @Override
    public void onSignatureChanged(String signature) {
        super.onSignatureChanged(signature);
        pendingMessage = signature;
        viewerCount = pendingMessage;
        getRoomUIInfoChangeData().viewnum = pendingMessage;
        getRoomUIInfoChangeData().post();
        if (shouHuList != null) {
            shouHuList.reload();
        }
        if (mixUserListView != null) {
            mixUserListView.refreshUsers();
        }
    }

    /**
     * The count goes out as the noble count through the shared UI event, and the noble list
     * reloads.
     */
    @Override
    public void onBanner(String banner) {
        super.onBanner(banner);
        getRoomUIInfoChangeData().guizunum = banner;
        getRoomUIInfoChangeData().post();
        if (guiZuListView != null) {
            guiZuListView.refreshGuiZuUsers();
        }
    }

    @Override
    protected void onRoomPwdReady(String message) {
        super.onRoomPwdReady(message);
        bottomMiddleLayout.setVisibility(View.VISIBLE);
        countdownText.setText(message);
    }

    /**
     * The anchor flag is set by user id when given, else by user number.
     */
    final void showUserCard(String userid, String usernumber) {
        userCardView.setUserId(userid);
        userCardView.setUserNumber(usernumber);
        userCardView.setIsMicUser(false);
        userCardView.setRoomNumber(roomNumber);
        userCardView.setAdmins(adminIds);
        userCardView.setActivity(this);
        userCardView.setIsAudioRoom(false);
        if (!StringUtil.isEmptyOrNull(userid)) {
            userCardView.setIsAnchor(userid.equals(roomInfo.userid));
        } else if (!StringUtil.isEmptyOrNull(usernumber)) {
            userCardView.setIsAnchor(usernumber.equals(roomInfo.usernumber));
        }
        userCardView.show();
    }

    // A tap inside the opponent's area opens the opponent's user card
    private void handleTouchArea(MotionEvent e) {
        if (clickAreaEnabled || clickAreaVisible) {
            float x = e.getX();
            float y = e.getY() + DisplayUtil.getStatusBarHeight(this);

            // Right half of the PK band: x between 540 and 1080 and y between 300 and 1260 on a
            // 1080 screen with a 300 top.
            if (x > centerX && x < fifteenthCounter && y > ratioTop && y < bottomEdge) {
                showUserCard(null, pkOpponentId);
            }
        }
    }

    final void openRoomChat(String userID, String nickName) {
        Intent intent = new Intent();
        intent.putExtra("USERID", userID);
        intent.putExtra("NICKNAME", nickName);
        ActivityRouter.getRoute("ROOMCHATACTIVITY").startActivity(FullScreenPushActivity.this, intent);
    }

    /**
     * The dialog is built once. numberID presets the opponent's number.
     */
    final void showPkDialog(String userID, String numberID) {
        if (pkInputDialog == null) {
            pkInputDialog = new PkInputDialog(this);
            pkInputDialog.setListener(new PkDialogListener(this));
        }
        pkInputDialog.setPresetNumber(numberID);
        pkInputDialog.show();
    }

    /**
     * 发起PK
     * Asks the anchor with this number for a PK lasting time; pkMode picks a normal or a luandou
     * PK. Without a number the user is asked for one.
     */
    final void requestPk(String number, String time) {
        if (StringUtil.isEmptyOrNull(number)) {
            showToast(String.format(getResources().getString(R.string.PK_txt_1), TxtCache.getCache(getApplication()).usernumber_name));
            return;
        }
        // Both room connections get the same PK request, then any open PK dialogs close.
        int pkType = pkMode == 1 ? PKApplyInfo.PK_TYPE_LUANDOU : PKApplyInfo.PK_TYPE_NORMAL;
        if (RoomService.isRunning()) {
            RoomService.getInstance().applyPk(number, time, pkType);
        }
        RoomService service = connectHelper;
        if (service != null) {
            service.applyPk(number, time, pkType);
        }
        if (pkInputDialog != null) {
            pkInputDialog.dismiss();
        }
        if (pkDialog != null) {
            pkDialog.dismiss();
        }
    }

    /**
     * The answer to another anchor's PK apply goes back through the room connection.
     */
    final void answerPkApply(PKApplyInfo info, boolean accept) {
        if (RoomService.isRunning()) {
            if (accept) {
                RoomService.getInstance().acceptPkApply(info.from, roomNumber, info.time);
            } else {
                RoomService.getInstance().rejectPkApply(info.from, roomNumber, info.time);
            }
        }
        RoomService service = connectHelper;
        if (service != null) {
            if (accept) {
                service.acceptPkApply(info.from, roomNumber, info.time);
            } else {
                service.rejectPkApply(info.from, roomNumber, info.time);
            }
        }
    }

    /**
     * Both start paths open the same input dialog, and pkMode decides the type when the request is
     * sent.
     */
    final void startPk() {
        showPkDialogDefault();
    }

    final void startPkLuanDou() {
        showPkDialogDefault();
    }

    /**
     * The more-function switch is applied as its result: tip, dialog and user list follow it.
     */
    final void applyLxgb() {
        LxgbResultData data = new LxgbResultData();
        data.isLxgbOn = isLxgbOn;
        EventBus.getDefault().post(data);
    }

    final boolean isTorchOn() {
        return torchOn;
    }

    /**
     * message goes to the room as the anchor's chat line (msgTitle and showTitle: the anchor's id
     * and name), through the room service and also through connectHelper when each exists.
     */
    final void sendRoomMessage(String message, String msgTitle, String showTitle) {
        if (RoomService.hasInstance()) {
            RoomService.getInstance().sendMessage(msgTitle, showTitle, userCache.userid, userCache.nickname, message,
                    roomInfo.showid, roomNumber);
        }
        if (connectHelper != null) {
            connectHelper.sendMessage(msgTitle, showTitle, userCache.userid, userCache.nickname, message,
                    roomInfo.showid, roomNumber);
        }
    }

    /**
     * The path-gift view takes over the screen: the bottom panel is closed and the room views
     * hidden first.
     */
    private void playGiftAnimation(Gift gift, String number, String name, ArrayList<GiftReceUser> receUsers) {
        if (pathImageTouchView == null) {
            return;
        }
        cancelTouch();
        hideRoomViews();
        pathImageTouchView.show(gift, number, name, receUsers);
    }

    /**
     * Live upward drag while the gift or game panel is down: the panel follows at dy + its height,
     * so with a height of 600 and dy −200 it sits 400 down. When the panel is showing, the icon
     * row and chat move by dy. Nothing moves while the start panel is shown.
     */
    private void adjustBottomViews(float translationY) {
        if (anchorStarter != null) {
            return;
        }
        if (roomWebView.isBottomGameMode()) {
            if (!bottomPanelOpen) {
                return;
            }
            if (bottomIconView.isGameSelected()) {
                if (roomWebView.isGameShowing()) {
                    bottomIconView.translateY(translationY);
                    roomMsgView.translateY(translationY);
                }
                roomWebView.translateY(translationY + roomWebView.getGameHeight());
            } else if (bottomIconView.isGiftSelected()) {
                if (roomGiftView.isGiftShowing()) {
                    bottomIconView.translateY(translationY);
                    roomMsgView.translateY(translationY);
                }
                roomGiftView.translateY(translationY + roomGiftView.getViewHeight());
            }
        } else if (roomWebView.isTopGameMode()) {
            if (!bottomPanelOpen) {
                return;
            }
            if (roomGiftView.isGiftShowing()) {
                bottomIconView.translateY(translationY);
                roomMsgView.translateY(translationY);
            }
            roomGiftView.translateY(translationY + roomGiftView.getViewHeight());
        } else if (roomWebView.isNoGameMode()) {
            if (!bottomPanelOpen) {
                return;
            }
            if (roomGiftView.isGiftShowing()) {
                bottomIconView.translateY(translationY);
                roomMsgView.translateY(translationY);
            }
            roomGiftView.translateY(translationY + roomGiftView.getViewHeight());
        }
    }

    /**
     * Live downward drag while the panel is up: the panel moves down by dy and the icon row
     * follows at dy − its height. A 200 px drag on a 600 panel puts the icons at −400.
     */
    private void adjustPanelsUp(float translationY) {
        if (roomWebView.isBottomGameMode()) {
            if (!bottomPanelOpen) {
                if (bottomIconView.isGameSelected()) {
                    if (roomWebView.isGameShowing()) {
                        bottomIconView.translateY(translationY - roomWebView.getGameHeight());
                        roomMsgView.translateY(translationY - roomWebView.getGameHeight());
                    }
                    roomWebView.translateY(translationY);
                } else if (bottomIconView.isGiftSelected()) {
                    if (roomGiftView.isGiftShowing()) {
                        bottomIconView.translateY(translationY - roomGiftView.getViewHeight());
                        roomMsgView.translateY(translationY - roomGiftView.getViewHeight());
                    }
                    roomGiftView.translateY(translationY);
                }
            }
        } else if (roomWebView.isTopGameMode()) {
            if (!bottomPanelOpen) {
                if (roomGiftView.isGiftShowing()) {
                    bottomIconView.translateY(translationY - roomGiftView.getViewHeight());
                    roomMsgView.translateY(translationY - roomGiftView.getViewHeight());
                }
                roomGiftView.translateY(translationY);
            }
        } else if (roomWebView.isNoGameMode()) {
            if (!bottomPanelOpen) {
                if (roomGiftView.isGiftShowing()) {
                    bottomIconView.translateY(translationY - roomGiftView.getViewHeight());
                    roomMsgView.translateY(translationY - roomGiftView.getViewHeight());
                }
                roomGiftView.translateY(translationY);
            }
        }
    }

    /**
     * Live rightward drag: the room panels, and in bottom-game mode the web view, follow the
     * finger while still in place.
     */
    private void adjustLeftPanel(float translationX) {
        if (roomWebView.isBottomGameMode()) {
            if (!viewsSlidOut) {
                setPanelsTranslationX(translationX);
                roomWebView.translateX(translationX);
            }
        } else if (roomWebView.isTopGameMode()) {
            if (!webSlidOut) {
                roomWebView.translateX(translationX);
            } else {
                if (!viewsSlidOut) {
                    setPanelsTranslationX(translationX);
                }
            }
        } else if (roomWebView.isNoGameMode()) {
            if (!viewsSlidOut) {
                setPanelsTranslationX(translationX);
            }
        }

    }

    /**
     * Live leftward drag back from slid-out panels: their offset starts at the full view width and
     * shrinks by dx.
     */
    private void adjustRightPanel(float translationX) {
        if (roomWebView.isBottomGameMode()) {
            if (viewsSlidOut) {
                setPanelsTranslationX(translationX + contentView.getWidth());
                roomWebView.translateX(translationX + contentView.getWidth());
            }
        } else if (roomWebView.isTopGameMode()) {
            if (viewsSlidOut) {
                setPanelsTranslationX(translationX + contentView.getWidth());
            } else if (webSlidOut) {
                roomWebView.translateX(translationX + contentView.getWidth());
            }
        } else if (roomWebView.isNoGameMode()) {
            if (viewsSlidOut) {
                setPanelsTranslationX(translationX + contentView.getWidth());
            }
        }
    }

    /**
     * A positive height opens a bottom web game with the common parameters added. The same address
     * reopens the loaded game. A height of zero or less opens the address in the lottery view
     * instead.
     */
    final void openGameUrl(String url, float height) {
        if (height > 0) {
            url = UrlParams.appendCommonParams(url, userCache.token, roomNumber);
            if (url.equals(roomInfo.bottom_url)) {
                showBottomGame();
            } else {
                roomInfo.game_url = "";
                roomInfo.bottom_url = url;
                roomInfo.bottom_url_height = String.valueOf(height);
                roomWebView.setRoomInfo(roomInfo);
            }
        } else {
            if (choujiangView != null) {
                choujiangView.openWithUrl(this, roomNumber, url);
            }
        }
    }

    /**
     * Ends an upward swipe. A completed swipe (150 px up, or a steep path without reversal) slides
     * the gift or game panel up. Otherwise it springs back down.
     */
    final void handleVerticalDrag(float dy, float dx, ArrayList<Touch> touches) {
        if (anchorStarter != null) {
            return;
        }
        boolean swipeSuccess = true;
        // Under 150 px up, the path is checked for any downward step.
        if ((dy != 0 || dx != 0 || touches != null) && !(dy <= -swipeThresholdY)) {
            //检测中间轨迹，不允许反复拉扯
            boolean reversed = false;
            for (int i = 1; i < touches.size(); i++) {
                if (touches.get(i).y > touches.get(i - 1).y) {
                    reversed = true;
                    break;
                }
            }
            // dy / dx below −3 counts as steep: dy −120 and dx 20 give −6, which opens the panel.
            if (!reversed && (double) dy / dx < -3) {
                swipeSuccess = false;
            }
        } else {
            swipeSuccess = false;
        }
        // swipeSuccess here means the swipe did not complete, so the panel goes back down.
        if (swipeSuccess) {
            if (roomWebView.isEmbeddedMode()) {
                if (bottomPanelOpen) {
                    if (bottomIconView.isGameTabShown()) {
                        if (roomWebView.isSlideMode()) {
                            bottomIconView.animateY(0, animDuration);
                            roomMsgView.animateY(0, animDuration);
                        } else {
                            bottomIconView.setVisibility(View.VISIBLE);
                            roomMsgView.setVisibility(View.VISIBLE);
                        }
                        roomWebView.animateY(roomWebView.getGameHeight(), animDuration);
                    } else if (bottomIconView.isGiftTabShown()) {
                        if (roomGiftView.isSlideMode()) {
                            bottomIconView.animateY(0, animDuration);
                            roomMsgView.animateY(0, animDuration);
                        } else {
                            bottomIconView.setVisibility(View.VISIBLE);
                            roomMsgView.setVisibility(View.VISIBLE);
                        }
                        roomGiftView.animateY(roomGiftView.getViewHeight(), animDuration);
                    }
                }
            } else if (roomWebView.isFloatingMode()) {
                if (bottomPanelOpen) {
                    if (roomGiftView.isSlideMode()) {
                        bottomIconView.animateY(0, animDuration);
                        roomMsgView.animateY(0, animDuration);
                    } else {
                        bottomIconView.setVisibility(View.VISIBLE);
                        roomMsgView.setVisibility(View.VISIBLE);
                    }
                    roomGiftView.animateY(roomGiftView.getViewHeight(), animDuration);
                }
            } else if (roomWebView.isDetachedMode()) {
                if (bottomPanelOpen) {
                    if (roomGiftView.isSlideMode()) {
                        bottomIconView.animateY(0, animDuration);
                        roomMsgView.animateY(0, animDuration);
                    } else {
                        bottomIconView.setVisibility(View.VISIBLE);
                        roomMsgView.setVisibility(View.VISIBLE);
                    }
                    roomGiftView.animateY(roomGiftView.getViewHeight(), animDuration);
                }
            }
        } else {
            // Opening the gift panel with no receiver picks the anchor.
            if (StringUtil.isEmptyOrNull(roomGiftView.getToId())) {
                roomGiftView.setReceiver(roomInfo.userid, roomInfo.nickname);
            }
            if (roomWebView.isEmbeddedMode()) {
                if (bottomPanelOpen) {
                    if (bottomIconView.isGameTabShown()) {
                        if (roomWebView.isSlideMode()) {
                            bottomIconView.animateY(-roomWebView.getGameHeight(), animDuration);
                            roomMsgView.animateY(-roomWebView.getGameHeight(), animDuration);
                        } else {
                            bottomIconView.setVisibility(View.INVISIBLE);
                            roomMsgView.setVisibility(View.INVISIBLE);
                        }
                        roomWebView.animateY(0, animDuration);
                        bottomPanelOpen = false;
                    } else if (bottomIconView.isGiftTabShown()) {
                        if (roomGiftView.isSlideMode()) {
                            bottomIconView.animateY(-roomGiftView.getViewHeight(), animDuration);
                            roomMsgView.animateY(-roomGiftView.getViewHeight(), animDuration);
                        } else {
                            bottomIconView.setVisibility(View.INVISIBLE);
                            roomMsgView.setVisibility(View.INVISIBLE);
                        }
                        roomGiftView.animateY(0, animDuration);
                        bottomPanelOpen = false;
                    }
                }
            } else if (roomWebView.isFloatingMode()) {
                if (bottomPanelOpen) {
                    if (roomGiftView.isSlideMode()) {
                        bottomIconView.animateY(-roomGiftView.getViewHeight(), animDuration);
                        roomMsgView.animateY(-roomGiftView.getViewHeight(), animDuration);
                    } else {
                        bottomIconView.setVisibility(View.INVISIBLE);
                        roomMsgView.setVisibility(View.INVISIBLE);
                    }
                    roomGiftView.animateY(0, animDuration);
                    bottomPanelOpen = false;
                }
            } else if (roomWebView.isDetachedMode()) {
                if (bottomPanelOpen) {
                    if (roomGiftView.isSlideMode()) {
                        bottomIconView.animateY(-roomGiftView.getViewHeight(), animDuration);
                        roomMsgView.animateY(-roomGiftView.getViewHeight(), animDuration);
                    } else {
                        bottomIconView.setVisibility(View.INVISIBLE);
                        roomMsgView.setVisibility(View.INVISIBLE);
                    }
                    roomGiftView.animateY(0, animDuration);
                    bottomPanelOpen = false;
                }
            }
        }
    }

    /**
     * Ends a rightward swipe. 150 px, or a straight path with dx / dy above 4, hides the panels,
     * or first the floating game. Otherwise everything springs back.
     */
    final void takeActionRight(float dx, float dy, ArrayList<Touch> touches) {
        boolean restore = false;
        // dx 100 and dy 20 give 5 and hide the panels. dy 40 gives 2.5 and springs back.
        if (!(dx >= swipeThresholdX)) {
            //检测中间轨迹，不允许反复拉扯
            boolean reversed = false;
            for (int i = 1; i < touches.size(); i++) {
                if (touches.get(i).x < touches.get(i - 1).x) {
                    reversed = true;
                    break;
                }
            }
            if (reversed || !((double) dx / dy > 4)) {
                restore = true;
            }
        }
        if (restore) {
            if (roomWebView.isEmbeddedMode()) {
                if (!panelsHidden) {
                    animatePanelsTranslationX(0f, animDuration);
                    roomWebView.animateX(0, animDuration);
                }
            } else if (roomWebView.isFloatingMode()) {
                if (gameViewHidden) {
                    if (!panelsHidden) {
                        animatePanelsTranslationX(0f, animDuration);
                    }
                } else {
                    roomWebView.animateX(0, animDuration);
                }
            } else if (roomWebView.isDetachedMode()) {
                if (!panelsHidden) {
                    animatePanelsTranslationX(0f, animDuration);
                }
            }
        } else if (roomWebView.isEmbeddedMode()) {
            if (!panelsHidden) {
                animatePanelsTranslationX(contentView.getWidth(), animDuration);
                roomWebView.animateX(contentView.getWidth(), animDuration);
                panelsHidden = true;
            }
        } else if (roomWebView.isFloatingMode()) {
            // In floating mode the game view leaves first and the room views show. A second swipe
            // then hides the panels.
            if (!gameViewHidden) {
                roomWebView.animateX(contentView.getWidth(), animDuration);
                gameViewHidden = true;
                showUi();
            } else if (!panelsHidden) {
                animatePanelsTranslationX(contentView.getWidth(), animDuration);
                panelsHidden = true;
            }
        } else if (roomWebView.isDetachedMode()) {
            if (!panelsHidden) {
                animatePanelsTranslationX(contentView.getWidth(), animDuration);
                panelsHidden = true;
            }
        }
    }

    /**
     * In a team PK, seats on the other side are ignored: the left room skips seats 2, 3, 6 and 7,
     * and the right room skips 0, 1, 4 and 5, the same split as in handleMicStatus.
     */
    private void showLikeDialog(String roomnumber, boolean isFull, boolean showgiftbig, int pklevel) {
        if (isTeamPkMode()) {//多人PK
            if (teamPkStartInfo.isLeft(roomNumber)) {
                if (pklevel == 2
                        || pklevel == 3
                        || pklevel == 6
                        || pklevel == 7) {
                    return;
                }
            } else if (pklevel == 0
                    || pklevel == 1
                    || pklevel == 4
                    || pklevel == 5) {
                return;
            }
        }
        if (likeDialog2 == null) {
            likeDialog2 = new LikeYyDialog(this);
            likeDialog2.setListener(new FullScreenLikeListener(this));
        }
        likeDialog2.setUserId(roomnumber);
        likeDialog2.setLocked(isFull);
        likeDialog2.setMuted(showgiftbig);
        likeDialog2.setSeat(String.valueOf(pklevel));
        likeDialog2.show();
    }

    /**
     * Ends a leftward swipe. 150 px, or a straight path with dx / dy below −4, brings hidden
     * panels back, or the floating game. Otherwise they stay out.
     */
    private void takeActionLeft(float dx, float dy, ArrayList<Touch> touches) {
        boolean restore = true;
        if (!(dx <= -swipeThresholdX)) {
            //检测中间轨迹，不允许反复拉扯
            boolean reversed = false;
            for (int i = 1; i < touches.size(); i++) {
                if (touches.get(i).x > touches.get(i - 1).x) {
                    reversed = true;
                    break;
                }
            }
            // dx −100 and dy 20 give −5, which brings the panels back.
            if (!reversed && (double) dx / dy < -4) {
                restore = false;
            }
        } else {
            restore = false;
        }
        if (restore) {
            if (roomWebView.isEmbeddedMode()) {
                if (panelsHidden) {
                    animatePanelsTranslationX(contentView.getWidth(), animDuration);
                    roomWebView.animateX(contentView.getWidth(), animDuration);
                }
            } else if (roomWebView.isFloatingMode()) {
                if (panelsHidden) {
                    animatePanelsTranslationX(contentView.getWidth(), animDuration);
                } else {
                    if (gameViewHidden) {
                        roomWebView.animateX(contentView.getWidth(), animDuration);
                    }
                }
            } else if (roomWebView.isDetachedMode()) {
                if (panelsHidden) {
                    animatePanelsTranslationX(contentView.getWidth(), animDuration);
                }
            }
        } else if (roomWebView.isEmbeddedMode()) {
            if (panelsHidden) {
                animatePanelsTranslationX(0f, animDuration);
                roomWebView.animateX(0, animDuration);
                panelsHidden = false;
            }
        } else if (roomWebView.isFloatingMode()) {
            if (panelsHidden) {
                animatePanelsTranslationX(0f, animDuration);
                panelsHidden = false;
            } else if (gameViewHidden) {
                // The game returns in floating mode and the room views hide under it.
                roomWebView.animateX(0, animDuration);
                gameViewHidden = false;
                hideRoomViews();
            }
        } else if (roomWebView.isDetachedMode()) {
            if (panelsHidden) {
                animatePanelsTranslationX(0f, animDuration);
                panelsHidden = false;
            }
        }
    }

    private void showRoomDialog(String userid, boolean isAdmin, boolean isBlack) {
        if (roomDialog == null) {
            roomDialog = new RoomManageDialog(this);
            roomDialog.setListener(new FullScreenRoomDialogListener(this));
        }
        roomDialog.setUserId(userid);
        roomDialog.setIsAdmin(isAdmin);
        roomDialog.setIsBlack(isBlack);
        roomDialog.setRoomInfoCache(roomInfo);
        roomDialog.setIsAnchor(true);
        roomDialog.show();
    }

    /**
     * Each point carries the current time for the gesture's duration.
     */
    private void recordTouch(MotionEvent event) {
        if (touchList == null) {
            touchList = new ArrayList<>();
        }
        Touch touch = new Touch(event.getX(), event.getY(), DateUtil.getCurrentMS());
        touchList.add(touch);
    }

    /**
     * Ends a downward swipe. 150 px, or a straight path with dy / dx above 3, slides the gift or
     * game panel down. Otherwise it springs back up.
     */
    private void takeActionTop(float dy, float dx, ArrayList<Touch> touches) {
        boolean swipeSuccess;
        // Any upward step in the path, or a shallow angle, keeps the panel up: dy 120 with dx 60
        // gives 2.
        if ((dy != 0 || dx != 0 || touches != null) && !(dy >= swipeThresholdY)) {
            //检测中间轨迹，不允许反复拉扯
            swipeSuccess = false;
            for (int i = 1; i < touches.size(); i++) {
                if (touches.get(i).y < touches.get(i - 1).y) {
                    swipeSuccess = true;
                    break;
                }
            }
            if (!swipeSuccess && !((double) dy / dx > 3)) {
                swipeSuccess = true;
            }
        } else {
            swipeSuccess = false;
        }
        // swipeSuccess here means the swipe did not complete, so the panel stays up.
        if (swipeSuccess) {
            if (roomWebView.isEmbeddedMode()) {
                if (!bottomPanelOpen) {
                    if (bottomIconView.isGameTabShown()) {
                        if (roomWebView.isSlideMode()) {
                            bottomIconView.animateY(-roomWebView.getGameHeight(), animDuration);
                            roomMsgView.animateY(-roomWebView.getGameHeight(), animDuration);
                        } else {
                            bottomIconView.setVisibility(View.INVISIBLE);
                            roomMsgView.setVisibility(View.INVISIBLE);
                        }
                        roomWebView.animateY(0, animDuration);
                    } else if (bottomIconView.isGiftTabShown()) {
                        if (roomGiftView.isSlideMode()) {
                            bottomIconView.animateY(-roomGiftView.getViewHeight(), animDuration);
                            roomMsgView.animateY(-roomGiftView.getViewHeight(), animDuration);
                        } else {
                            bottomIconView.setVisibility(View.INVISIBLE);
                            roomMsgView.setVisibility(View.INVISIBLE);
                        }
                        roomGiftView.animateY(0, animDuration);
                    }
                }
            } else if (roomWebView.isFloatingMode()) {
                if (!bottomPanelOpen) {
                    if (roomGiftView.isSlideMode()) {
                        bottomIconView.animateY(-roomGiftView.getViewHeight(), animDuration);
                        roomMsgView.animateY(-roomGiftView.getViewHeight(), animDuration);
                    } else {
                        bottomIconView.setVisibility(View.INVISIBLE);
                        roomMsgView.setVisibility(View.INVISIBLE);
                    }
                    roomGiftView.animateY(0, animDuration);
                }
            } else if (roomWebView.isDetachedMode()) {
                if (!bottomPanelOpen) {
                    if (roomGiftView.isSlideMode()) {
                        bottomIconView.animateY(-roomGiftView.getViewHeight(), animDuration);
                        roomMsgView.animateY(-roomGiftView.getViewHeight(), animDuration);
                    } else {
                        bottomIconView.setVisibility(View.INVISIBLE);
                        roomMsgView.setVisibility(View.INVISIBLE);
                    }
                    roomGiftView.animateY(0, animDuration);
                }
            }
        } else if (roomWebView.isEmbeddedMode()) {
            // The completed swipe: the panel goes down, the icons return and bottomPanelOpen is
            // set.
            if (!bottomPanelOpen) {
                if (bottomIconView.isGameTabShown()) {
                    if (roomWebView.isSlideMode()) {
                        bottomIconView.animateY(0, animDuration);
                        roomMsgView.animateY(0, animDuration);
                    } else {
                        bottomIconView.setVisibility(View.VISIBLE);
                        roomMsgView.setVisibility(View.VISIBLE);
                    }
                    roomWebView.animateY(roomWebView.getGameHeight(), animDuration);
                    bottomPanelOpen = true;
                } else if (bottomIconView.isGiftTabShown()) {
                    if (roomGiftView.isSlideMode()) {
                        bottomIconView.animateY(0, animDuration);
                        roomMsgView.animateY(0, animDuration);
                    } else {
                        bottomIconView.setVisibility(View.VISIBLE);
                        roomMsgView.setVisibility(View.VISIBLE);
                    }
                    roomGiftView.animateY(roomGiftView.getViewHeight(), animDuration);
                    bottomPanelOpen = true;
                }
            }
        } else if (roomWebView.isFloatingMode()) {
            if (!bottomPanelOpen) {
                if (roomGiftView.isSlideMode()) {
                    bottomIconView.animateY(0, animDuration);
                    roomMsgView.animateY(0, animDuration);
                } else {
                    bottomIconView.setVisibility(View.VISIBLE);
                    roomMsgView.setVisibility(View.VISIBLE);
                }
                roomGiftView.animateY(roomGiftView.getViewHeight(), animDuration);
                bottomPanelOpen = true;
            }
        } else if (roomWebView.isDetachedMode()) {
            if (!bottomPanelOpen) {
                if (roomGiftView.isSlideMode()) {
                    bottomIconView.animateY(0, animDuration);
                    roomMsgView.animateY(0, animDuration);
                } else {
                    bottomIconView.setVisibility(View.VISIBLE);
                    roomMsgView.setVisibility(View.VISIBLE);
                }
                roomGiftView.animateY(roomGiftView.getViewHeight(), animDuration);
                bottomPanelOpen = true;
            }
        }
    }

    @Override
    public void handleTopUsers(ArrayList<RoomTopUser> users) {
        super.handleTopUsers(users);
        if (roomUserListView != null) {
            roomUserListView.setUsers(users);
        }
    }

    private void submitHbFTask(HBFInfo hbFInfo) {
        getExecutor().submit(new HbFTask(this, hbFInfo));
    }

    /**
     * Ads go through the shared UI event, and onRoomUIChange shows them once.
     */
    @Override
    public void handleAdvList(ArrayList<RoomAdv> advs) {
        super.handleAdvList(advs);
        getRoomUIInfoChangeData().roomadvs = advs;
        getRoomUIInfoChangeData().post();
    }

    final void removeLianMaiApply(String userid, String link) {
        if (lianMaiApplies != null) {
            for (UserLianMaiApplyInfo info : lianMaiApplies) {
                if (info.userid.equals(userid)) {
                    // The loop stops at the first match: removing during a for-each and iterating
                    // on would throw ConcurrentModificationException.
                    lianMaiApplies.remove(info);
                    break;
                }
            }
        }
    }

    /**
     * The sender's balance updates and the countdown task runs off the main thread. Only this
     * room's packs appear in the layout and chat.
     */
    @Override
    public void handleHongBaoCountdown(HBFInfo bean) {
        super.handleHongBaoCountdown(bean);
        String userid = "";
        String yue = "";
        userid = bean.getFromid();
        yue = bean.getFromyue();
        updateBalance(userid, yue, null, "", "", "");

        submitHbFTask(bean);

        if (roomNumber.equals(bean.getRoomnumber())) {
            serviceRedPackLayout.setTopView(shouHuIcon);
            serviceRedPackLayout.postPack(bean);
            roomMsgView.showHongBao(bean);
        }
    }

    /**
     * A grab by this user adds its amount to the balance, with any unparsable value counted as 0:
     * "100" plus "25" gives "125". Every grab adds a chat line.
     */
    private void onHbQReceived(HBQInfo hbqInfo) {

        String myid = userCache.userid;
        if (hbqInfo.getUserid().equals(myid)) {
            long yue = 0;
            try {
                yue = Long.parseLong(userCache.balance);
            } catch (Exception e) {

            }
            long count = 0;
            try {
                count = Long.parseLong(hbqInfo.getGet());
            } catch (Exception e) {

            }
            yue += count;
            updateBalance(hbqInfo.getUserid(), String.valueOf(yue), null, "", "", "");
        }
        String format = getResources().getString(R.string.qianghongbao_tip_format);
        String name = hbqInfo.getUsername();
        String count = hbqInfo.getGet();
        String yb = TxtCache.getCache(getApplication()).balance_name;
        format = String.format(format, name, count, yb);
        getVerboseInfo().setMsg(format);
        roomMsgView.addVerboseInfo(getVerboseInfo());
    }

    private void onSfmReceived(SFMInfo sfmInfo) {
        getExecutor().submit(new SfmTask(this, sfmInfo));
    }

    private void onSanReceived(SANInfo sanInfo) {
        getExecutor().submit(new SanTask(this, sanInfo));
    }

    /**
     * Moves all the room panels together. animatePanelsTranslationX covers the same views, so the
     * two lists must stay in step.
     */
    private void setPanelsTranslationX(float value) {
        anchorLayout.setTranslationX(value);
        bottomRightLayout.setTranslationX(value);
        shouHuIcon.setTranslationX(value);
        if (lianMaiIcon != null) {
            lianMaiIcon.setTranslationX(value);
        }
        guiZuIcon.setTranslationX(value);
        roomUserListView.setTranslationX(value);
        bottomIconView.moveX(value);
        roomMsgView.moveX(value);
        closeIcon.setTranslationX(value);
        bottomCenterLayout.setTranslationX(value);
        if (bottomBar != null) {
            bottomBar.setTranslationX(value);
        }
        floatAdvLayout.setTranslationX(value);

        bottomPanel.setTranslationX(value);

        if (closeImage != null) {
            closeImage.setTranslationX(value);
        }
        if (centerImage != null) {
            centerImage.setTranslationX(value);
        }
        if (bottomImage2 != null) {
            bottomImage2.setTranslationX(value);
        }

        if (dayTaskFloatView != null) {
            dayTaskFloatView.setTranslationX(value);
        }

        if (bottomLayout != null) {
            bottomLayout.setTranslationX(value);
        }

        if (marqueeText != null) {
            marqueeText.setTranslationX(value);
        }
        if (bottomMarquee != null) {
            bottomMarquee.setTranslationX(value);
        }
        if (bottomImage != null) {
            bottomImage.setTranslationX(value);
        }
    }

    private void animatePanelsTranslationX(float to, long duration) {
        anchorLayout.animate().translationX(to).setDuration(duration);
        bottomRightLayout.animate().translationX(to).setDuration(duration);
        if (lianMaiIcon != null) {
            lianMaiIcon.animate().translationX(to).setDuration(duration);
        }
        shouHuIcon.animate().translationX(to).setDuration(duration);
        guiZuIcon.animate().translationX(to).setDuration(duration);
        roomUserListView.animate().translationX(to).setDuration(duration);
        bottomIconView.animateX(to, duration);
        roomMsgView.animateX(to, duration);
        closeIcon.animate().translationX(to).setDuration(duration);
        bottomCenterLayout.animate().translationX(to).setDuration(duration);
        if (bottomBar != null) {
            bottomBar.animate().translationX(to).setDuration(duration);
        }
        floatAdvLayout.animate().translationX(to).setDuration(duration);
        bottomPanel.animate().translationX(to).setDuration(duration);
        if (centerImage != null) {
            centerImage.animate().translationX(to).setDuration(duration);
        }
        if (bottomImage2 != null) {
            bottomImage2.animate().translationX(to).setDuration(duration);
        }

        if (closeImage != null) {
            closeImage.animate().translationX(to).setDuration(duration);
        }

        if (dayTaskFloatView != null) {
            dayTaskFloatView.animate().translationX(to).setDuration(duration);
        }

        if (bottomLayout != null) {
            bottomLayout.animate().translationX(to).setDuration(duration);
        }

        if (marqueeText != null) {
            marqueeText.animate().translationX(to).setDuration(duration);
        }
        if (bottomMarquee != null) {
            bottomMarquee.animate().translationX(to).setDuration(duration);
        }

        if (bottomImage != null) {
            bottomImage.animate().translationX(to).setDuration(duration);
        }
    }

    /**
     * Only a PK this room takes part in counts. The fight starts, the channel key is set and the
     * views update.
     */
    @Override
    public void handlePkStart(PKStartInfo pkStartInfo) {//开始双人PK
        super.handlePkStart(pkStartInfo);
        if (roomNumber.equals(pkStartInfo.from) || roomNumber.equals(pkStartInfo.to)) {
            pkStartMillis = DateUtil.getCurrentMS();
            clickAreaEnabled = true;
            clickAreaVisible = false;
            this.pkStartInfo = pkStartInfo;
            pkKey = pkStartInfo.from + "pk" + pkStartInfo.to;
            if (pkStartData == null) {
                pkStartData = new PkStartData();
            }
            EventBus.getDefault().post(pkStartData);
        }
    }

    /**
     * The end time starts the punishment countdown and the winner is stored for the views. A win
     * by this room refreshes the day tasks.
     */
    @Override
    public void handlePkEnd(PKEndInfo info) {
        super.handlePkEnd(info);
        pkEndMillis = DateUtil.getCurrentMS();
        pkElapsedMillis = pkEndMillis;
        pkEndInfo = info;
        clickAreaVisible = true;
        clickAreaEnabled = false;
        pkWinner = info.winner;
        if (pkEndData2 == null) {
            pkEndData2 = new PkEndData();
        }
        EventBus.getDefault().post(pkEndData2);
        if (dayTaskFloatView != null && roomNumber.equals(pkWinner)) {
            dayTaskFloatView.refresh();
        }
    }

    /**
     * An unfinished fight moves to the punishment phase before the over event resets the views.
     */
    @Override
    public void handlePkOver(PkOverInfo info) {
        super.handlePkOver(info);
        if (clickAreaEnabled) {
            clickAreaEnabled = false;
            clickAreaVisible = true;
        }
        if (pkOverData == null) {
            pkOverData = new PkOverData();
        }
        EventBus.getDefault().post(pkOverData);
    }

    @Override
    public void handlePkValue(PKValueInfo info) {
        super.handlePkValue(info);
        pkValueInfo = info;
        if (pkValueData == null) {
            pkValueData = new PkValueData();
        }
        EventBus.getDefault().post(pkValueData);
    }

    /**
     * A busy anchor (see hasAnyFlagSet) rejects through both connections at once. Otherwise the
     * apply dialog shows.
     */
    @Override
    public void handlePkApply(PKApplyInfo info) {
        super.handlePkApply(info);
        // 不能接受PK时直接回复对方
        if (hasAnyFlagSet()) {
            if (RoomService.isRunning()) {
                RoomService.getInstance().rejectPkApply(info.from, roomNumber, info.time);
            }
            RoomService helper = connectHelper;
            if (helper != null) {
                helper.rejectPkApply(info.from, roomNumber, info.time);
            }
            return;
        }
        if (pkFromZhuBoData == null) {
            pkFromZhuBoData = new PKFromZhuBoData();
        }
        pkFromZhuBoData.info = info;
        EventBus.getDefault().post(pkFromZhuBoData);
    }

    /**
     * Only other users going up the mic count, and they mark the mic as taken.
     */
    @Override
    public void handleShangMai(ShangMaiInfo info) {
        super.handleShangMai(info);
        if (!info.getUsernumber().equals(userCache.usernumber)) {
            micUserOnline = true;
            if (shangMaiData == null) {
                shangMaiData = new ShangMaiData();
            }
            EventBus.getDefault().post(shangMaiData);
        }
    }

    @Override
    public void handleXiaMai(XiaMaiInfo info) {
        super.handleXiaMai(info);
        if (!micUserOnline) {
            return;
        }
        if (xiaMaiData == null) {
            xiaMaiData = new XiaMaiData();
        }
        EventBus.getDefault().post(xiaMaiData);
    }

    @Override
    public void handleTeamPkStart(TeamPkStartInfo info) {
        super.handleTeamPkStart(info);
        teamPkRunning = true;
        lianMaiPkStarted = false;
        teamPkStartInfo = info;
        if (pkStartData2 == null) {
            pkStartData2 = new TeamPKStartData();
        }
        EventBus.getDefault().post(pkStartData2);
    }

    /**
     * Stores the seat users and statuses keyed by the PK or marry view's mic keys. In a team PK,
     * micUserList keeps only this side's seats: with 8 users, the left room keeps 0, 1, 4 and 5.
     */
    @Override
    public void handleMicStatus(MicStatusInfo info) {
        super.handleMicStatus(info);
        if (lianMaiPkView != null || marryLoveView != null) {
            micStatusUsersC = info.waitusers;
            if (isTeamPkMode()) {
                if (micUserList == null) {
                    micUserList = new ArrayList<>();
                }
                micUserList.clear();
                if (!ListUtil.isEmptyOrNull(info.users)) {
                    // 左方取 0 1 4 5 号麦位，右方取 2 3 6 7 号麦位
                    boolean isLeft = teamPkStartInfo.isLeft(roomNumber);
                    int size = info.users.size();
                    for (int i = 0; i < size; i++) {
                        if (isLeft) {
                            if (i == 0 || i == 1 || i == 4 || i == 5) {
                                micUserList.add(info.users.get(i));
                            }
                        } else {
                            if (i == 2 || i == 3 || i == 6 || i == 7) {
                                micUserList.add(info.users.get(i));
                            }
                        }
                    }
                }
            } else {
                micUserList = info.users;
            }

            if (notifyMicUserData == null) {
                notifyMicUserData = new NotifyMicUserData();
            }
            if (micStatusUsers == null) {
                micStatusUsers = new HashMap<>();
            }
            // The maps hold all seats, not only this side's.
            if (!ListUtil.isEmptyOrNull(info.users)) {
                int size = info.users.size();
                for (int i = 0; i < size; i++) {
                    if (lianMaiPkView != null) {
                        micStatusUsers.put(lianMaiPkView.getMicKey(i), info.users.get(i));
                    } else if (marryLoveView != null) {
                        micStatusUsers.put(marryLoveView.getMicKey(i), info.users.get(i));
                    }
                }
            }
            if (micStatusMap == null) {
                micStatusMap = new HashMap<>();
            }
            if (!ListUtil.isEmptyOrNull(info.status)) {
                int size = info.status.size();
                for (int i = 0; i < size; i++) {
                    if (lianMaiPkView != null) {
                        micStatusMap.put(lianMaiPkView.getMicKey(i), info.status.get(i));
                    } else if (marryLoveView != null) {
                        micStatusMap.put(marryLoveView.getMicKey(i), info.status.get(i));
                    }
                }
            }
            EventBus.getDefault().post(notifyMicUserData);
        }
    }

    /**
     * The seat of userid gets status 4 or -4, then the views update.
     */
    @Override
    public void handleFlag(String userid, boolean micEnable) {
        super.handleFlag(userid, micEnable);
        if (lianMaiPkView != null || marryLoveView != null) {
            if (micStatusMap == null) {
                micStatusMap = new HashMap<>();
            }
            if (micStatusData == null) {
                micStatusData = new TeamPkMicStatusData();
            }
            if (micEnable) {
                if (lianMaiPkView != null) {
                    micStatusMap.put(lianMaiPkView.getMicKey(Integer.valueOf(userid)), "4");
                } else if (marryLoveView != null) {
                    micStatusMap.put(marryLoveView.getMicKey(Integer.valueOf(userid)), "4");
                }
                EventBus.getDefault().post(micStatusData);
            } else {
                if (lianMaiPkView != null) {
                    micStatusMap.put(lianMaiPkView.getMicKey(Integer.valueOf(userid)), "-4");
                } else if (marryLoveView != null) {
                    micStatusMap.put(marryLoveView.getMicKey(Integer.valueOf(userid)), "-4");
                }
                EventBus.getDefault().post(micStatusData);
            }
        }
    }

    /**
     * Like handleFlag, with statuses 2 and -2.
     */
    @Override
    public void handleTipWithFlag(String userId, String name, boolean isSendGift) {
        super.handleTipWithFlag(userId, name, isSendGift);
        if (lianMaiPkView != null || marryLoveView != null) {
            if (micStatusMap == null) {
                micStatusMap = new HashMap<>();
            }
            if (micStatusData == null) {
                micStatusData = new TeamPkMicStatusData();
            }
            if (isSendGift) {
                if (lianMaiPkView != null) {
                    micStatusMap.put(lianMaiPkView.getMicKey(Integer.valueOf(userId)), "2");
                } else if (marryLoveView != null) {
                    micStatusMap.put(marryLoveView.getMicKey(Integer.valueOf(userId)), "2");
                }
                EventBus.getDefault().post(micStatusData);
            } else {
                if (lianMaiPkView != null) {
                    micStatusMap.put(lianMaiPkView.getMicKey(Integer.valueOf(userId)), "-2");
                } else if (marryLoveView != null) {
                    micStatusMap.put(marryLoveView.getMicKey(Integer.valueOf(userId)), "-2");
                }
                EventBus.getDefault().post(micStatusData);
            }
        }
    }

    /**
     * These team PK handlers store the info and post a reused event, and the matching subscribers
     * read the field back.
     */
    @Override
    public void handleTeamPkValue(TeamPKValueInfo info) {
        super.handleTeamPkValue(info);
        teamPkValueInfo = info;
        if (pkValueDataEvent == null) {
            pkValueDataEvent = new TeamPkValueData();
        }
        EventBus.getDefault().post(pkValueDataEvent);
    }

    @Override
    public void handleTeamPkUserDanger(TeamPKUserDangerInfo info) {
        super.handleTeamPkUserDanger(info);
        teamPkUserDangerInfo = info;
        if (pkDangerData == null) {
            pkDangerData = new TeamPkDangerData();
        }
        EventBus.getDefault().post(pkDangerData);
    }

    @Override
    public void handleTeamPkUserDie(TeamPKUserDieInfo info) {
        super.handleTeamPkUserDie(info);
        teamPkUserDieInfo = info;
        if (pkDieData == null) {
            pkDieData = new TeamPkDieData();
        }
        EventBus.getDefault().post(pkDieData);
    }

    @Override
    public void handleTeamPkUserLive(TeamPKUserLiveInfo info) {
        super.handleTeamPkUserLive(info);
        teamPkUserLiveInfo = info;
        if (pkLiveData == null) {
            pkLiveData = new TeamPkLiveData();
        }
        EventBus.getDefault().post(pkLiveData);
    }

    @Override
    public void handleTeamPkLevel(TeamPKLevellInfo info) {
        super.handleTeamPkLevel(info);
        teamPkLevelInfo = info;
        if (pkLevelData == null) {
            pkLevelData = new TeamPkLevelData();
        }
        EventBus.getDefault().post(pkLevelData);
    }

    @Override
    public void handleTeamPkSkill(TeamPKSkillInfo info) {
        super.handleTeamPkSkill(info);
        teamPkSkillInfo = info;
        if (pkSkillData == null) {
            pkSkillData = new TeamPkSkillData();
        }
        EventBus.getDefault().post(pkSkillData);
    }

    @Override
    public void handleTeamPkTimeChange(TeamPkTimeChangeInfo info) {
        super.handleTeamPkTimeChange(info);
        teamPkTimeChangeInfo = info;
        if (pkTimeAddData == null) {
            pkTimeAddData = new TeamPkTimeAddData();
        }
        EventBus.getDefault().post(pkTimeAddData);
    }

    @Override
    public void handlePkTimeAddApply(PKTimeAddApplyInfo info) {
        super.handlePkTimeAddApply(info);
        if (timeAddApplyData == null) {
            timeAddApplyData = new TimeAddApplyData();
        }
        timeAddApplyData.info = info;
        EventBus.getDefault().post(timeAddApplyData);
    }

    @Override
    public void handleTeamPkTeamNum(TeamPkTeamNumInfo info) {
        super.handleTeamPkTeamNum(info);
        teamPkTeamNumInfo = info;
        if (teamPkTeamData == null) {
            teamPkTeamData = new TeamPkTeamData();
        }
        EventBus.getDefault().post(teamPkTeamData);
    }

    @Override
    public void handleTeamPkTeamMine(TeamPkTeamMineInfo info) {
        super.handleTeamPkTeamMine(info);
        teamPkTeamMineInfo = info;
        if (teamPkTeamData == null) {
            teamPkTeamData = new TeamPkTeamData();
        }
        EventBus.getDefault().post(teamPkTeamData);
    }

    /**
     * A changed password is stored before the settings event shows it.
     */
    @Override
    public void handleRoomSetting(RoomSettingInfo info) {
        super.handleRoomSetting(info);
        if (info.pwdchanged) {
            roomInfo.pwd = info.pwdnew;
        }

        if (roomSettingChangedData == null) {
            roomSettingChangedData = new RoomSettingChangedData();
        }
        EventBus.getDefault().post(roomSettingChangedData);
    }

    /**
     * The own balance updates only on the own welcome, and only with a balance given. A car entry
     * plays its lux effect.
     */
    @Override
    public void handleWelcome(WelcomInfo info) {
        super.handleWelcome(info);
        if (userCache.userid.equals(info.getUserinfo().getUserid()) && !StringUtil.isEmptyOrNull(info.getUserinfo().getBalance())) {//自己进来才更新余额显示
            userCache.balance = info.getUserinfo().getBalance();
            userCache.balance2 = info.getUserinfo().getBalance2();
            EventBus.getDefault().post(getNotifyUserData());
        }
        WelcomInfo.Car car = info.getCar();
        if (car != null && !StringUtil.isEmptyOrNull(car.getGiftname())) {
            luxGiftView.playLux(car.getGiftid(), true);
        }
        roomMsgView.addMessage(info);
        roomUserListView.onUserEnter(info);
    }

    @Override
    public void handleBye(ByeInfo info) {
        super.handleBye(info);
        removeLianMaiApply(info.getUserid(), info.getUsernumber());
        roomMsgView.addMessage(info);
        roomUserListView.onUserLeave(info.getUserid());
    }

    /**
     * Applies queue up, and only the first starts the chain.
     */
    @Override
    public void handleWanApply(WanApplyInfo info) {
        super.handleWanApply(info);
        if (wanApplyList == null) {
            wanApplyList = new ArrayList<>();
        }
        wanApplyList.add(info);
        if (processingWanApply) {
            return;
        }
        processingWanApply = true;
        processNextWanApply();
    }

    /**
     * The guard effect is queued, then shown on the main thread.
     */
    @Override
    public void handleKaiShouHu(KaiShouHuInfo info) {
        super.onGameUpdated();
        ShouHuLuxView shouHuLuxView = this.shouHuLuxView;
        if (shouHuLuxView != null) {
            shouHuLuxView.enqueue(info);
            runOnUiThread(new ShouHuShowTask(this));
        }
    }

    /**
     * A like adds a chat line and a heart.
     */
    @Override
    public void handleSkk(SKKInfo skkInfo) {
        super.handleSkk(skkInfo);
        roomMsgView.addMessage(skkInfo);
        EventBus.getDefault().post(dianZanData);
    }

    /**
     * With chat off, system messages are dropped. Tip messages become toasts through SysInfoData,
     * and the rest go to the chat.
     */
    @Override
    public void handleSys(SYSInfo info) {
        super.handleSys(info);
        if (!chatEnabled) {
            return;
        }
        if (info.isNeedTip()) {//是提示消息不放待滚动块中
            if (sysInfoData == null) {
                sysInfoData = new SysInfoData();
            }
            sysInfoData.tip = info.getMsg();
            EventBus.getDefault().post(sysInfoData);
        } else {
            roomMsgView.addMessage(info);
        }

    }

    @Override
    public void handleRichTxt(RichTxtInfo info) {
        super.handleRichTxt(info);
        roomMsgView.addMessage(info);
    }

    @Override
    public void handleAlert(AlertInfo info) {
        super.handleAlert(info);
        roomMsgView.addMessage(info);
    }

    @Override
    public void handleVerbose(VerboseInfo info) {
        super.handleVerbose(info);
        roomMsgView.addMessage(info);
    }

    /**
     * Messages from room admins are flagged before they are shown.
     */
    @Override
    public void handlePublicMsg(PublicMsg msg) {
        super.handlePublicMsg(msg);

        msg.isadmin = isAdminUser(msg.getFromid());
        roomMsgView.addMessage(msg);
    }

    @Override
    public void handleTeamPkEnd(TeamPKEndInfo info) {
        super.handleTeamPkEnd(info);
        teamPkEndInfo = info;
        teamPkRunning = false;
        teamPkEnded = true;
        if (pkEndData == null) {
            pkEndData = new TeamPkEndData();
        }
        EventBus.getDefault().post(pkEndData);
    }

    /**
     * One apply per user is kept.
     */
    @Override
    public void handleUserLianMaiApply(UserLianMaiApplyInfo info) {
        super.handleUserLianMaiApply(info);
        if (lianMaiApplies == null) {
            lianMaiApplies = new ArrayList<>();
        }
        boolean canAdd = true;
        for (UserLianMaiApplyInfo lianMaiApplyInfo : lianMaiApplies) {
            if (lianMaiApplyInfo.userid.equals(info.userid)) {
                canAdd = false;
                break;
            }
        }
        if (canAdd) {
            lianMaiApplies.add(info);
        }
    }

    @Override
    public void handleMarryMvp(MarryMvpInfo info) {
        super.handleMarryMvp(info);
        marryMvpInfo = info;
        if (marryMvpData == null) {
            marryMvpData = new MarryMvpData();
        }
        EventBus.getDefault().post(marryMvpData);
    }

    /**
     * These marry handlers store the info, set the phase flags and post the event.
     */
    @Override
    public void handleMarryLoveResult(MarryLoveResultInfo info) {
        super.handleMarryLoveResult(info);
        marryLoveRunning = false;
        marryLoveResultShown = true;
        marryLoveResultInfo = info;
        if (marryLoverResultData == null) {
            marryLoverResultData = new MarryLoverResultData();
        }
        EventBus.getDefault().post(marryLoverResultData);
    }

    @Override
    public void handleMarryLoverValue(MarryLoverValueInfo info) {
        super.handleMarryLoverValue(info);
        marryLoverValueInfo = info;
        if (marryLoverValueData == null) {
            marryLoverValueData = new MarryLoverValueData();
        }
        EventBus.getDefault().post(marryLoverValueData);
    }

    @Override
    public void handleMarryEnd(MarryEndInfo info) {
        super.handleMarryEnd(info);
        marryLoveResultShown = false;
        marryLoveEnded = true;
        this.marryEndInfo = info;

        if (marryEndData == null) {
            marryEndData = new MarryEndData();
        }
        EventBus.getDefault().post(marryEndData);
    }

    /**
     * An empty cover list is not posted.
     */
    @Override
    public void handleVideoCover(VideoCoverInfo info) {
        super.handleVideoCover(info);

        videoCoverInfo = info;
        if (ListUtil.isEmptyOrNull(videoCoverInfo.covers)) {
            return;
        }
        postVideoCoverChange();
    }

    /**
     * Balances update first. Valid gifts then show in the banner and chat, lux gifts also as an
     * effect, and the day tasks count every gift.
     */
    @Override
    public void handleSgg(SGGInfo info) {
        super.handleSgg(info);
        updateBalance(info.getFromid(), info.getFromyue(), info.getFrombalance2(), info.getToid(), info.getToyue(), info.getTopoint());
        if (info.isValiedGift()) {
            showingGiftView.addGift(info);
            if (info.isLuxGift()) {
                luxGiftView.showLuxGift(info);
            }
            roomMsgView.addMessage(info);
        }
        DayTaskFloatView dayTaskFloatView = this.dayTaskFloatView;
        if (dayTaskFloatView != null) {
            dayTaskFloatView.onGiftReceived(info);
        }
    }

    /**
     * The anchor's id is passed as the receiver only for this room, so only this room's point
     * updates.
     */
    @Override
    public void handleSfm(SFMInfo info) {
        super.handleSfm(info);
        String showGongxian = roomNumber.equals(info.getRoomnumber()) ? roomInfo.userid : "";
        updateBalance(info.getFromid(), info.getFromyue(), null, showGongxian, info.getToyue(), info.getTopoint());
        onSfmReceived(info);
        roomMsgView.addMessage(info);
    }

    @Override
    public void handleSan(SANInfo info) {
        super.handleSan(info);
        String showGongxian = roomNumber.equals(info.getRoomnumber()) ? roomInfo.userid : "";
        updateBalance(info.getFromid(), info.getFromyue(), null, showGongxian, info.getToyue(), info.getTopoint());
        onSanReceived(info);
        roomMsgView.addMessage(info);
    }

    @Override
    public void handleAddAdmin(AddAdmin re) {
        super.handleAddAdmin(re);
        if (re.getUserid().equals(userCache.userid)) {
            roomMsgView.showAdminFunctions();
        }
    }

    @Override
    public void handleDelAdmin(DelAdmin re) {
        super.handleDelAdmin(re);
        if (re.getUserid().equals(userCache.userid)) {
            roomMsgView.hideAdminFunctions();
        }
    }

    /**
     * The pack falls from the red-pack marker when it exists, otherwise from the guard icon.
     */
    @Override
    public void handleHongBao(HBFInfo info) {
        super.handleHongBao(info);

        updateBalance(info.getFromid(), info.getFromyue(), null, "", "", "");
        if (topView != null) {
            redPackLayout.setTopView(topView);
        } else {
            redPackLayout.setTopView(shouHuIcon);
        }
        redPackLayout.postPack(info);
        roomMsgView.addMessage(info);
    }

    /**
     * Only this user's grab result is kept. An empty sid takes pendingTitle.
     */
    @Override
    public void handleHongBaoQuery(HBQInfo re) {
        super.handleHongBaoQuery(re);
        if (re.getUserid().equals(userCache.userid)) {
            hbqInfo = re;
            if (StringUtil.isEmptyOrNull(hbqInfo.sid)) {
                hbqInfo.sid = pendingTitle;
            }
            runOnUiThread(new RedPackResultRunnable(this));
        }
    }

    /**
     * Updates balances from a gift message: the sender's when it is this user (with the second
     * balance when given), else the receiver's when it is this user. The room point updates when
     * the receiver is the anchor and a point is given.
     */
    private void updateBalance(String fromid, String fromyue, String shouhuNum, String showgongxianid, String updateShowGongxianYue, String showGongXian) {
        if (fromid.equals(userCache.userid)) {
            userCache.balance = fromyue;
            if (!StringUtil.isEmptyOrNull(shouhuNum)) {
                userCache.balance2 = shouhuNum;
            }
            EventBus.getDefault().post(getNotifyUserData());
            roomWebView.notifyBalanceChanged();
            roomGiftView.refreshBalance();
        } else if (showgongxianid.equals(userCache.userid)) {
            userCache.balance = updateShowGongxianYue;
            EventBus.getDefault().post(getNotifyUserData());
            roomWebView.notifyBalanceChanged();
        }
        // The new point reaches the header through the shared UI event.
        if (showgongxianid.equals(roomInfo.userid) && !StringUtil.isEmptyOrNull(showGongXian)) {
            roomInfo.totalpoint = showGongXian;
            getRoomUIInfoChangeData().roompoint = showGongXian;
            getRoomUIInfoChangeData().post();
        }
    }

    /**
     * Sends one fly message to the normal track and the first-place track. Messages flagged to
     * scroll also run in the bottom marquee.
     */
    final void showFlyMsg(CostumFlyMsgExtra flyMsgExtra, final int type, final String msg, String icon, String exter) {
        final FlyMsgItem item = new FlyMsgItem();
        item.msg = msg;
        item.type = type;
        item.state = exter;
        // icon is a user id: zero, negative or non-numeric gives no avatar.
        try {
            if (Long.valueOf(icon) <= 0L) {
                item.avatar = null;
            } else {
                item.avatar = getUserAvatarUrl(icon);
            }
        } catch (Exception e) {
            item.avatar = null;
        }
        normalFlyMsgView.dispatch(flyMsgExtra, item);
        if (marqueeFlyView != null) {
            marqueeFlyView.dispatch(flyMsgExtra, item);
        }

        // textscroll "1" also sends the text to the bottom marquee.
        if ("1".equals(flyMsgExtra.getTextscroll())) {
            SendGiftEvent sendGiftEvent = new SendGiftEvent();
            sendGiftEvent.txt = msg;
            EventBus.getDefault().post(sendGiftEvent);
        }
    }

    final void onEmptyEvent() {
    }

    /**
     * Tasks for the UI thread after a delay in ms.
     */
    final void postDelayedTask(Runnable task, long delay) {
        postTask(task, delay);
    }

    final void runDelayed(Runnable task, long delay) {
        postTask(task, delay);
    }

    /**
     * The room header shows the viewer, point and guard counts of roomInfo.
     */
    private void initRoomViews() {
        if (viewNumText != null) {
            viewNumText.setText(roomInfo.max_online_people);
        }
        if (pointView != null) {
            pointView.setText(roomInfo.totalpoint);
        }
        if (shouHuNumView != null) {
            shouHuNumView.setText(roomInfo.allGuardNum());
        }
    }

    /**
     * The keyboard of the edit parent moves the room input like the keyboard popup's does.
     */
    private void bindEditParent(EditParentView parent) {
        if (parent != null) {
            parent.setEditListener(new EditInputListener(this));
        }
    }

    /**
     * Portrait is read from the current configuration.
     */
    private boolean isPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * The PK reset clears the overlays and the extra icons set from the PK background.
     */
    private void clearAboveAndExtraIcons() {
        clearAllAboveImages();
        clearImageViews();
    }

    /**
     * The lianmai pk view starts over before it is filled again.
     */
    private void clearLianMaiState() {
        if (lianMaiPkView != null) {
            lianMaiPkView.reset();
        }
    }

    private void clearMarryLoveState() {
        if (marryLoveView != null) {
            marryLoveView.clear();
        }
    }

    /**
     * A user joined the anchor's link: the bottom icons offer ending it.
     */
    private void onLinkJoined() {
        bottomIconView.setLianMaiMode(true);
        updateMsgLayout();
    }

    /**
     * The Agora channel is named by the PK key.
     */
    private void refreshPkKey(String key) {
        pkKey = key;
    }

    /**
     * The Agora session is left and joined again on the channel of the current PK key.
     */
    private void resetAgora() {
        if (agoraHelper != null && !StringUtil.isEmptyOrNull(pkKey)) {
            agoraHelper.leaveChannel();
            startPushView(pkKey);
        }
    }

    /**
     * The bottom game already loaded docks again, with the icon row and the chat above it, as the
     * room web view does for the address it holds.
     */
    private void showBottomGame() {
        roomWebView.setVisibility(View.VISIBLE);
        roomWebView.setRoomInfo(roomInfo);
        bottomIconView.showWebIcon();
    }

    private void showSysTip(String tip) {
        if (!StringUtil.isEmptyOrNull(tip)) {
            showToast(tip);
        }
    }

    /**
     * A user left a seat: the online list drops the user.
     */
    final void handleUserLeft(String userid) {
        if (roomUserListView != null) {
            roomUserListView.removeUser(userid);
        }
    }

    //Agora声网回调

    @Override
    public void onUserJoin(String userId) {
    }

    @Override
    public void onUserEnableVideo(String userId, boolean flag) {
    }

    @Override
    public void onSpeakuserChange(ArrayList<SpeakUser> arrayList) {

    }

    @Override
    public void onAudioMixingStatus(MusicBgStatus musicBgStatus) {
    }

    //Agora回调结束

}
