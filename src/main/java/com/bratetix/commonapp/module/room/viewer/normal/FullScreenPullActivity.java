/*
 * Plays one room's pulled live stream for a viewer and layers the room's widgets over it:
 * messages, gifts, red packs, the PK bar, seat views and swipe gestures. Room-server callbacks
 * store what arrives in fields and post one reusable EventBus event per kind. Main-thread
 * @Subscribe methods then read those fields and update the views, so a field must be set before
 * its event is posted. The room starts once onRoomStart and onServiceReady have both bumped
 * lastState, which runs initRoomService. When the room has neighbours, a three-page vertical pager
 * wraps the live layout. Hosting or taking a seat swaps the KSY player for an Agora camera channel
 * until releaseCameraViews.
 */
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
import com.bratetix.commonapp.module.room.dialog.hbq.HbqDialog;
import com.bratetix.commonapp.module.room.dialog.control.MicControlHelper;
import com.bratetix.commonapp.module.room.dialog.control.RoomSettingDialog;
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
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.screen.ScreenCache;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.flavors.EmojiSvgaProvider;
import com.bratetix.commonapp.module.message.TotalUnReadData;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.room.anchor.normal.SendGiftEvent;
import com.bratetix.commonapp.module.room.extra.AnchorLeaveBitmapData;
import com.bratetix.commonapp.module.room.extra.AnchorPauseBitmapData;
import com.bratetix.commonapp.module.room.extra.PkTimeDownData;
import com.bratetix.commonapp.module.room.extra.ScreenBgBitmapData;
import com.bratetix.commonapp.module.room.extra.VideoCloseBitmapData;
import com.bratetix.commonapp.module.room.extra.lianmai.LianMaiExtraBmData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryExtraBmData;
import com.bratetix.commonapp.module.room.extra.pk.PkExtraBmData;
import com.bratetix.commonapp.module.room.temmsg.TemMsgDialog;
import com.bratetix.commonapp.module.shop.activity.fansgroup.ShowFGListEvent;
import com.bratetix.commonapp.module.shop.activity.shouhu.ShouHuBuyResult;
import com.bratetix.commonapp.module.user.OtherUserData;
import com.bratetix.commonapp.module.userlist.roomuser.GuardListData;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.pojo.room.RoomAdv;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.activity.share.RedPackShareResult;
import com.bratetix.commonapp.widget.dialog.emoji.EmojiSvgaItem;
import com.bratetix.commonapp.widget.view.roomflymsg.FlyMsgItem;
import com.bratetix.commonapp.widget.view.roomgift.GiftReceUser;
import com.bratetix.commonbase.config.UrlParams;
import com.bratetix.live.entity.AddAdmin;
import com.bratetix.live.entity.BeginPayInfo;
import com.bratetix.live.entity.ByeInfo;
import com.bratetix.live.entity.CostumFlyMsgExtra;
import com.bratetix.live.entity.DelAdmin;
import com.bratetix.live.entity.GameWinInfo;
import com.bratetix.live.entity.HBFInfo;
import com.bratetix.live.entity.KaiShouHuInfo;
import com.bratetix.live.entity.PKApplyInfo;
import com.bratetix.live.entity.PKTimeAddApplyInfo;
import com.bratetix.live.entity.PkOverInfo;
import com.bratetix.live.entity.PublicMsg;
import com.bratetix.live.entity.RichTxtInfo;
import com.bratetix.live.entity.RoomTopUser;
import com.bratetix.live.entity.SANInfo;
import com.bratetix.live.entity.SFMInfo;
import com.bratetix.live.entity.SGGInfo;
import com.bratetix.live.entity.SKKInfo;
import com.bratetix.live.entity.SYSInfo;
import com.bratetix.live.entity.ShangMaiInfo;
import com.bratetix.live.entity.ShowPaySuccessInfo;
import com.bratetix.live.entity.WanRefuseInfo;
import com.bratetix.live.entity.WelcomInfo;
import com.bratetix.live.entity.XiaMaiInfo;
import com.ksyun.media.diversity.agorastreamer.agora.MusicBgStatus;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYHardwareDecodeWhiteList;
import com.ksyun.media.player.KSYMediaPlayer;
import com.ksyun.media.streamer.filter.imgtex.ImgFilterBase;
import java.io.IOException;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import lib.util.DateUtil;
import lib.util.DisplayUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;
import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the pager's page listener for moving to neighbouring rooms, the KSY streamer's info and
 * error listener, the Agora listener for speaker volumes, and the touch listener of the gesture
 * layer touchView. roomInfo, roomNumber, connectHelper and the room-message callbacks overridden
 * below come from the ViewerActivity base.
 */
public class FullScreenPullActivity extends ViewerActivity implements ViewPager.OnPageChangeListener, KSYStreamerJava.OnInfoListener,
        KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {
    /**
     * Log tag used for every streamer code that onError and onInfo write out.
     */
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
    TimeAddApplyData timeAddApplyData;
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
    /**
     * Start moment in ms that updatePkView subtracts from the current time, so the PK countdown
     * shows only the time still left.
     */
    private long pkStartTime;
    private LikeYyDialog2 likeYyDialog2;
    private String zhuChiUserId;
    private FrameLayout videoFrame;
    ImageView coverImageView;
    private int lianMaiRight;
    /**
     * Winner's room number, taken from PKEndInfo.winner in handlePkEnd. onPkEnded passes it on as
     * the side to mark on the PK bar, and handlePkEnd compares it with roomNumber to refresh the
     * day task.
     */
    private String pkRoomNumber;
    private MarryReadyData marryReadyData;
    private ZhuChiPushData zhuChiPushData;
    private GLSurfaceView glSurfaceView;
    private ImageView audioBgView;
    private int topMargin;
    private PkStartData pkStartData;
    private RoomManageDialog roomManageDialog;
    KSYTextureView playerView;  // 直播播放器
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
    private TextView followButton;
    private View pkLayout;
    String playUrl;
    private boolean pkEnded;
    private MarryStartData marryStartData;
    PkFromDialog pkFromDialog;
    private TextView liveIdTv;
    private ImageView shareButton;
    /**
     * Set to the current ms in handlePkEnd; updatePkView counts the punish countdown down from
     * this moment.
     */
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
    private PathImageTouchView pathImageTouchView;//漂浮礼物图层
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
    MicControlHelper micControlHelper;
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
    private DayTaskFloatView dayTaskFloatView;//日常任务View
    Bitmap audioBgBitmap;
    private TeamPKStartData teamPkStartData;
    private AnchorLeaveData anchorLeaveData;
    private ShowingGiftRL showingGiftRL;
    private ChouJiangGameWebRL chouJiangGameWebRL;
    Bitmap micBgBitmap;
    TeamPkStartInfo teamPkStartInfo;//保存开始pk时的信息，中途有人进入以此为起点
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
    /**
     * Points of the gesture in progress, one for each DOWN, MOVE and UP event passed to
     * recordTouch. The first and last entries give the drag delta and elapsed time, and
     * clearTouches empties the list when the gesture ends.
     */
    private ArrayList<Touch> touchList;
    private TeamPKValueInfo teamPkValueInfo;
    private PayEndTipShowData payEndTipShowData;
    private FloatAdvFL floatAdvFL;
    private TeamPKUserDangerInfo teamPkDangerInfo;
    private TipDialog payTipDialog;
    private LinearLayout leftLayout;
    /**
     * Set in initAgora to the service's helper when RoomService has an instance, else to the
     * shared AgoraHelper. It drives the camera preview, the picture mixing and the channel join.
     */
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

    // PK
    private TeamPKLevellInfo teamPkLevelInfo;
    private ArrayList<SpeakUser> speakUsers;
    private boolean pagerInited = false;
    private int currentPosition = 0;
    private boolean isFollowed = false;
    /**
     * finish stops RoomService only while this is true.
     */
    private boolean stopServiceOnFinish = true;
    private boolean isLianMaiOn = false;
    private boolean isPkOn = false;
    private int retryCount = 0;
    private boolean firstLoad = true;
    int rotation = 0;
    boolean isAudioMode = false;
    boolean showGift = true;
    boolean showMsg = true;
    boolean isHiding = false;
    private boolean anchorLeave = false;
    private boolean videoPaused = false;
    long touchDelay = 150L;
    private boolean touchMoved = false;
    private boolean touchDown = false;
    private boolean pagerLocked = false;
    private boolean keyboardShowing = false;
    private boolean cardShowing = false;
    private boolean lianMaiApplying = false;
    boolean giftShowing = false;
    boolean productShowing = false;
    private float slideMinX = 150.0F;
    private float slideMinY = 150.0F;
    private float touchStartX = 0.0F;
    boolean teamPkStarted = false;
    boolean teamPkReady = false;
    boolean teamPkRunning = false;
    boolean teamPkEnded = false;
    boolean marryReady = false;
    boolean marryStarted = false;
    boolean marryChoosing = false;
    boolean marryEnded = false;
    /**
     * One instance, posted for every SKK message; onShowHeart adds one floating heart per post.
     */
    private DianZanData dianZanData = new DianZanData();
    boolean payModeShowing = false;
    private boolean zhuChiOn = false;
    private boolean videoCoverChanged = false;
    private boolean wanShowing = false;
    private boolean hbqShowing = false;
    boolean daShangShowing = false;
    private int pkType;
    /**
     * Cached thread pool created lazily by getThreadPool for the background tasks. onDestroy shuts
     * it down and sets the field back to null.
     */
    private ExecutorService executor;
    /**
     * True from handlePkStart until handlePkEnd or handlePkOver. While this or bgPending holds, a
     * tap over the opponent half opens that anchor's card, and a new screen background shows the
     * PK bar again.
     */
    private boolean pkRunning;
    private int pkStage;
    String pkAnchorId;
    /**
     * True after a PK ends, whether through handlePkEnd or through handlePkOver while a PK was
     * running. handlePkStart or clearCover resets it.
     */
    boolean bgPending = false;
    private RoomLQAdvListView lqAdvListView;
    RoomGiftRL roomGiftView;
    RoomBottomIconView bottomIconView;
    private View extraView;
    RoomMsgRL roomMsgView;//消息
    Bitmap lianMaiBitmap;
    private MicWaitUserRL micWaitUserView;
    Bitmap coverBitmap;
    private ArrayList<MicStatusInfo.User> micUserList;
    private RoomProductListView productListView;//商品列表
    private HashMap<Integer, String> micStatuses;
    private ArrayList<MicStatusInfo.User> waitMicUsers;
    private RedPackFramLayout redPackLayout;
    private DaShangTipDialog daShangDialog;
    boolean isFirstShow = true;
    boolean isAnchor = false;
    /**
     * True while the gift or game panel is pushed down and the bottom icons and messages are in
     * place. openPanel and the swipe handlers set it false when they open a panel, and
     * closeInputPanel sets it true again.
     */
    boolean bottomPanelOpen = false;
    boolean lianMaiPkReady = false;
    boolean lianMaiPkStarted = false;
    boolean lianMaiPkShowing = false;
    boolean marryShowing = false;

    private boolean hasCover = false;
    private boolean autoPlay = true;

    ImageView avatarCoverView;
    private LikeYyDialog lianMaiHelper;
    private KeyboardPopup editDialog;
    /**
     * Set by handleShangMai for any user's ShangMai and cleared by handleXiaMai, which ignores the
     * event while this is false. onDestroy disconnects only when this and cameraReady are both
     * set.
     */
    private boolean isGiftPlaying = false;
    /**
     * Counter bumped by onServiceReady and, when RoomService.started, by onServiceConnected.
     * resumeViews runs on every bump after the first.
     */
    private int pendingPkMode = 0;
    /**
     * Set by onAgoraStarted once the channel is joined and cleared by releaseCameraViews. It gates
     * the volume keys, camera release, the tap on the bottom mask and the streamer restart after
     * network errors.
     */
    boolean cameraReady = false;

    private ArrayList<Boolean> booleanList;

    private ImageView avatarBadgeImage;
    private TextView centerText;
    private ImageView centerIcon;//中间图标
    /**
     * Team PK phase that follows handleTeamPkEnd, which clears isLinkPending at the same time.
     * resetForNewRoom and onTeamPKOver clear it.
     */
    boolean isLianMaiLinking = false;
    private String marryStatusText;
    private ImageView bottomBgView;

    private LianMaiRequestDialog lianMaiApplyDialog;
    /**
     * Last marry phase, set by handleMarryEnd. Together with marryFlag, isMarryStarted and
     * isGiftMenuShown it marks the marry seats as in use, and resetViewState clears all four.
     */
    boolean isInvited = false;

    /**
     * Latest speaker list from onSpeakuserChange.
     */
    private ArrayList<SpeakUser> speakUserList;

    private PayBeginTipShowData payBeginTipData;

    AlwaysMarqueeTextView marqueeText;

    /**
     * Team PK phase from handleTeamPkStart until handleTeamPkEnd. While it holds, refreshLayout
     * gives the link view the start info.
     */
    boolean isLinkPending = false;

    Bitmap avatarBitmap;
    Bitmap bitmapSix;

    private TextView leftText;

    private GameListDialog gameDialog;

    private TextView hintText;

    private boolean audienceLanMai = false;
    /**
     * True when setRoomLayout chose the pager layout because the room has a room above or below
     * it. It decides whether the views are bound at once or only after the pager's live page is
     * inflated.
     */
    boolean hasPendingInit = false;
    private TeamPkTimeAddDialog marryHelper;

    private LinearLayout bottomPanel;
    /**
     * Marry phase set by handleMarryLoveResult and cleared by handleMarryEnd.
     */
    boolean isGiftMenuShown = false;
    private PkFromDialog pkApplyDialog;
    boolean micOn = true;
    private TextView countText;
    private AvatarView avatarView;
    private AlwaysMarqueeTextView.MarqueeAnimListener animListener;
    // whether the local user is currently reported as speaking
    private boolean flagTen = false;
    private int currentIndex;

    /**
     * Marry phase from onMarryUpdated until handleMarryLoveResult.
     */
    boolean isMarryStarted = false;

    /**
     * Marry phase from onPkUpdated until onMarryUpdated.
     */
    boolean marryFlag = false;
    private TextView anchorNameView;
    private TextView anchorNumberView;
    private TextView anchorFollowView;
    private RoomUserListRL userListView;
    private int videoTopMargin;
    /**
     * Avatar URL for each user id, used by fly messages. Each URL is built once with a time stamp,
     * so later messages from the same sender reuse it.
     */
    private HashMap<String, String> avatarUrlCache;
    /**
     * Y of the top of the linked picture, set by computeVideoLayout. It is the bottom of
     * topLayout, or the status bar height while topLayout is not bound.
     */
    private int fullTopY;
    /**
     * Height of the linked picture: two thirds of the screen width.
     */
    private int coverHeightPx;
    private int bannerCount;
    private int micWaitCount;
    ImageView backgroundImage;
    private ImageView topImage;
    private boolean pkValueShown;
    private ImageView coverImageTwo;
    private ImageView bottomCoverView;
    private ImageView bgImageView;
    RoomWebRL roomWebView;
    private RelativeLayout contentRL;

    ImageView chouJiangIconView;
    private ImageView bottomImage;
    private RelativeLayout anchorLayout;
    /**
     * Copy of anchorLeave made by refreshAnchorLeaveView. It chooses between showing the room
     * close cover and playing.
     */
    private boolean anchorLeaveFlag = false;
    /**
     * Set when startAgoraStream starts pushing; handleNetworkError does nothing while this is
     * false.
     */
    private boolean streamStarted = false;
    /**
     * Direction flags set by detectSwipeDirection. It sets at most one of these four, and
     * clearTouches resets them all.
     */
    private boolean swipingUp = false;
    private boolean swipingDown = false;
    private boolean panelScrolling = false;
    private boolean horizontalDragging = false;
    /**
     * Chooses the branch taken in toggleFullPk and handleTouchEnd.
     */
    boolean isClearMode = false;
    /**
     * Team PK flag, cleared by handleTeamPkStart and resetForNewRoom. With isLinkPending and
     * isLianMaiLinking it marks the link view as the active seat view.
     */
    boolean audienceLianMai = false;
    boolean isMarryLinked = false;
    boolean isMarryEnded = false;
    /**
     * Screen height over half its width, from updatePreviewSize; initAgora derives the preview and
     * push height from it.
     */
    private double aspectRatio;
    private View coverView;
    private int marryViewTop;
    private int marryViewHeight;
    private int bottomViewHeight;
    private boolean audioMode;
    private FrameLayout rootLayout;
    private int topViewHeight;
    private FrameLayout videoLayout;
    private ImageView closeImage;
    private int msgViewHeight;
    private int pkViewHeight;
    KSYTextureView videoView;
    ImageView liveCoverImage;
    Bitmap blurBitmap;
    private TextView userNumberNameText;
    String channelName;
    private boolean gameMode;
    private TextView roomNumberText;
    private SurfaceView leftSurfaceView;
    private LinearLayout infoLayout;
    private SurfaceView rightSurfaceView;
    private ImageView blurBgImage;
    private ImageView bottomBgImage;
    private TemMsgDialog temMsgDialog;
    private RelativeLayout webParentLayout;
    AlwaysMarqueeTextView noticeMarqueeText;
    private ImageView lianMaiImage;
    private ArrayList<MicStatusInfo.User> micWaitUsers;
    private ServiceRedPackFramLayout serviceRedPackLayout;
    private TextView totalPointText;
    private TextView pointNameText;
    private boolean released = false;
    private boolean firstShow = true;
    /**
     * Set at the end of joinAgoraChannel, which returns at once while this is set.
     */
    boolean agoraJoined = false;
    boolean soundOn = true;
    boolean gameOpened = false;
    /**
     * Subtracted from the centre Y that joinAgoraChannel uses to place the host's preview.
     */
    private float translationOffset = 0.0F;
    private boolean pkMode = false;
    boolean lianMaiMode = false;
    boolean teamPkMode = false;
    boolean multiMicMode = false;
    boolean marryMode = false;
    boolean partyMode = false;
    boolean ktvMode = false;
    boolean blindDateMode = false;
    private ContentObserver settingsObserver;
    private FrameLayout glViewLayout;
    private RelativeLayout actionRL;
    private View anchorView;
    private boolean autoFocus = true;
    /**
     * Start counter bumped by onRoomStart and onServiceReady; the bump that takes it past 1 runs
     * initRoomService.
     */
    private int lastState = 0;
    private RoomUIInfoChangeData roomUiInfoChangeData;
    private RoomFollowTipView advView;
    private boolean flipped = false;
    /**
     * Non-zero once preparePlayer has handed the player a source.
     */
    private int pendingRetry = 0;
    /**
     * Copy of videoPaused made by refreshVideoPauseView. It chooses between the pause cover and
     * playback.
     */
    private boolean anchorPausedFlag = false;
    /**
     * True once detectSwipeDirection has fixed a direction for this gesture, so later moves keep
     * that direction.
     */
    private boolean touchActive = false;
    Bitmap avatarBitmap2;
    Bitmap bitmapFive;
    Bitmap bitmapSeven;
    private ChouJiangGameWebRL chouJiangGameView;
    private ImageView gameIconView;

    private boolean readyHandled = false;

    private UserInfoManager userInfoLoader;

    private ChengfaHelpDialog webDialog;

    private TextView anchorShouHuView;
    private TextView anchorFollowStatusView;
    private int pkState;
    private ImageView audioViewBgView;
    String pcNumber;
    private ImageView rightIcon;
    private TextView titleText;
    private View bottomBarView;
    private ImageView rightCoverView;
    private ImageView leftCoverView;
    private RoomManageDialog adapterHelper;
    private boolean advShown = false;
    /**
     * When false, updateCoverVisibility stops playback and shows the video close cover. The other
     * cover updates prepare the player only while this is true.
     */
    boolean coverVisible = true;
    /**
     * Duration in ms of every panel slide animation.
     */
    long animDuration = 150L;
    private boolean videoSizeReady = false;
    private boolean playerPrepared = false;
    private boolean firstFrameRendered = false;
    boolean fadingOut = false;
    private String liveIdText;
    private String notice;

    /**
     * Channel or address last passed to changeRoom or startPlayback. changeRoom leaves and rejoins
     * the channel only when a new value differs from this.
     */
    String currentPlayUrl;
    private GLSurfaceView surfaceView;

    private int luxCount;
    private int scrollState;
    private boolean paused = false;
    private boolean switching = false;
    private boolean layoutReady = false;
    long delayMillis = 150L;
    NormalFlyMsgView flyMsgView;

    private FrameLayout parentFL;

    /**
     * Cover URLs for the three pager pages: the room above, an entry unused by the live page, and
     * the room below.
     */
    private ArrayList<String> coverUrls;
    private CoverPagerAdapter coverAdapter;

    private MaiweiManageDialog manageDialog;

    /**
     * Seat index to status string. handleMicStatus fills it from MicStatusInfo.status;
     * onTitleChanged, onRoomTipUpdate, handleFlag and handleTipWithFlag update one seat at a time.
     * Entries are only put, so a seat keeps its last status.
     */
    private HashMap<Integer, String> micStatusMap2;

    private TextView roomNumberView;

    private ImageView coverOverlay;
    private ImageView centerSnapView;

    private TextView nameText;
    private TextView tipText;
    Bitmap pauseBitmap;
    private RoomFollowTipView followTipView;

    private PayEndTipShowData payEndTipData;
    private ImageView closeImageView;
    private View headerView;

    // 可点击区域的边界
    private int halfScreenWidth;
    /**
     * Right edge of the tap area over the opponent's PK picture: the screen width.
     */
    private int pkCount;
    /**
     * Bottom edge of that tap area: fullTopY plus the picture height.
     */
    private int contentBottomY;

    /**
     * Top edge of that tap area: fullTopY.
     */
    private int flyCount;

    /**
     * True while the overlay views are slid right by the touch view's width; the horizontal swipe
     * handlers set and clear it.
     */
    private boolean leftPanelOpen = false;
    /**
     * In side-game mode, true while the web panel is slid right by the touch view's width.
     * handleRightSwipe sets it and handleLeftSwipe clears it together with hideAllViews.
     */
    boolean marryFlagTwo = false;

    private TextView anchorCurrencyView;
    PkInputDialog pkDialog;
    private TextView noSpeakTextView;
    /**
     * Horizontal commit distance in px: a release this far along the slide direction always
     * completes the slide.
     */
    private float leftScale = 150f;
    /**
     * Vertical commit distance in px used by the two vertical swipe handlers.
     */
    private float rightScale = 150f;
    private ImageView rightImage;
    private String pkIdText;
    /**
     * Users waiting for a seat, from MicStatusInfo.waitusers; its size is the wait count on the
     * bottom bar.
     */
    private ArrayList<MicStatusInfo.User> micStatusListTwo;
    /**
     * Seat index to user, filled by handleMicStatus.
     */
    private HashMap<Integer, MicStatusInfo.User> micStatusMap;
    /**
     * Current ms, stored when a PK involving this room starts.
     */
    private long lastTimeMillis;
    private ImageView extraImageView;
    ImageView iconImageView;
    private TeamPKStartData teamPKStartData;
    private boolean started = false;
    private boolean liveViewInflated = false;

    /**
     * Sid put on an HBQInfo that arrives without one.
     */
    String hbSid;

    /**
     * Also reached from the close icon, which onClick routes here.
     */
    @Override
    public void finish() {
        // stop the background room service when leaving, if it is running
        if (RoomService.isRunning() && stopServiceOnFinish) {
            stopService(new Intent(this, RoomService.class));
        }
        super.finish();
    }

    /**
     * onAnchorLeft posts this with isLeave true. onAnchorWelcomed sets it false.
     * refreshAnchorLeaveView then shows or hides the close cover over the picture.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnchorLeaveStatus(AnchorLeaveData anchorLeaveData) {
        anchorLeave = anchorLeaveData.isLeave;
        refreshAnchorLeaveView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnchorPauseStatus(VideoPauseData videoPauseData) {

        // isOn is the opposite of paused: onMsgUpdated posts false, which shows the pause cover,
        // and onPayUpdated sets it true.
        if (videoPauseData.isOn) {
            videoPaused = false;
        } else {
            videoPaused = true;
        }

        refreshVideoPauseView();
    }

    /**
     * Puts the audioBgBitmap field, not anything carried by the event, on the audio background.
     * The background is visible only while the player view is hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioBitmapData(AudioBgBitmapData audioBgBitmapData) {
        if (audioBgView == null) {
            return;
        }
        audioBgView.setImageBitmap(audioBgBitmap);
        showAudioBg(!isVideoVisible());
    }

    @Override
    public void onBackPressed() {
        // Each open panel is offered the back press, and any panel whose method returns false
        // keeps the activity open. Every panel is asked, so one press may close several of them.
        boolean goback = true;

        if (shouHuListView != null) {
            if (!shouHuListView.closeIfShown()) {
                goback = false;
            }
        }
        if (adminUserRL != null) {
            if (!adminUserRL.dismissIfShown()) {
                goback = false;
            }
        }
        if (blackUserRL != null) {
            if (!blackUserRL.dismissIfShown()) {
                goback = false;
            }
        }
        if (userCardRL != null) {
            if (!userCardRL.handleBack()) {
                goback = false;
            }
        }
        if (guiZuListView != null) {
            if (!guiZuListView.onBackPressed()) {
                goback = false;
            }
        }
        if (faHongBaoRL != null) {
            if (!faHongBaoRL.tryHide()) {
                goback = false;
            }
        }
        if (lqAdvListView != null) {
            if (!lqAdvListView.handleBackPress()) {
                goback = false;
            }
        }
        if (mixUserListView != null) {
            if (!mixUserListView.handleBack()) {
                goback = false;
            }
        }
        if (wanListView != null) {
            if (!wanListView.handleBack()) {
                goback = false;
            }
        }
        if (productListView != null) {
            if (!productListView.handleBackPressed()) {
                goback = false;
            }
        }
        if (roomGiftView != null) {
            if (!roomGiftView.handleBack()) {
                goback = false;
            }
        }

        // Either the input is open or a panel has hidden the bottom icons. closeInputPanel brings
        // the bottom bar back instead of leaving.
        if (roomEditView.isShowing() || bottomIconView.getVisibility() != View.VISIBLE) {
            closeInputPanel();
            goback = false;
        }

        if (goback) {
            super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallToShowFGList(ShowFGListEvent event) {

        // The fans group list is shown in the mixed user list, and only when that view exists.
        if (mixUserListView != null) {
            mixUserListView.showFansGroupList(roomNumber);
        }
    }

    /*守护购买成功*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyShouHuResult(ShouHuBuyResult result) {
        // The buyer now has guard status. Posting the shared RoomUIInfoChangeData re-runs
        // onRoomUIChange with the counts last set.
        roomInfo.isGuard = true;
        RoomUIInfoChangeData data = getRoomUiInfoChangeData();
        data.post();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // super handles its own ids first. Each case maps a view id bound in bindViews to an
        // action, and ids not listed do nothing here.
        switch (v.getId()) {
            case R.id.anchorRL:
                showViewerCard(roomInfo.userid, null);

                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_anchor_shouhu:
                openLiveActivity();
                break;
            // The mixed list takes precedence; without it, the shouhu list view is shown.
            case R.id.shouhuLL:
                if (mixUserListView != null) {
                    mixUserListView.showShouHuList(roomNumber);
                    break;
                } else {
                    refreshShouHuList();
                }
                break;
            // Same precedence for renqiLL: the mixed list first, otherwise the total in the guizu
            // list.
            case R.id.renqiLL:
                if (mixUserListView != null) {
                    mixUserListView.showRenQiList(roomNumber);
                    break;
                } else {
                    if (guiZuListView != null) {
                        guiZuListView.showTotal(roomNumber);
                    }
                }
                break;

            case R.id.iv_fansgroup:
                openJoinFgActivity();
                break;
            case R.id.tv_anchor_follow_status:
                onFavChanged(roomInfo.userid, roomNumber, roomInfo.nickname);
                break;
            case R.id.shouhuIconView:
                refreshShouHuList();
                break;

            case R.id.iv_choujiang:
                showChouJiangGame();
                break;
            case R.id.tv_duankai:
                // tv_duankai is the bottom mask shown while the camera is up. A tap disconnects
                // RoomService and connectHelper, and without the camera the tap does nothing.
                if (cameraReady) {

                    if (RoomService.hasInstance()) {
                        RoomService.getInstance().disconnect();
                    }
                    if (connectHelper != null) {
                        connectHelper.disconnect();
                    }
                }
                break;
            case R.id.pkMuteView:
                if (!pkRunning&&!bgPending) {
                }
                break;
            case R.id.iv_pk_yuyanjia:
                updateGameBottomWeb();
                break;
            case R.id.iv_pk_cf_help:
                showChengfaHelpDialog();
                break;
            case R.id.pointLL:
                openRoomRank();
                break;
            // The link icon calls shareRoom.
            case R.id.lianmaiIconView:
                shareRoom();
                break;
            case R.id.iv_ys_mall:
                refreshProductList();
                break;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseBitmapData(LianMaiExtraBmData data) {

        // The cover bitmap is shown above and below the linked picture, or loaded if it is
        // missing.
        showCoverBitmap();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetRoomPushAdded(ZhuChiPushData data) {

        // Posted by onNotice, and only the host reacts: the pull stops, the cover fades and the
        // camera is pushed to userCache.push_video_add.
        if (isAnchor) {
            stopPlayer();
            fadeOutCover();
            startAgoraStream(userCache.push_video_add);
        }
    }

    @Override
    protected void onDestroy() {

        // Teardown order: the input popup, then the settings observer. Beauty settings are saved
        // before the beauty helper is destroyed. The camera, player, thread pool, widgets, bitmaps
        // and Agora follow, and super runs last.
        if (editDialog != null) {
            editDialog.dismissPopup();
        }
        unregisterSettingsObserver();
        if (beautyHelper != null) {
            beautyHelper.saveRoomBeautyConfig(this);
        }

        if (beautyHelper != null) {

            beautyHelper.onDestory();
        }

        // The service connection is dropped here only when the camera is up and a ShangMai has
        // been seen with no XiaMai after it.
        if (cameraReady) {
            if (isGiftPlaying) {
                if (RoomService.hasInstance()) {
                    RoomService.getInstance().disconnect();
                }
                if (connectHelper != null) {
                    connectHelper.disconnect();
                }
            }

        }

        // releaseCameraViews makes the player view visible again, so the player is stopped and
        // released after it.
        releaseCameraViews();
        if (playerView != null) {
            playerView.stop();
            playerView.release();
        }
        // shutdown stops new tasks and shutdownNow interrupts running ones. The field is cleared,
        // so getThreadPool would make a fresh pool.
        if (executor != null) {
            executor.shutdown();
            executor.shutdownNow();
            executor = null;
        }
        destroyWidgets();
        recycleBitmaps();
        releaseAgora();

        super.onDestroy();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryEnded(MarryEndData data) {
        // Marry end, result, ready and start events all rebuild the marry view through
        // updateMarryLoveState.
        updateMarryLoveState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryLoverResulted(MarryLoverResultData data) {
        updateMarryLoveState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryLoverValueChanged(MarryLoverValueData data) {
        if (marryLoveView != null) {
            // Reads marryLoverValueInfo, which handleMarryLoverValue stored just before posting
            // this event.
            marryLoveView.setTeamValue(marryLoverValueInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryLoversStatusChange(MarryChooserStatusData data) {
        if (marryLoveView != null) {
            // booleanList was stored by handleBoolList before the post.
            marryLoveView.setChooserStatuses(booleanList);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryMvpChange(MarryMvpData data) {
        if (marryLoveView != null) {
            // The mvps come from marryMvpInfo, stored by handleMarryMvp.
            marryLoveView.setMvps(marryMvpInfo.mvps);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryOvered(MarryOverData data) {
        // Posted by onMicUpdated; resetViewState clears every marry flag and seat.
        resetViewState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryReadyed(MarryReadyData data) {
        updateMarryLoveState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryStarted(MarryStartData data) {
        updateMarryLoveState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMicUsersChange(NotifyMicUserData data) {
        // Posted by handleMicStatus after it filled micUsers, micStatusMap and micStatusMap2. Each
        // seat view whose phase is active gets both maps.
        roomGiftView.updateMicUsers(roomInfo, micUsers);
        if (lianMaiPkStarted || lianMaiPkReady || lianMaiPkShowing) {
            if (lianMaiPkView != null) {
                lianMaiPkView.setMicUsers(micStatusMap, micStatusMap2);
                lianMaiPkView.setMicStatuses(micStatusMap2);
            }
        }
        if (marryReady || marryStarted || marryShowing) {
            if (marryLoveView != null) {
                marryLoveView.setMicUsers(micStatusMap, micStatusMap2);
                marryLoveView.setMicStatuses(micStatusMap2);
            }
        }
        // The bottom wait count is 0 for a null or empty wait list, otherwise the list's size.
        if (ListUtil.isEmptyOrNull(micStatusListTwo)) {
            bottomIconView.setMicWaitCount(0);
        } else {
            bottomIconView.setMicWaitCount(micStatusListTwo.size());
        }
        // The audio seat view also gets the waiting users.
        if (isAudioUserViewShowing()) {
            audioUserView.setMicUsers(micStatusMap, micStatusMap2);
            audioUserView.setMicStatuses(micStatusMap2);
            if (micWaitUserView != null) {
                micWaitUserView.setUser(micStatusListTwo);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedDaShang(DaShangData data) {
        // The dialog and its listener are made once. Each win sets the gift id, image and price
        // from the GameWinInfo before the dialog shows.
        if (daShangDialog == null) {
            daShangDialog = new DaShangTipDialog(this);
            daShangDialog.setConfirmListener(new DaShangListener(this));
        }
        GameWinInfo info = data.info;
        daShangDialog.setGiftData(info.getGiftid(), info.getGiftimg(), info.getGiftprice());
        daShangDialog.show();
    }

    @Override
    public void onPageSelected(int position) {
        // Pager page 1 is the live room; pages 0 and 2 show the rooms above and below. Selections
        // are ignored until page 1 has been selected once, and that selection turns switching on.
        if (!hasCover) {
            if (position == 1) {
                hasCover = true;
            }
            return;
        }
        String roomnumber = null;
        String cover=null;
        if (position == 0) {
            roomnumber = roomInfo.room_top;
            cover=roomInfo.room_top_upload_cover;
        } else if (position == 2) {
            roomnumber = roomInfo.room_bottom;
            cover=roomInfo.room_bottom_upload_cover;
        }
        // Page 1 leaves both values null and does nothing. A neighbour page with a room number
        // releases the current room and starts a new watch screen with the quick-skip flag and
        // that room's cover.
        if (!StringUtil.isEmptyOrNull(roomnumber)) {
            releaseResources();
            Intent intent = new Intent();
            intent.putExtra("ROOMNUMBER", roomnumber);
            intent.putExtra("ROOMQUICKSKIP", true);
            intent.putExtra("THISCOVER",cover);
            WatchLiveActivity.startFrom(this, intent);
            overridePendingTransition(R.anim.activity_in_alpha, R.anim.activity_out_alpha);
        }

    }

    /**
     * 重载 Activity onKeyDown 方法
     *
     * @param keyCode
     * @param event
     * @return true。表示消费掉按键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // 声音增加、减少的处理
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP && agoraHelper != null && cameraReady) {
            // Volume keys are handled here only while the camera pipeline is up. The music stream
            // then moves one step with the system UI and a sound; otherwise the key goes to super.
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);

            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && agoraHelper != null && cameraReady) {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Network-type codes go to handleNetworkError, which restarts the push after 3 s. Encoder,
     * camera and recorder codes go to handleHardwareError, which drops the camera and pulls again.
     * Unknown codes are treated as network ones.
     */
    @Override
    public void onError(int what, int msg1, int msg2) {
        // KSY streamer error codes
        switch (what) {

            case -1009:
                Log.d(TAG, "KSY_STREAMER_ERROR_DNS_PARSE_FAILED");
                handleNetworkError();
                break;
            case -1006:
                Log.d(TAG, "KSY_STREAMER_ERROR_CONNECT_FAILED");
                handleNetworkError();
                break;
            case -1010:
                Log.d(TAG, "KSY_STREAMER_ERROR_PUBLISH_FAILED");
                handleNetworkError();
                break;
            case -1007:
                Log.d(TAG, "KSY_STREAMER_ERROR_CONNECT_BREAKED");
                handleNetworkError();
                break;
            case -1008:
                Log.d(TAG, "KSY_STREAMER_AUDIO_ENCODER_ERROR_UNSUPPORTED");
                handleHardwareError();
                break;
            case -1011:
                Log.d(TAG, "KSY_STREAMER_AUDIO_ENCODER_ERROR_UNKNOWN");
                handleHardwareError();
                break;
            case -1004:
                Log.d(TAG, "KSY_STREAMER_VIDEO_ENCODER_ERROR_UNSUPPORTED");
                handleHardwareError();
                break;
            case -1003:
                Log.d(TAG, "KSY_STREAMER_VIDEO_ENCODER_ERROR_UNKNOWN");
                handleHardwareError();
                break;
            case -2001:
                Log.d(TAG, "KSY_STREAMER_CAMERA_ERROR_UNKNOWN");
                handleHardwareError();
                break;
            case -2002:
                Log.d(TAG, "KSY_STREAMER_CAMERA_ERROR_START_FAILED");
                handleHardwareError();
                break;
            case -2003:
                Log.d(TAG, "KSY_STREAMER_AUDIO_RECORDER_ERROR_START_FAILED");
                handleHardwareError();
                break;
            case -2006:
                Log.d(TAG, "KSY_STREAMER_CAMERA_ERROR_SERVER_DIED");
                handleHardwareError();
                break;
            case -2007:
                Log.d(TAG, "KSY_STREAMER_CAMERA_ERROR_EVICTED");
                handleHardwareError();
                break;
            case -2005:
                Log.d(TAG, "KSY_STREAMER_AUDIO_RECORDER_ERROR_UNKNOWN");
                handleHardwareError();
                break;
            case -2004:
                // The AV sync code logs msg1 in ms and is treated as a network fault.
                Log.d(TAG, "KSY_STREAMER_ERROR_AV_ASYNC " + msg1 + "ms");
                handleNetworkError();
                break;

            default:
                Log.d(TAG, "what=" + what + " msg1=" + msg1 + " msg2=" + msg2);
                handleNetworkError();
        }
    }

    /**
     * Only logs; no state changes here.
     */
    @Override
    public void onInfo(int what, int msg1, int msg2) {
        // KSY streamer info codes
        switch (what) {
            case 1000:
                Log.d(TAG, "KSY_STREAMER_CAMERA_INIT_DONE");
                break;
            case 3001:
                Log.d(TAG, "KSY_STREAMER_FRAME_SEND_SLOW " + msg1 + "ms");
                break;
            case 3002:
                // msg1 / 1000 is logged as kbps, so 1500000 is written as 1500.
                Log.d(TAG, "BW raise to " + msg1 / 1000 + "kbps");
                break;
            case 3003:
                Log.d(TAG, "BW drop to " + msg1 / 1000 + "kpbs");
                break;

            case 0:
                Log.d(TAG, "KSY_STREAMER_OPEN_STREAM_SUCCESS");
                break;
            case 1:
                Log.d(TAG, "KSY_STREAMER_OPEN_FILE_SUCCESS");
                break;
            default:
                Log.d(TAG, "OnInfo: " + what + " msg1: " + msg1 + " msg2: " + msg2);
                break;
        }
    }

    /**
     * Agora reports the local user as uid "0". For each active seat view where this user sits, a
     * volume above zero sends notifySpeaking and zero sends notifySilent, each only when flagTen
     * changes. Example: successive callbacks with volumes 0, 30, 40, 0 send one notifySpeaking at
     * 30 and one notifySilent at the last 0.
     */
    @Override
    public void onSpeakuserChange(ArrayList<SpeakUser> uidList) {

        this.speakUserList = uidList;

        // Team PK phase: the link view's seat index is sent.
        if (hasPendingInit || isLinkPending || isLianMaiLinking) {
            if (lianMaiPkView != null) {
                if (lianMaiPkView.isSelfInSeat() && !ListUtil.isEmptyOrNull(this.speakUserList)) {
                    for (SpeakUser speakUser : speakUserList) {
                        if ("0".equals(speakUser.uid)) {
                            if (speakUser.volume > 0) {
                                if (!flagTen) {
                                    RoomService.getInstance().notifySpeaking(userCache.usernumber, lianMaiPkView.getSelfIndex());
                                }
                                flagTen = true;

                            } else {
                                if (flagTen) {
                                    RoomService.getInstance().notifySilent(userCache.usernumber, lianMaiPkView.getSelfIndex());
                                }
                                flagTen = false;
                            }
                        }
                    }
                }
            }

        }
        // Marry phase: the marry view's seat index is sent.
        if (marryFlag || isMarryStarted || isGiftMenuShown || isInvited) {
            if (marryLoveView != null) {
                if (marryLoveView.isSelfInSeat() && !ListUtil.isEmptyOrNull(this.speakUserList)) {
                    for (SpeakUser speakUser : speakUserList) {
                        if ("0".equals(speakUser.uid)) {
                            if (speakUser.volume > 0) {
                                if (!flagTen) {
                                    RoomService.getInstance().notifySpeaking(userCache.usernumber, marryLoveView.getSelfIndex());
                                }
                                flagTen = true;

                            } else {
                                if (flagTen) {
                                    RoomService.getInstance().notifySilent(userCache.usernumber, marryLoveView.getSelfIndex());
                                }
                                flagTen = false;
                            }
                        }
                    }
                }
            }
        }
        // Audio seat view. All three checks share one flag, so when several views are active in
        // one call, a later view finds the state already flipped.
        if (isAudioUserViewShowing()) {
            if (audioUserView.isSelfInSeat() && !ListUtil.isEmptyOrNull(this.speakUserList)) {
                for (SpeakUser speakUser : speakUserList) {
                    if ("0".equals(speakUser.uid)) {
                        if (speakUser.volume > 0) {
                            if (!flagTen) {
                                RoomService.getInstance().notifySpeaking(userCache.usernumber, audioUserView.getSelfIndex());
                            }
                            flagTen = true;

                        } else {
                            if (flagTen) {
                                RoomService.getInstance().notifySilent(userCache.usernumber, audioUserView.getSelfIndex());
                            }
                            flagTen = false;
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The player returns to foreground mode on every start, pairing with runInBackground in
        // onStop.
        if (playerView != null) {
            playerView.runInForeground();//after recover from background
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The beauty filter pauses only while the camera runs. pauseStreaming then freezes the
        // push and, for a host, pauses the live on both channels.
        if (beautyHelper != null) {
            if (cameraReady) {
                beautyHelper.onPause();
            }
        }
        pauseStreaming();
        if (luxGiftView != null) {
            luxGiftView.stopAnim();
        }
        if (playerView != null) {
            playerView.runInBackground(true);//before turn to background
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both marquees stop on pause; resumeViews starts them again.
        if (marqueeText != null) {
            marqueeText.stopMarquee();
        }
        if (marqueeTextView != null) {
            marqueeTextView.stopMarquee();
        }
    }

    // teampk

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPkReadyed(TeamPKReadyData data) {
        // Team PK ready and start both lay out the link view again and reapply the stored level
        // info.
        updatePkLevels();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPkStarted(TeamPKStartData data) {
        updatePkLevels();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKEnd(TeamPkEndData data) {
        if (lianMaiPkView != null) {
            // Reads teamPkEndInfo, stored by handleTeamPkEnd. A positive time means a follow-up
            // period, so the layout is refreshed first.
            if (teamPkEndInfo.time > 0L) {
                updatePkLevels();
            }
            lianMaiPkView.setEndInfo(teamPkEndInfo);
            lianMaiPkView.setEndTime(teamPkEndInfo.time);
            // pk_type 1 with a winner set opens the pkZhuanPanWebRL page for teamPkStartInfo.id.
            if (teamPkEndInfo.pk_type == 1 && teamPkEndInfo.winner != -1) {
                if (pkZhuanPanWebRL != null) {
                    pkZhuanPanWebRL.show(FullScreenPullActivity.this, teamPkStartInfo.id);
                }
            }
            // Host only. For pk_type 1 the PK is finished, and the win effect shows when this
            // room's side won or when winner is -1: winner 0 is the left room and 1 the right
            // room. Other types show the no-argument LikeYyDialog2.
            if (isAnchor) {
                if (teamPkEndInfo.pk_type == 1) {
                    lianMaiPkView.finishPk();
                    int winner = teamPkEndInfo.winner;
                    if (winner != -1) {
                        if (winner == 0) {
                            if (FullScreenPullActivity.this.roomNumber.equals(teamPkEndInfo.left_roomnumber)) {
                                lianMaiPkView.showWinEffect();
                            }
                        } else if (winner == 1) {
                            if (FullScreenPullActivity.this.roomNumber.equals(teamPkEndInfo.right_roomnumber)) {
                                lianMaiPkView.showWinEffect();
                            }
                        }
                    } else {
                        lianMaiPkView.showWinEffect();
                    }
                } else {
                    showLikeYyDialog();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKOver(TeamPkOverData data) {
        // The phase flags are cleared first; resetForNewRoom also clears them and lays out the
        // room again.
        isLinkPending = false;
        isLianMaiLinking = false;
        resetForNewRoom();
        // A viewer is taken off the seat through both channels.
        if (!isAnchor) {
            if (RoomService.hasInstance()) {
                RoomService.getInstance().stopLianMai(userCache.usernumber);
            }
            if (connectHelper != null) {
                connectHelper.stopLianMai(userCache.usernumber);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKSkillChange(TeamPkSkillData data) {
        if (lianMaiPkView != null) {
            // teamPkSkillInfo comes from handleTeamPkSkill.
            lianMaiPkView.setSkillInfo(teamPkSkillInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKTeamChange(TeamPkTeamData data) {
        if (lianMaiPkView != null) {
            // Both team infos are applied. handleTeamPkTeamNum and handleTeamPkTeamMine post the
            // same event, so each post applies both latest values.
            lianMaiPkView.setTeamInfo(teamPkTeamMineInfo);
            lianMaiPkView.setTeamInfo(teamPkTeamNumInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKTimeApply(TimeAddApplyData data) {
        // The time-add dialog, held in marryHelper, and its listener are made once and then
        // reused.
        if (marryHelper == null) {
            marryHelper = new TeamPkTimeAddDialog(this);
            marryHelper.setListener(new TimeAddApplyListener(this));
        }
        marryHelper.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKTimeChange(TeamPkTimeAddData data) {
        if (lianMaiPkView != null) {
            lianMaiPkView.setPkTime(teamPkTimeChangeInfo.newtime);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKUserDie(TeamPkDieData data) {
        if (lianMaiPkView != null) {
            // indexOfPos turns the server's pos into the link view's index.
            lianMaiPkView.showDie(lianMaiPkView.indexOfPos(teamPkDieInfo.pos));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPkDangerChange(TeamPkDangerData data) {
        if (lianMaiPkView != null) {
            // Status 0 shows danger at that seat and status 3 hides it; any other status changes
            // nothing.
            if (teamPkDangerInfo.status == 0) {
                lianMaiPkView.showDanger(lianMaiPkView.indexOfPos(teamPkDangerInfo.pos));
            } else if (teamPkDangerInfo.status == 3) {
                lianMaiPkView.hideDanger();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPkValueChange(TeamPkValueData data) {
        if (lianMaiPkView != null) {
            lianMaiPkView.setValueInfo(teamPkValueInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPkLive(TeamPkLiveData data) {
        if (lianMaiPkView != null) {
            lianMaiPkView.showLive(lianMaiPkView.indexOfPos(teamPkLiveInfo.pos));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPkLevelChange(TeamPkLevelData data) {
        if (lianMaiPkView != null) {
            lianMaiPkView.setLevelInfo(teamPkLevelInfo);
        }
    }

    // pk

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkEnded(PkEndData data) {
        // Posted by handlePkEnd; pkRoomNumber is the winner whose side the bar marks.
        refreshPkState(pkRoomNumber);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkOvered(PkOverData data) {
        // The PK is fully over: the bar and its covers are hidden, the picture and messages are
        // laid out again, and the room's game and bottom web URLs are cleared.
        hideOverlays();
        clearRoomUrls();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkStarted(PkStartData data) {
        // refreshPkState turns the null winner into "", so no side is marked.
        refreshPkState(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkTimeDone(PkTimeDownData data) {
        // Only the end of the countdown hides the PK overlays.
        if (data.isEndTime) {
            hideOverlays();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkValueChange(PkValueData data) {
        // pkValueInfo was stored by handlePkValue before the post.
        pkValueView.setValues(pkValueInfo.from, pkValueInfo.to);
        pkValueView.setUsers(pkValueInfo.usersfrom, pkValueInfo.usersto);
    }

    /**
     * Runs on a background thread. Status 0 opens the red pack with the shared flag set, status 1
     * only shows the grab tip, and other statuses are ignored.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onRedPackShared(RedPackShareResult result) {
        if (result.status == 0) {
            RoomService.getInstance().openRedPack(roomNumber, hbqInfo.sid, true);
        } else if (result.status == 1) {
            showQiangHongBaoTip(hbqInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowHeart(DianZanData data) {
        periscopeLayout.addHeart();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShangMai(ShangMaiData data) {
        // Posted by handleShangMai. The layout is redone for everyone, and the user who took the
        // seat turns mic control off and restarts the player.
        refreshAllViews();
        if (data.isSelf) {
            if (micControlHelper != null) {
                micControlHelper.setActive(false);
            }
            stopPlayer();
            // startPlayback records roomNumber as currentPlayUrl and prepares the player from
            // roomInfo.download_video_add.
            startPlayback(roomNumber);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSysInfoData(SysInfoData data) {
        // Posted by handleSys for system messages that need a dialog.
        showTipDialog(data.tip);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowPkApply(PKFromZhuBoData data) {
        // Made once; each application replaces the dialog's info before it shows.
        if (pkApplyDialog == null) {
            pkApplyDialog = new PkFromDialog(FullScreenPullActivity.this);
            pkApplyDialog.setCallback(new PkApplyResultListener(this));
        }
        pkApplyDialog.setApplyInfo(data.info);
        pkApplyDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowPayModeTipBegin(PayBeginTipShowData data) {
        // The listener is bound to the first event object seen. handleBeginPay posts one reused
        // object, so later events are the same object.
        if (payModeDialog == null) {
            payModeDialog = new PayModeDialog(this);
            payModeDialog.setListener(new PayBeginTipListener(this, data));
        }

        // Mode "2" uses the second text and covers the picture with the room cover without
        // playing. Other modes only show the price and the balance name.
        if ("2".equals(data.mode)) {
            payModeDialog.setMessage(String.format(getResources().getString(R.string.payroom_begin_tip_2), payBeginTipData.price, TxtCache.getCache(getApplication()).balance_name));
            showShoufeiCover();
        } else {
            payModeDialog.setMessage(String.format(getResources().getString(R.string.payroom_begin_tip), payBeginTipData.price, TxtCache.getCache(getApplication()).balance_name));
        }
        payModeDialog.show();
    }

    /**
     * The end tip text is set every time, since the dialog is shared with other tips.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowPayModeEnd(PayEndTipShowData data) {
        // Posted by onFollowChanged. tipDialog is the same dialog showTipDialog uses, which is why
        // the text is set on every post.
        if (tipDialog == null) {
            tipDialog = new TipDialog(this);
        }
        tipDialog.setMessage(getResources().getString(R.string.payroom_end_tip));
        tipDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendGift(SendGiftEvent event) {

        // showFlyMessage posts SendGiftEvent for scrolling texts. The marquee runs the text once
        // and becomes visible; its listener is made on first use.
        if (marqueeTextView != null) {
            if (animListener == null) {
                animListener = new GiftMarqueeAnimListener(this);
            }
            marqueeTextView.setAnimListener(animListener);
            marqueeTextView.startMarquee(event.txt, 1);
            marqueeTextView.setVisibility(View.VISIBLE);

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelfLover(MarrySelfLoveData data) {
        if (marryLoveView != null) {
            // indexOfMic turns marryLoverInfo.mic_no into the view index.
            marryLoveView.showSelfLove(marryLoveView.indexOfMic(marryLoverInfo.mic_no));
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowLianMaiApply(LianMaiApplyData data) {
        // Made once with its listener; the request was stored in lianMaiRequestInfo by
        // handleLianMaiRequest.
        if (lianMaiApplyDialog == null) {
            lianMaiApplyDialog = new LianMaiRequestDialog(FullScreenPullActivity.this);
            lianMaiApplyDialog.setListener(new LianMaiApplyListener(this));

        }
        lianMaiApplyDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShouHuListResult(GuardListData data) {
        // Results for other rooms are ignored; the list size becomes the shouhu count shown.
        if (data.roomnumber.equals(FullScreenPullActivity.this.roomNumber)) {
            getRoomUiInfoChangeData().shouhunum = data.listNum();
            getRoomUiInfoChangeData().post();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowWanRefuseTip(WanRefuseStatus status) {
        // Made once; the info is replaced on each post.
        if (wanRefuseDialog == null) {
            wanRefuseDialog = new WanRefuseDialog(this);
        }
        wanRefuseDialog.setInfo(status.info);
        wanRefuseDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomUIChange(RoomUIInfoChangeData data) {
        // Every field of the shared event is applied on each post; an empty viewnum shows "0".
        if (StringUtil.isEmptyOrNull(data.viewnum)) {
            hintText.setText("0");
        } else {
            hintText.setText(formatCount(data.viewnum));
        }
        if (leftText != null) {
            leftText.setText(data.shouhunum);
        }

        if (mixUserListView != null) {
            mixUserListView.setShouHuNum(data.shouhunum);
            mixUserListView.setUserNum(data.viewnum);
            mixUserListView.setGuiZuNum(data.guizunum);

        }
        if (guiZuIconView != null) {
            guiZuIconView.setCount(data.guizunum);
        }
        if (guiZuListView != null) {
            guiZuListView.setCounts(data.viewnum, data.guizunum);
        }
        // An empty point value keeps the current text.
        if (!StringUtil.isEmptyOrNull(data.roompoint)) {
            countText.setText(data.roompoint);
        }
        // Banner ads are taken only once: the list is cleared after showing, so later posts of the
        // same shared object do not show them again.
        if (!ListUtil.isEmptyOrNull(data.roomadvs)) {
            floatAdvFL.showBannerAdvs(data.roomadvs);
            data.roomadvs = null;
        }
        checkMobileData();
        updateAvatarImage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTotalUnReadChanged(TotalUnReadData data) {
        if (bottomIconView != null) {
            bottomIconView.setUnReadCount(data.unread);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (view.getId() == com.bratetix.commonapp.R.id.touchView) {
            // Until room info exists, touches are swallowed.
            if (roomInfo == null) {
                return true;
            }

            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    hideEditView();
                    recordTouch(motionEvent);
                    break;
                case MotionEvent.ACTION_MOVE:
                    recordTouch(motionEvent);
                    detectSwipeDirection();
                    // During a move, the live drag follows the delta from the first to the last
                    // point. Once a direction is fixed, the move is consumed.
                    if (touchList.size() >= 2) {
                        Touch first = touchList.get(0);
                        Touch last = touchList.get(touchList.size() - 1);

                        if (horizontalDragging){
                           onHorizontalDrag(last.x-first.x);
                            return true;
                        }

                        if (panelScrolling){
                            onPanelScrollRight(last.x-first.x);
                            return true;
                        }
                        if (swipingUp){
                            setPanelOffsetY(last.y - first.y);
                            return true;
                        }
                        if (swipingDown) {
                            adjustBottomViews(last.y - first.y);
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                // At the end of a gesture, the handler for its direction decides from the final
                // delta and the elapsed ms whether the slide completes.
                case MotionEvent.ACTION_UP: {
                    recordTouch(motionEvent);
                    if (touchList.size() >= 2) {
                        Touch first = touchList.get(0);
                        Touch last = touchList.get(touchList.size() - 1);

                        if (horizontalDragging){
                            handleRightSwipe(last.x - first.x, last.time - first.time, touchList);
                        } else if (panelScrolling){
                            handleLeftSwipe(last.x - first.x, last.time - first.time, touchList);
                        } else if (swipingUp){
                            handleVerticalSwipeUp(last.y - first.y, last.time - first.time, touchList);
                        } else if (swipingDown){
                            handleVerticalSwipeDown(last.y - first.y, last.time - first.time, touchList);
                        }

                        // A move under 10 px on both axes never fixes a direction, so for it only
                        // the tap branch below runs.
                        float deltaX = last.x - first.x;
                        float deltaY = last.y - first.y;
                        // A movement this small counts as a tap
                        if (Math.abs(deltaX) < 10 && Math.abs(deltaY) < 10) {
                            // A tap first closes an open bottom panel, then tells both channels
                            // the viewer tapped, then checks the PK tap area.
                            resetLayout();

                            if (RoomService.isRunning()) {
                                RoomService.getInstance().notifyViewerTap(roomInfo.userid,roomNumber);
                            }
                            if (connectHelper != null) {
                                connectHelper.notifyViewerTap(roomInfo.userid,roomNumber);
                            }
                            handleRoomTap(motionEvent);
                        }
                    }
                    // The gesture always ends here, so the next DOWN starts a fresh list and fresh
                    // flags.
                    clearTouches();
                    break;
                }
            }
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoResult(OtherUserData userData) {
        // Only the anchor's details are used; the role icon follows the loaded user.
        if (userData.userid.equals(roomInfo.userid)) {
            if (userData.user != null) {
                currentUser = userData.user;
                updateUserRoleIcon();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoCoverChange(VideoCoverChangeData data) {
        // Link phase with pk_type 1: each cover goes to the left or right side by its room number,
        // and the centre cover is cleared. Otherwise this room's cover goes to the centre and the
        // sides are cleared. The pk_type 1 case returns early, so the marry view is not updated
        // then.
        if ((audienceLianMai || isLinkPending || isLianMaiLinking) && lianMaiPkView != null) {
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
        // Marry phase: this room's cover is set on the marry view.
        if (marryFlag || isMarryStarted || isMarryLinked || isMarryEnded) {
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onXiaMai(XiaMaiData data) {
        // Posted by handleXiaMai. The side covers are cleared and the picture laid out again; with
        // the camera up, the player restarts before the camera is released.
        resetViews();
        if (cameraReady) {
            preparePlayer();
            releaseCameraViews();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onZhuChiChanged(ZhuChiChangeData data) {
        // For isXiaMai, the host seat is emptied, and if this user was the host the push stops and
        // the pull restarts. Otherwise the new host from zhuChiInfo is shown on the audio seat
        // view.
        if (data.isXiaMai) {
            if (audioUserView != null) {
                audioUserView.clearUser();
                if (data.isSelf) {
                    stopStreaming();
                    preparePlayer();
                }
            }
        } else {
            if (isAudioUserViewShowing()) {
                audioUserView.setUserInfo(zhuChiInfo.userid, "");
                audioUserView.setAvatarAndName(zhuChiInfo.avatar, zhuChiInfo.nickname);
            }
        }
    }

    /**
     * The anchor's URL carries the room's avatar update time. Other users get a cached URL stamped
     * with the ms of their first message: user 42 first seen at ms 1000 gets a URL built with
     * "1000", and later calls return that same URL.
     */
    private String buildAvatarUrl(String userid) {
        String url;
        if (roomInfo.userid.equals(userid)) {
            url = ApiUrl.avatarUrl(userid, roomInfo.update_avatar_time);
        } else {
            if (avatarUrlCache == null) {
                avatarUrlCache = new HashMap<>();
            }

            url = avatarUrlCache.get(userid);
            if (StringUtil.isEmptyOrNull(url)) {
                long now = DateUtil.getCurrentMS();
                url = ApiUrl.avatarUrl(userid, String.valueOf(now));
            }
            avatarUrlCache.put(userid, url);
        }
        return url;
    }

    private void hideOverlays() {
        // The bar, its covers and the mute view are reset only if the bar was shown. The two help
        // images are hidden in every case, and the picture and messages are laid out again.
        if (pkValueShown == true) {
            pkValueShown = false;
            pkValueView.reset();
            hideCoverImages();

            if (pkMuteView != null) {
                pkMuteView.setVisibility(View.INVISIBLE);
            }
        }

        if (coverImageTwo != null) {
            coverImageTwo.setVisibility(View.INVISIBLE);
        }

        if (bottomCoverView != null) {
            bottomCoverView.setVisibility(View.INVISIBLE);
        }

        layoutVideoView();
        adjustBottomLayout();
    }

    final void showHbqDialog() {
        // Made once with its listener; it shows hbqInfo, which handleHongBaoQuery sets.
        if (hbqDialog == null) {
            hbqDialog = new HbqDialog(this);
            hbqDialog.setListener(new HbqListener(this));
        }
        hbqDialog.setHbqInfo(hbqInfo);
        hbqDialog.show();
    }

    final void notifyCover(String avatarPath) {
        // May run off the main thread, so the update is posted to the UI thread; without a link
        // view nothing happens.
        if (lianMaiPkView != null) {
            runOnUiThread(new NotifyCoverTask(this,avatarPath));
        }
    }

    private void resetAgoraView() {
        // Shrinks both mixed regions to 0.01 of the frame at the origin, so neither picture takes
        // space, and sets view mode 1.
        agoraHelper.setMainViewRect(0, 0, 0.01f, 0.01f, 0);
        agoraHelper.setSubViewRect(0, 0, 0.01f, 0.01f, 0);
        agoraHelper.setViewMode(1);
    }

    final void refreshLqAdv() {
        if (lqAdvListView != null) {
            lqAdvListView.show(roomInfo.userid);
        }
    }

    final void hideAllViews() {
        // Hides the room overlays for gift paths and the side game; showAllViews brings the main
        // ones back.
        anchorLayout.setVisibility(View.INVISIBLE);
        if (lianMaiIconView != null) {
            lianMaiIconView.setVisibility(View.INVISIBLE);
        }
        shouHuIconView.setVisibility(View.INVISIBLE);
        guiZuIconView.setVisibility(View.INVISIBLE);
        userListView.setVisibility(View.INVISIBLE);
        bottomIconView.hideIcons();
        roomMsgView.setVisibility(View.INVISIBLE);
        if (topImage != null) {
            topImage.setVisibility(View.INVISIBLE);
        }
        topLayout.setVisibility(View.INVISIBLE);
        if (bottomLayout != null) {
            bottomLayout.setVisibility(View.INVISIBLE);
        }
        floatAdvFL.setVisibility(View.INVISIBLE);
        leftLayout.setVisibility(View.INVISIBLE);
        if (chouJiangIconView != null) {
            chouJiangIconView.setVisibility(View.INVISIBLE);
        }
        if (centerIcon != null) {
            centerIcon.setVisibility(View.INVISIBLE);
        }
        if (bottomImage != null) {
            bottomImage.setVisibility(View.INVISIBLE);
        }
        if (dayTaskFloatView != null) {
            dayTaskFloatView.setVisibility(View.INVISIBLE);
        }
        if (bottomPanel != null) {
            bottomPanel.setVisibility(View.INVISIBLE);
        }
    }

    private void showSettingDialog() {
        // Made once with its listener.
        if (roomSettingDialog == null) {
            roomSettingDialog = new RoomSettingDialog(this);
            roomSettingDialog.setListener(new RoomSettingListener(this));
        }
        roomSettingDialog.show();
    }

    final void clearCover() {
        // Also clears bgPending, which ends the post-PK tap area and stops a new background from
        // showing the PK bar again.
        bgPending = false;
        ImageLoader.clear(backgroundImage);
        backgroundImage.setImageBitmap(null);
        backgroundImage.setVisibility(View.INVISIBLE);
    }

    private void showCoverBitmap() {
        // Uses coverBitmap above and below the linked picture while it is usable; otherwise a
        // background load is started.
        if (coverBitmap != null && !coverBitmap.isRecycled()) {
            if (bottomBgView != null) {
                bottomBgView.setImageBitmap(coverBitmap);
                bottomBgView.setVisibility(View.VISIBLE);
            }
            if (bgImageView != null) {
                bgImageView.setImageBitmap(coverBitmap);
                bgImageView.setVisibility(View.VISIBLE);
            }
        } else {
            loadCoverImage();
        }
    }

    final void showCoverFor(String userid) {
        // The argument is passed to openRoom as the room number, which leaves this room.
        openRoom(userid,null);
    }

    final void toggleFullPk() {
        // isClearMode chooses resetTouch; otherwise resetLayout runs.
        if (isClearMode) {
            resetTouch();
        } else {
            resetLayout();
        }
    }

    private void refreshLayout() {
        // On the first showing of the link view, the sizes are computed, the view is placed below
        // the top bar and shown, and it gets the start or end info by phase. Later calls only
        // refresh it for a viewer with audienceLianMai set.
        if (lianMaiPkView != null) {
            if (lianMaiPkView.getVisibility() != View.VISIBLE) {
                computeVideoLayout();
                computeScreenSizes();
                lianMaiPkView.setVideoSize(fullTopY, coverHeightPx);
                lianMaiPkView.setStatusHeight(bannerCount);
                lianMaiPkView.setPKMode(isPkMode());
                lianMaiPkView.showView(isAnchor);
                if (isPkMode() == true) {
                    if (isLinkPending) {
                        lianMaiPkView.setRoomInfo(teamPkStartInfo);
                    } else if (isLianMaiLinking) {
                        lianMaiPkView.setRoomInfo(teamPkEndInfo);
                    }
                }
                postDelayed(new DelayedLayoutTask(this), 500);
            } else {
                if (audienceLianMai) {
                    lianMaiPkView.refreshView(isAnchor);
                }
            }
        }
        layoutVideoView();
        showCoverBitmaps();
        if (audioUserView != null) {
            audioUserView.updateLayout();
        }
        setTopIconVisible(false);

        // The host's channel name is the left room, "pk" and the right room during a PK; rooms
        // 1001 and 1002 give "1001pk1002". Otherwise it is the host's own room number, and
        // changeRoom rejoins only when the name differs from the current one.
        if (isAnchor == true) {
            if (isPkMode()) {
                changeRoom(teamPkStartInfo.left_roomnumber + "pk" + teamPkStartInfo.right_roomnumber);
            } else {
                changeRoom(roomNumber);
            }
            bottomIconView.setLinkMode(true);
        }
    }

    private void startAgoraStream(String url) {
        if (agoraHelper != null) {
            // streamStarted lets handleNetworkError restart the push later.
            streamStarted = true;
            agoraHelper.getStreamer().setUrl(url);
            agoraHelper.getStreamer().startStream();
        }
    }

    final void handleTouchEnd() {
        // In clear mode the game icon is toggled when the web panel shows, and resetTouch runs.
        // Otherwise the panel closes first, and with the web panel showing the icon is toggled and
        // resetTouch runs.
        if (isClearMode) {
            if (roomWebView.isShowing()) {
                bottomIconView.toggleGameIcon();
            }
            resetTouch();
        } else {
            resetLayout();
            if (roomWebView.isShowing()) {
                bottomIconView.toggleGameIcon();
                resetTouch();
            }
        }
    }

    void showMicControlDialog() {
        // Made once with its listener.
        if (micControlHelper == null) {
            micControlHelper = new MicControlHelper(this);
            micControlHelper.setListener(new MicControlListener(this));
        }
        micControlHelper.show();
    }

    // Starts the camera preview and joins the given channel, once
    final void joinAgoraChannel(String channel) {
        if (agoraJoined) {
            return;
        }
        channelName = channel;
        // Read before the player is hidden, so it reflects the link and seat views and the mode
        // flags as they were.
        boolean linking = isLinkViewShowing();
        videoView.setVisibility(View.INVISIBLE);
        videoLayout.setVisibility(View.VISIBLE);
        // The GL preview surface is made once, full screen and below media overlays, and the
        // streamer draws its preview there.
        if (glSurfaceView == null) {
            glSurfaceView = new GLSurfaceView(this);
            glSurfaceView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            videoLayout.addView(glSurfaceView);
            updatePreviewSize();
            glSurfaceView.setZOrderMediaOverlay(true);
            glSurfaceView.setZOrderOnTop(false);
            agoraHelper.getStreamer().setDisplayPreview(glSurfaceView);
        }
        if (this.beautyHelper == null && (!StringUtil.isEmptyOrNull("")
                && DateUtil.getCurrentDayMS() > DateUtil.formatDate("", "yyyy-MM-dd") ? 0 : 1) != 0) {
            this.beautyHelper = new BeautyHelper(agoraHelper.getStreamer());
            this.beautyHelper.initRoomBeauty(this);
            this.beautyHelper.initActivity(this);
        }
        agoraHelper.getStreamer().startCameraPreview();
        agoraHelper.getStreamer().onResume();
        agoraHelper.getStreamer().setAudioOnly(false);
        hideVideoCover();
        boolean teamPk = isTeamPk();
        // The host's preview is centred on the linked picture in every case but a plain link. For
        // example, videoTop 200 and videoHeight 720 give 560, minus translationOffset.
        if (isAnchor) {
            if (linking) {
                if (teamPk) {
                    agoraHelper.setFirstRoomNumber(teamPkStartInfo.anotherRoomnumber(roomNumber));
                    glSurfaceView.setTranslationY((videoTop + videoTop + videoHeight) / 2 - translationOffset);
                }
            } else {
                glSurfaceView.setTranslationY((videoTop + videoTop + videoHeight) / 2 - translationOffset);
            }
            // Regions are fractions of the mixed frame. In a team PK the left room takes (0, 0.25,
            // 0.5, 0.5) and the other room the right half. A plain link shows only the local
            // picture, and without a link the local picture takes the left half.
            if (linking) {
                if (teamPk) {
                    if (teamPkStartInfo.isLeft(roomNumber)) {
                        agoraHelper.setLocalRegion(0.0F, 0.25F, 0.5F, 0.5F, 0);
                        agoraHelper.setRemoteRegion(0.5F, 0.25F, 0.5F, 0.5F, 0);
                    } else {
                        agoraHelper.setLocalRegion(0.5F, 0.25F, 0.5F, 0.5F, 0);
                        agoraHelper.setRemoteRegion(0.0F, 0.25F, 0.5F, 0.5F, 0);
                    }
                } else {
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
            // The PK background is used for channels containing "pk" and for links, the normal one
            // otherwise.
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
            // A viewer in a team PK gets two remote surfaces, each half the picture width, with
            // the right one moved by half the width. A 1080-px width gives two 540-px halves at x
            // 0 and 540.
            if (teamPk) {
                agoraHelper.setSingleStream(false);
                agoraHelper.setFirstRoomNumber(teamPkStartInfo.left_roomnumber);
                agoraHelper.setSecondRoomNumber(teamPkStartInfo.right_roomnumber);
                if (leftSurfaceView == null) {
                    leftSurfaceView = agoraHelper.createLeftSurfaceView(this);
                }
                if (leftSurfaceView != null) {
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
            // The GL preview fills the linked picture area in every case but a plain link.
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
            // Linking viewers see only the remote picture, unmixed. Otherwise the mix places the
            // remote picture left and the local one right, and the pull stops through
            // startRemotePlay.
            if (linking) {
                agoraHelper.setLocalRegion(0.0F, 0.0F, 0.01F, 0.01F, 0);
                agoraHelper.setRemoteRegion(0.0F, 0.0F, 1.0F, 1.0F, 0);
            } else {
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
            if (!linking) {
                startRemotePlay();
            }
        }
        // Playback volume follows the music stream as a fraction: 9 of 15 gives 0.6.
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        agoraHelper.setPlayVolume(volume / maxVolume);
        // The flag blocks later joins; onAgoraStarted then marks the camera ready and shows the
        // mask.
        agoraJoined = true;
        onAgoraStarted();
    }

    final void refreshGameLayout() {
        // gameOpened decides the direction; the icon is refreshed only while the web panel shows.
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
        // The cover, link, PK and audio views go away together.
        hideVideoCover();
        hideLinkViews();
        hidePkViews();
        hideAudioViews();
    }

    private void showAnchorInfo() {
        // The labels come from the cached texts, and the avatar URL carries the room's update
        // time.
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
        // When the blur is missing, loadBlurBitmap builds it and calls back here.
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
        // Reuses the service's helper when one exists; reset clears earlier settings before the
        // new ones are applied.
        this.pushParamCache = PushParamCache.getCache(getApplication());
        if (RoomService.hasInstance()) {
            agoraHelper = RoomService.getInstance().getAgoraHelper();
        } else {
            agoraHelper = AgoraHelper.getInstance(getApplicationContext());
        }
        agoraHelper.reset();
        agoraHelper.setAppId("YOUR_AGORA_APP_ID");
        updatePreviewSize();
        // Preview and target use the cached push width and fps; the height is the width divided by
        // aspectRatio / 2.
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
        agoraHelper.getStreamer().getImgTexFilterMgt().setFilter((ImgFilterBase) null);
        agoraHelper.getStreamer().getAudioFilterMgt().setFilter((List) null);
        agoraHelper.getStreamer().getBGMAudioFilterMgt().setFilter((List) null);
        // Depending on RoomService.useServiceAgora, the streamer and Agora callbacks go either to
        // the service or to this activity.
        if (RoomService.useServiceAgora) {
            if (RoomService.hasInstance()) {
                RoomService.getInstance().bindAgoraListeners();
            }
        } else {
            agoraHelper.getStreamer().setOnInfoListener(this);
            agoraHelper.getStreamer().setOnErrorListener(this);
            agoraHelper.setAgoraListener((AgoraListener) this);
        }
        // Mixing starts off, and the push address is the user's cached one.
        agoraHelper.setMixVideo(false);
        agoraHelper.getStreamer().setUrl(userCache.push_video_add);
    }

    private void showMarryLoveView() {
        // The first showing places and shows the marry view; later calls refresh it only in marry
        // mode. The blur background replaces the picture, and a host enters the room as its own.
        if (marryLoveView != null) {
            if (marryLoveView.getVisibility() != View.VISIBLE) {
                hideVideoCover();
                hideLinkViews();
                marryLoveView.setLocation(marryViewTop, marryViewHeight);
                marryLoveView.show(isAnchor);
                postDelayed(new MarryLoveShowTask(this), 500L);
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
        // The sizes come first because the widgets below read them. The message list's bottom
        // margin comes from the bottom bar height, and the fly and gift layers take their limits
        // from the message list's top.
        initBaseViews();
        roomGiftView.init(this);
        roomGiftView.setRoomInfo(roomInfo, null);
        roomWebView.init(this, webParentLayout);
        roomWebView.setRoomInfo(roomInfo);
        roomMsgView.setRoomUerId(roomInfo.userid);
        roomMsgView.init();
        roomMsgView.setMarginBottom(bottomIconView.getViewHeight());
        roomMsgView.setRoomTemMsgs(getMsgItems());
        normalFlyMsgView.resume();
        normalFlyMsgView.setBottomY(roomMsgView.getMsgTop());
        normalFlyMsgView.setTopY(DisplayUtil.getViewBottomY(topLayout));
        showingGiftRL.resume();
        showingGiftRL.setGiftHeight(roomMsgView.getMsgTop());
        serviceRedPackLayout.attach();
        redPackLayout.attach();
        floatAdvFL.setActivity(this);
        floatAdvFL.showAdvList(roomInfo.img_list);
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
        // Gift animation follows the user's cached setting.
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
        // The shouhu count from roomInfo is pushed through onRoomUIChange.
        getRoomUiInfoChangeData().shouhunum = roomInfo.allGuardNum();
        getRoomUiInfoChangeData().post();
        if (firstMarqueeFlyView != null) {
            firstMarqueeFlyView.resume();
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
        // Opens the ROOMPRIVATEACTIVITY route with no extras.
        ActivityRouter.getRoute("ROOMPRIVATEACTIVITY").startActivity(this, null);
    }

    final boolean isSpecialMode() {
        // True when any of the special mode flags is on.
        return audioMode || gameMode || pkMode || teamPkMode || lianMaiMode || multiMicMode || marryMode || ktvMode || partyMode || blindDateMode;
    }

    final void refreshMicWaitUsers() {
        if (micWaitUserRL != null) {
            micWaitUserRL.setAnchor(isAnchor);
            // Admins and the room owner may manage the waiting list.
            micWaitUserRL.setAdmin(isCurrentUserAdmin() || isCurrentUserOwner());
            micWaitUserRL.setUser(micWaitUsers);
        }
    }

    // True when a link view is visible or one of the link modes is on
    private boolean isLinkViewShowing() {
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
        // When none of the three views is visible, a link or seat mode flag still counts.
        if (!showing) {
            return teamPkMode || lianMaiMode || multiMicMode || marryMode || partyMode || ktvMode || blindDateMode;
        }
        return showing;
    }

    final void showMoreFunctionDialog() {
        if (moreFunctionDialog == null) {
            moreFunctionDialog = new MoreFunctionDialog(this);
            moreFunctionDialog.setLandscape(false);
            moreFunctionDialog.setCategory(0);
            moreFunctionDialog.setListener(new MoreFunctionListener(this));
        }
        // The animation and sound switches are read from the gift view each time, and a host gets
        // the extra role.
        moreFunctionDialog.setAnimateOn(luxGiftView.isGiftAniOn());
        moreFunctionDialog.setGiftMusicOn(luxGiftView.isGiftSoundOn());
        moreFunctionDialog.setRole(isAnchor ? MoreFunctionDialog.ROLE_EXTRA : MoreFunctionDialog.ROLE_COMMON);
        moreFunctionDialog.show();
    }

    final boolean isTeamPk() {
        // Only pk_type 1 counts; with no start info the answer is false.
        if (teamPkStartInfo == null) {
            return false;
        }
        return teamPkStartInfo.pk_type == 1;
    }

    final void showTemMsgDialog() {
        if (temMsgDialog == null) {
            temMsgDialog = new TemMsgDialog(this);
            temMsgDialog.setRoomUserId(roomInfo.userid);
        }
        temMsgDialog.setMsgs(getMsgItems());
        temMsgDialog.show();
    }

    private void loadCoverImage() {
        // The load is skipped until the views are bound.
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

    private void sendVideoCoverChange() {
        if (videoCoverChangeData == null) {
            videoCoverChangeData = new VideoCoverChangeData();
        }
        EventBus.getDefault().post(videoCoverChangeData);
    }

    final void exitRoom() {
        // Loads the room's admin ids and shows the admin list.
        roomDataHelper.loadAdmins(adminIds, roomNumber);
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
     * With an empty download address the player is left untouched.
     */
    final void preparePlayer() { //执行播放
        if (isAnchor) {
            //主播不用考虑播放
            return;
        }
        if (StringUtil.isEmptyOrNull(roomInfo.download_video_add)) {
            return;
        }
        if (pendingRetry > 0) {
            // 已播放过时，先调用reset再重新传递播放地址
            stopPlayer();
            playerView.reset();
        }
        String dataSource = roomInfo.download_video_add;
        {
            try {
                playerView.setDataSource(dataSource);
            } catch (IOException e) {
            }
        }
        // When the whitelist status is 12, hardware decoding is used if the device supports H.264
        // or H.265; otherwise the default decode mode stays.
        if (KSYHardwareDecodeWhiteList.getInstance().getCurrentStatus() == 12) {
            if (KSYHardwareDecodeWhiteList.getInstance().supportHardwareDecodeH264()) {
                playerView.setDecodeMode(KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_HARDWARE);
            }
            if (KSYHardwareDecodeWhiteList.getInstance().supportHardwareDecodeH265()) {
                playerView.setDecodeMode(KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_HARDWARE);
            }
        }
        playerView.setVideoScalingMode(2);
        playerView.setTimeout(5, 30);
        // The player is prepared asynchronously; the prepared and size listeners set in
        // bindClickListeners continue from there.
        playerView.prepareAsync();
        // Marks the player as having been handed a source, which is the condition the reset branch
        // above tests on the next call; stopPlayer leaves it set.
        pendingRetry = 1;
    }

    /**
     * Opens the room input (with the keyboard) over the bottom icons.
     */
    final void showEditView() {
        roomEditView.showEdit();
        syncEditContent();
    }

    final void syncEditContent() {
        // Keeps the keyboard popup attached to the room input's text field.
        if (editDialog != null) {
            editDialog.attachEditText(roomEditView.getEt_content());
        }
    }

    final void showChouJiangGame() {
        // Opens the game view's openChoujiang page for this room.
        if (chouJiangGameView != null) {
            chouJiangGameView.openChoujiang(this, roomNumber);
        }
    }

    private void stopStreaming() {
        // Stops the push but keeps the camera and the channel.
        if (agoraHelper != null) {
            flipped = true;
            agoraHelper.getStreamer().stopStream();
        }
    }

    private boolean hasOverlayOpen() {
        // && binds tighter than ||, so the null check guards marryFlag only; any of the later
        // three flags alone gives true.
        return marryLoveView != null && marryFlag
                || isMarryStarted
                || isGiftMenuShown
                || isInvited;
    }

    final void closeChouJiangGame() {
        // Calls openZadan on the same game view.
        if (chouJiangGameView != null) {
            chouJiangGameView.openZadan(this, roomNumber);
        }
    }

    final void releaseCameraViews() {
        // Runs only with the camera up. The player view shows again, the channel is left, the
        // preview stops, and the GL view is paused, removed and dropped. Side surfaces go, the
        // mask hides, the flag clears and the settings observer is removed, so repeated calls do
        // nothing.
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
            glSurfaceView = null;
            cameraReady = false;
            unregisterSettingsObserver();
        }
    }

    final boolean isAudioUserViewShowing() {
        return audioUserView != null && audioUserView.isShowing();
    }

    private void pauseStreaming() {
        // The pushed picture repeats its last frame while paused, and resumeAgoraAndService undoes
        // this. A host also pauses the live on both channels.
        if (agoraHelper != null && agoraHelper.isJoined()) {
            agoraHelper.getStreamer().setEnableRepeatLastFrame(true);
            agoraHelper.getStreamer().onPause();
            agoraHelper.getStreamer().stopCameraPreview();
        }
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
        }
    }

    // 两个条件都就绪后只初始化一次
    private void initIfReady() {
        // liveViewInflated comes from the pager's live page and layoutReady from onLayoutReady, in
        // either order. readyHandled stops a second run if the page is built again.
        if (!liveViewInflated || !layoutReady || readyHandled) {
            return;
        }
        readyHandled = true;
        // Views must be bound before the touch parent, info and listeners use them; onRoomStart
        // then counts toward the room start.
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

    private void releaseResources() {
        // Prepares to leave for another room: admins are loaded, the player is stopped and
        // released, and both channels are released.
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

    private void exitIfNotLiving() {
        // A room that is not living is handled as if the anchor left.
        if (roomInfo != null && !roomInfo.isLiving()) {
            onAnchorLeft();
        }
    }

    final void sendRandomEmoji() {
        // A random dice or bomb item is sent through both channels; an empty list sends nothing.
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

    private void updateAvatarImage() {
        if (avatarBadgeImage != null) {
            // With no badge URL the badge is hidden.
            if (StringUtil.isEmptyOrNull(roomInfo.avatar_rb)) {
                avatarBadgeImage.setVisibility(View.INVISIBLE);
            } else {
                String imgUrl = roomInfo.avatar_rb;
                ImageLoader.loadImage(this, avatarBadgeImage, ApiUrl.absoluteUrl(imgUrl));
                avatarBadgeImage.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initRoomService() {
        // Order matters: cover, player settings and widgets come first. Then both channels get the
        // same source, nickname, host, room, token and ids and connect. Playback starts last,
        // followed by loading the anchor's details.
        showCoverImage();
        loadCoverImage();
        initStreamer();
        initRoomViews();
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

    private ExecutorService getThreadPool() {
        // Created on first use; after onDestroy clears the field, a new pool would be made.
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
            // The icon is visible only when the loaded user's role is 4.
            if (4 == currentUser.getUserRole()) {
                centerIcon.setVisibility(View.VISIBLE);
                return;
            }
            centerIcon.setVisibility(View.INVISIBLE);
        }
    }

    private void resumeViews() {
        // Runs when the service is ready again: the camera and live resume, then the web panel,
        // gift view and marquees.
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

    private NotifyUserData getNotifyUserData() {
        // One shared object, given the current user cache on each use.
        if (notifyUserData == null) {
            notifyUserData = new NotifyUserData();
        }
        notifyUserData.userCache = userCache;
        return notifyUserData;
    }

    private boolean isLianMaiPkActive() {
        // The seat maps use the link view while it exists and a team PK phase is on.
        return lianMaiPkView != null && (audienceLianMai || isLinkPending || isLianMaiLinking);
    }

    private void registerSettingsObserver() {
        // Registered once on all system settings including descendants; unregisterSettingsObserver
        // clears the field so it can be registered again.
        if (settingsObserver == null) {
            settingsObserver = new SettingsObserver(this, null);
            this.getApplicationContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, settingsObserver);
        }
    }

    private RoomUIInfoChangeData getRoomUiInfoChangeData() {
        // One shared event whose fields keep their last values, so each post carries every count
        // set so far.
        if (roomUiInfoChangeData == null) {
            roomUiInfoChangeData = new RoomUIInfoChangeData();
        }
        return roomUiInfoChangeData;
    }

    private void loadAnchorUser() {
        // The result arrives through onUserInfoResult, and only when the role icon is bound.
        if (centerIcon != null) {
            if (userInfoLoader == null) {
                userInfoLoader = new UserInfoManager(getApplication());
            }
            userInfoLoader.fetchUserDetail(roomInfo.userid);
        }
    }

    private void recycleBitmaps() {
        // Each bitmap is recycled if still live and its field cleared, so later checks find null.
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
        // One shared message object, reused for each verbose line built here.
        if (verboseInfo == null) {
            verboseInfo = new VerboseInfo();
        }
        return verboseInfo;
    }

    private void clearTouches() {
        // Ends the gesture by clearing the direction and the point list.
        touchActive = false;
        horizontalDragging = false;
        panelScrolling = false;
        swipingUp = false;
        swipingDown = false;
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
        // One shared object for pause events.
        if (videoPauseData == null) {
            videoPauseData = new VideoPauseData();
        }
        return videoPauseData;
    }

    private void clearRoomUrls() {
        // Empty game and bottom URLs are pushed to the web panel.
        roomInfo.game_url = "";
        roomInfo.bottom_url = "";
        roomWebView.setRoomInfo(roomInfo);
    }

    private void destroyWidgets() {
        // Each widget lets go of its resources or its bus registration.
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
        // Opens the JOINFGACTIVITY route with the room number and the anchor's id.
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", roomNumber);
        intent.putExtra("USERID", roomInfo.userid);
        ActivityRouter.getRoute("JOINFGACTIVITY").startActivity(this, intent);

    }

    final void resetLayout() {
        // Zeros and a null list take the cancel branch, which closes an open gift or game panel.
        handleVerticalSwipeUp(0.0F, 0.0F, null);
    }

    private void unregisterSettingsObserver() {
        if (settingsObserver != null) {
            this.getApplicationContext().getContentResolver().unregisterContentObserver(settingsObserver);
            settingsObserver = null;
        }
    }

    final void openGuiZuActivity() {
        // Opens the GUIZUACTIVITY route for this room.
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", roomNumber);
        ActivityRouter.getRoute("GUIZUACTIVITY").startActivity(this, intent);
    }

    final void resetTouch() {
        // Zeros and a null list take the cancel branch of the down handler. That sets the anchor
        // as gift target when none is chosen and opens the panel if it is closed.
        handleVerticalSwipeDown(0.0F, 0.0F, null);
    }

    // Sizes the message list and red packs to the space below the lowest visible interaction panel
    final void adjustBottomLayout() {
        // The first visible of the link, marry and audio views sets bottomY, and its distance to
        // the screen bottom is the message height. Example: screen 1920 and link view bottom 1100
        // give 820, which is then capped to a third of the screen, 639.
        int redPackY = 0;
        int bottomY;
        int msgHeight;
        if (lianMaiPkView != null && lianMaiPkView.getVisibility() == View.VISIBLE) {
            bottomY = DisplayUtil.getViewBottomY(lianMaiPkView);
            msgHeight = ScreenCache.getCache(getApplication()).screenHeight - bottomY;
        } else {
            bottomY = 0;
            msgHeight = 0;
        }
        if (marryLoveView != null && msgHeight == 0 && marryLoveView.getVisibility() == View.VISIBLE) {
            bottomY = DisplayUtil.getViewBottomY(marryLoveView.getBottomView());
            msgHeight = ScreenCache.getCache(getApplication()).screenHeight - bottomY;
        }
        if (audioUserView != null && msgHeight == 0 && audioUserView.getVisibility() == View.VISIBLE) {
            bottomY = DisplayUtil.getViewBottomY(audioUserView);
            msgHeight = ScreenCache.getCache(getApplication()).screenHeight - bottomY;
        }
        // The PK bar counts only when no seat view did. Collapsed, or with pkState at most 0, the
        // height falls back to the cap; otherwise red packs sit under the bar.
        if (pkValueView != null && msgHeight == 0 && pkValueView.getVisibility() == View.VISIBLE) {
            if (pkValueView.isCollapsed() || pkState <= 0) {
                msgHeight = 0;
            } else {
                redPackY = DisplayUtil.getViewBottomY(pkValueView.getBottomView());
                msgHeight = ScreenCache.getCache(getApplication()).screenHeight - redPackY;
            }
        } else {
            // Otherwise red packs follow the seat view's bottom, or 0 when there is none.
            redPackY = bottomY;
        }
        if (redPackLayout != null) {
            redPackLayout.setTranslationY(redPackY);
        }
        if (serviceRedPackLayout != null) {
            serviceRedPackLayout.setTranslationY(redPackY);
        }
        int maxHeight = (int) (ScreenCache.getCache(getApplication()).screenHeight * 0.333F);
        // Both 0 and a height above the cap become a third of the screen height.
        if (msgHeight == 0 || msgHeight > maxHeight) {
            msgHeight = maxHeight;
        }
        if (roomMsgView != null) {
            roomMsgView.setMsgHeight(msgHeight, true);
            if (normalFlyMsgView != null) {
                normalFlyMsgView.setBottomY(roomMsgView.getMsgTop());
            }
        }
    }

    final void openLiveActivity() {
        // Opens the KAISHOUHUACTIVITY route for this room.
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", roomNumber);
        ActivityRouter.getRoute("KAISHOUHUACTIVITY").startActivity(this, intent);
    }

    final void fadeOutCover() {
        // Fades the cover to transparent over 500 ms, with CoverFadeListener following the
        // animation.
        if (fadingOut) {
            return;
        }
        backgroundImage.animate().alpha(0f).setDuration(500).setListener(new CoverFadeListener(this));
    }

    private void resumeAgoraAndService() {
        // The camera resumes and stops repeating its last frame; a host resumes the live on both
        // channels.
        if (agoraHelper != null && cameraReady) {
            agoraHelper.getStreamer().startCameraPreview();
            agoraHelper.getStreamer().onResume();
            agoraHelper.getStreamer().setEnableRepeatLastFrame(false);
        }
        if (isAnchor) {
            if (RoomService.isRunning()) {
                RoomService service = RoomService.getInstance();
                service.resumeLive();
            }
            if (connectHelper != null) {
                connectHelper.resumeLive();
            }
        }
    }

    private void updateCoverImage() {
        // avatarBitmap is the close cover. While the anchor is away, the pull stops and the cover
        // shows; otherwise the pull restarts when coverVisible and the cover clears. Without the
        // bitmap only a load starts.
        if (avatarBitmap != null) {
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
        // Wires every click and widget listener. The keyboard popup is created here, so each call
        // makes a new one.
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
        // The gesture layer receives all touches for the swipe and tap logic in onTouch.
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

        // The player's size and prepared callbacks continue the pull that preparePlayer started.
        playerView.setOnVideoSizeChangedListener(new VideoSizeChangedListener(this));
        playerView.setOnPreparedListener(new PlayerPreparedListener(this));

        roomWebView.setListener(new RoomWebListener(this));
        bottomIconView.setListener(new BottomIconListener(this));

        roomMsgView.setListener(new RoomMsgListener(this));
        roomGiftView.setListener(new RoomGiftListener(this));

        editDialog = new KeyboardPopup(this);
        editDialog.setListener(new EditPopupListener(this));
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
        // Same pattern as updateCoverImage, but with coverBitmap on the pause view and
        // anchorPausedFlag as the switch.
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
            loadUserInfo();
        }
    }

    final void removeAdvView() {
        // The follow tip is removed and forgotten, so showAdvView could add it again.
        if (advView != null) {
            rootLayout.removeView(advView);
            advView = null;
        }
    }

    private void openUserInfoActivity() {
        // Opens the USERINFOACTIVITY route for the anchor with a right-to-left transition.
        Intent intent = new Intent();
        intent.putExtra("USERID", roomInfo.userid);
        ActivityRouter.getRoute("USERINFOACTIVITY").startActivity(this, intent);
        overridePendingTransition(com.bratetix.commonapp.R.anim.activity_in_rtl,
                com.bratetix.commonapp.R.anim.activity_out_stay);
    }

    final void updateCoverVisibility() {
        // When coverVisible is false the pull stops and the close cover shows. When it is true the
        // pull restarts unless the anchor paused. Without the bitmap, the room details are loaded.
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
        // Loads the room cover into the full-screen background.
        ImageLoader.loadImage(this, backgroundImage, ApiUrl.absoluteUrl(getCoverUrl()));
        backgroundImage.setVisibility(View.VISIBLE);
    }

    final void unfavorite() {
        // Local unfollow, then checkMobileData.
        roomInfo.isfav = "0";
        checkMobileData();
    }

    final void resetForNewRoom() {
        // Ends a team PK. The link view resets and the messages are laid out again, and the seats
        // are emptied but the host is kept. The host's channel returns to its own room while a
        // viewer goes back to pulling. Then the PK state and flags are cleared.
        if (lianMaiPkView != null) {
            lianMaiPkView.reset();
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
            // The player is prepared before the camera is released.
            preparePlayer();
            releaseCameraViews();
        }
        hideCoverImages();
        this.teamPkStartInfo = null;
        this.audienceLianMai = false;
        this.isLinkPending = false;
        this.isLianMaiLinking = false;
        layoutVideoView();
        micOn = true;
    }

    private void showBottomMask() {
        bottomBarView.setVisibility(View.VISIBLE);
    }

    final void resumeVoicing() {
        // Each active seat view where this user sits shows voicing and turns the mic icon on.
        // Agora is unmuted in every case.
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
        // Skipped for followed rooms and while the anchor is away. The tip is created once, and
        // AdvTimeoutTask is scheduled 10 s later.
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
            postDelayed(new AdvTimeoutTask(this), 10000);
            advView.setListener(new AdvViewListener(this));
        }
    }

    // Fills the PK bar from the running PK, or from the PK result while the punish time runs
    private void updatePkView(String winnerNumber) {
        computeVideoLayout();
        computeScreenSizes();
        // During a running PK the bar's colour follows this room's side, and pcNumber becomes the
        // opponent's room number.
        if (pkStarted) {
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
                    pkMuteView.setUserInfo(pkStartInfo.to_userid, pkStartInfo.to_nickname);
                } else {
                    pkMuteView.setUserInfo(pkStartInfo.from_userid, pkStartInfo.from_nickname);
                }
            }
            pkValueView.setDoubleTime(pkStartInfo.double_time);
            pkValueView.setLevelImages(pkStartInfo.from_level_image, pkStartInfo.to_level_image);
            initLayoutAndShow();
            // Remaining ms = time × 1000 − elapsed. Time "300" read 20 s after the start gives
            // 280000.
            long currentMS = DateUtil.getCurrentMS();
            Long pkTime = Long.valueOf(pkStartInfo.time);
            pkValueView.startPkCountDown(pkTime.longValue() * 1000L - (currentMS - pkStartTime));
        } else {
            // After a PK the bar is set up only if it is not yet initialised; values, users and
            // the result are set every time.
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
                        pkMuteView.setUserInfo(pkEndInfo.to_userid, pkEndInfo.to_nickname);
                    } else {
                        pkMuteView.setUserInfo(pkEndInfo.from_userid, pkEndInfo.from_nickname);
                    }
                }
                initLayoutAndShow();
            }
            pkValueView.setValues(pkEndInfo.fromvalue, pkEndInfo.tovalue);
            pkValueView.setUsers(pkEndInfo.usersfrom, pkEndInfo.usersto);
            pkValueView.setLevelImages(pkEndInfo.from_level_image, pkEndInfo.to_level_image);
            // A winner matching neither room marks neither side.
            if (winnerNumber.equals(pkEndInfo.from)) {
                pkValueView.showResult(true, false);
            } else if (winnerNumber.equals(pkEndInfo.to)) {
                pkValueView.showResult(false, true);
            } else {
                pkValueView.showResult(false, false);
            }
            // Punish time defaults to 120000 ms. Time "180" read 30 s after the end gives 150000.
            long remainTime = 120000L;
            if (!StringUtil.isEmptyOrNull(pkEndInfo.time)) {
                long currentMS = DateUtil.getCurrentMS();
                remainTime = Long.valueOf(pkEndInfo.time) * 1000L - (currentMS - pkEndTime);
            }
            pkValueView.startPunishCountDown(remainTime);
        }
        // The two help images show along with the bar.
        if (coverImageTwo != null) {
            coverImageTwo.setVisibility(View.VISIBLE);
        }
        if (bottomCoverView != null) {
            bottomCoverView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Pager mode binds only the pager now; the live views come later with its middle page.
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
        // Single mode fills in the info now; pager mode does it in initIfReady.
        if (!hasPendingInit) {

            refreshRoomInfo();

        }

    }

    @Override
    protected void setRoomLayout(Bundle savedInstanceState) {
        // With no room above or below, the plain layout is used; either neighbour brings the pager
        // layout.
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
        // In pager mode the pager becomes scrollable and this is one of the two conditions
        // initIfReady waits for; otherwise the input parent listens for the keyboard.
        if (hasPendingInit) {
            bindTouchParent(verticalViewPager);
            layoutReady = true;
            initIfReady();
        } else {
            bindTouchParent(editParentView);
        }
    }

    @Override
    protected void onServiceReady() {
        super.onServiceReady();
        // If onRoomStart has already run, this second bump starts the room.
        lastState++;
        if (lastState > 1) {
            initRoomService();
        }

        // The first bump only counts; each later readiness resumes the views.
        pendingPkMode++;
        if (pendingPkMode > 1) {
            resumeViews();
        }
    }

    @Override
    public void onZhuChiUpdated() {
        super.onZhuChiUpdated();

        // This user no longer hosts. isSelf records whether it did, so onZhuChiChanged stops its
        // push.
        boolean wasAnchor = isAnchor;
        isAnchor = false;

        if (zhuChiChangeData == null) {
            zhuChiChangeData = new ZhuChiChangeData();
        }

        zhuChiChangeData.isXiaMai = true;
        zhuChiChangeData.isSelf = wasAnchor;
        EventBus.getDefault().post(zhuChiChangeData);
    }

    private void resetViewState() {
        // Marry
        if (marryLoveView != null) {
            marryLoveView.reset();
            adjustBottomLayout();
        }
        // AudioAUser
        if (audioUserView != null) {
            audioUserView.reset();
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
        // Made once with its listener; the room number is set before each show.
        if (gameDialog == null) {
            gameDialog = new GameListDialog(this);
            gameDialog.setSelectListener(new GameDialogListener(this));
        }
        gameDialog.setRoomNumber(roomNumber);
        gameDialog.show();
    }

    final void loadGuiZuList() {
        // Shows the guizu list for this room when the view exists.
        if (guiZuListView != null) {
            guiZuListView.showGuiZu(roomNumber);
        }
    }

    @Override
    public void onTeamPkReady() {
        super.onTeamPkReady();

        // The start info is dropped and the ready flag set before the post.
        teamPkStartInfo = null;
        teamPkReady = true;
        teamPkStarted = false;

        if (teamPkReadyData == null) {
            teamPkReadyData = new TeamPKReadyData();
        }

        EventBus.getDefault().post(teamPkReadyData);
    }

    @Override
    public void onPkUpdated() {
        super.onPkUpdated();
        // Sets the marry ready flag and clears isInvited, then posts MarryReadyData.
        isInvited = false;
        marryFlag = true;
        if (marryReadyData == null) {
            marryReadyData = new MarryReadyData();
        }
        EventBus.getDefault().post(marryReadyData);
    }

    @Override
    public void onMarryUpdated() {
        // The marry round moves from ready to started.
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
        // The notice is stored and ZhuChiPushData posted; onGetRoomPushAdded acts for the host
        // only.
        this.notice = notice;
        if (zhuChiPushData == null) {
            zhuChiPushData = new ZhuChiPushData();
        }
        EventBus.getDefault().post(zhuChiPushData);
    }

    @Override
    public void onFollowChanged() {
        // Posts the pay end tip.
        super.onFollowChanged();
        if (payEndTipData == null) {
            payEndTipData = new PayEndTipShowData();
        }
        EventBus.getDefault().post(payEndTipData);
    }

    void onFavChanged(String isfav, String roomid, String guestname) {
        // The follow request goes through both channels. For this room, the follow state, the card
        // and the mobile data check update at once.
        if (RoomService.hasInstance()) {
            RoomService.getInstance().updateFollow(roomid, guestname);
        }
        RoomService service = connectHelper;
        if (service != null) {
            service.updateFollow(roomid, guestname);
        }

        if (roomNumber.equals(roomid)) {
            roomInfo.isfav = "1";
            refreshFollowView();
            userCardRL.setFollowed(true);
            checkMobileData();
        }
    }

    @Override
    public void onBanner(String num) {
        super.onBanner(num);
        // num is stored as the guizu count, and the guizu users reload.
        getRoomUiInfoChangeData().guizunum = num;
        getRoomUiInfoChangeData().post();
        if (guiZuListView != null) {
            guiZuListView.refreshGuiZuUsers();
        }
    }

    @Override
    public void onGameUpdated() {
        super.onGameUpdated();
        // The shouhu and mixed lists reload.
        if (shouHuListView != null) {
            shouHuListView.reload();
        }
        if (mixUserListView != null) {
            mixUserListView.refreshList();
        }
    }

    @Override
    public void onTitleChanged(String pos) {
        super.onTitleChanged(pos);
        // The active seat view maps pos to a seat index; with none active, index 0 is used. Status
        // "1" is stored.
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
        micStatusMap2.put(index, "1");
        EventBus.getDefault().post(teamPkMicStatusData);
    }

    @Override
    public void onRoomTipUpdate(String pos) {
        super.onRoomTipUpdate(pos);
        // Same mapping as onTitleChanged, storing status "-1".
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

        // Posts MarryOverData, which resets the marry state.
        if (marryOverData == null) {
            marryOverData = new MarryOverData();
        }
        EventBus.getDefault().post(marryOverData);
    }

    @Override
    public void onLianMaiUpdated() {
        super.onLianMaiUpdated();
        // Refreshes the day task.
        if (dayTaskFloatView != null) {
            dayTaskFloatView.refresh();
        }
    }

    @Override
    public void onSignatureChanged(String id) {
        super.onSignatureChanged(id);
        // id is stored and shown as the view count.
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
        // Sets the avatar badge URL and refreshes through onRoomUIChange.
        roomInfo.avatar_rb = cover;
        getRoomUiInfoChangeData().post();
    }

    @Override
    public void onOtoUpdated() {
        super.onOtoUpdated();
        // Posts TeamPkOverData, which ends the team PK in onTeamPKOver.
        if (teamPkOverData == null) {
            teamPkOverData = new TeamPkOverData();
        }
        EventBus.getDefault().post(teamPkOverData);

    }

    @Override
    public void onPayUpdated() {
        super.onPayUpdated();
        // Marks the video on; VideoResumeRunnable is scheduled 2000 ms later.
        getVideoPauseData().isOn = true;
        postDelayed(new VideoResumeRunnable(this), 2000L);
    }

    @Override
    public void onMsgUpdated() {
        super.onMsgUpdated();
        // Marks the video paused and posts at once.
        getVideoPauseData().isOn = false;
        EventBus.getDefault().post(getVideoPauseData());
    }

    @Override
    protected void onSelfWelcomed() {
        super.onSelfWelcomed();
        // SelfWelcomeRunnable is scheduled 10 s after this user's own welcome.
        postDelayed(new SelfWelcomeRunnable(this), 1000 * 10);
    }

    @Override
    protected void onAnchorWelcomed() {
        super.onAnchorWelcomed();
        // The anchor is back; AnchorBackRunnable is scheduled 2 s later.
        getAnchorLeaveData().isLeave = false;
        postDelayed(new AnchorBackRunnable(this), 2000L);
    }

    @Override
    protected void onAnchorLeft() {
        super.onAnchorLeft();
        // The anchor has left and the close cover is shown through onAnchorLeaveStatus.
        getAnchorLeaveData().isLeave = true;
        EventBus.getDefault().post(getAnchorLeaveData());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Pager mode builds three pages and opens the middle one; single mode counts a room start.
        userCache = UserCache.getInstance().getCache();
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

    @Override
    protected void initPageListener(Bundle savedInstanceState) {
        super.initPageListener(savedInstanceState);
        // Pager mode listens for page selection; single mode wires the clicks now.
        if (hasPendingInit) {
            verticalViewPager.setOnPageChangeListener(this);
        } else {
            bindClickListeners();
        }
    }

    final void onUserClick(String speakUserId) {
        // An ordinary user not seated gets the settings dialog when tapping a free, unlocked,
        // non-host seat. Admins or the owner tapping the host seat request the mic if not seated,
        // and tapping any other seat opens the seat manage dialog.
        if (!isAdminUser(userCache.userid) && !isRoomOwner(userCache.userid)) {
            if (!AudioAUserView.HOST_SEAT.equals(speakUserId)
                    && !audioUserView.isOnMic()
                    && !audioUserView.isSeatLocked(speakUserId)) {
                showSettingDialog();
            }
        } else if (AudioAUserView.HOST_SEAT.equals(speakUserId)) {
            if (!audioUserView.isOnMic()) {
                if (RoomService.hasInstance()) {
                    RoomService.getInstance().requestMic();
                }
                RoomService service = connectHelper;
                if (service != null) {
                    service.requestMic();
                }
            }
        } else {
            if (manageDialog == null) {
                manageDialog = new MaiweiManageDialog(this);
                manageDialog.setListener(new MaiweiManageListener(this));
            }
            manageDialog.setUnlocked(!audioUserView.isSeatLocked(speakUserId));
            manageDialog.setRoomUserId(speakUserId);
            manageDialog.setShangmaiHidden(audioUserView.isOnMic());
            manageDialog.show();
        }
    }

    void showTipDialog(String tip) {
        // Made once and shared with onShowPayModeEnd.
        if (tipDialog == null) {
            tipDialog = new TipDialog(this);
        }
        tipDialog.setMessage(tip);
        tipDialog.show();
    }

    final void switchToRoom(String targetRoom, String source) {
        releaseResources();
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", targetRoom);
        intent.putExtra("ROOMQUICKSKIP", true);
        // A missing source is recorded as coming from a fly message.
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
        // Opens the ROOMCHATACTIVITY route for the given user.
        Intent intent = new Intent();
        intent.putExtra("USERID", userId);
        intent.putExtra("NICKNAME", nickname);
        ActivityRouter.getRoute("ROOMCHATACTIVITY").startActivity(this, intent);
    }

    @Override
    public void onLiveStart() {
        super.onLiveStart();
        // The room is entered on both channels.
        if (RoomService.hasInstance()) {
            RoomService.getInstance().enterRoom(roomNumber);
        }

        RoomService service = connectHelper;
        if (service != null) {
            service.enterRoom(roomNumber);
        }
    }

    private void changeRoom(String liveAddress) {
        // With the camera up and a new address, the channel is left and rejoined 1 s later by
        // RestartPullRunnable. Without the camera, playback restarts.
        if (cameraReady) {
            if (!liveAddress.equals(currentPlayUrl)) {
                currentPlayUrl = liveAddress;
                agoraHelper.leaveChannel();
                postDelayed(new RestartPullRunnable(this), 1000L);
            }
        } else {
            startPlayback(liveAddress);
        }
    }

    private void hideCoverImages() {
        // Clears the pictures above and below the linked area and the extra marry picture.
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
        // The close-cover bitmap is ready, so the anchor-leave cover updates.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseBitmapData(ScreenBgBitmapData data) {
        // The screen background bitmap is applied; during or after a PK the bar shows again.
        coverImageView.setImageBitmap(coverBitmap);
        if (pkRunning || bgPending) {
            initLayoutAndShow();
        }
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        // When RoomService.started, resumeViews waits for the second bump of pendingPkMode and a
        // service instance; otherwise it resumes at once.
        if (RoomService.started) {
            pendingPkMode++;
            if (RoomService.hasInstance() && pendingPkMode > 1) {
                resumeViews();
            }
        } else {
            resumeViews();
        }
    }

    // Moves the bottom icons, messages and the open game or gift panel by the given offset
    private void adjustBottomViews(float offset) {
        // Live drag during a downward swipe. The panel's offset is its height plus the drag, so
        // 600 + 120 = 720. The bottom icons and messages move with it only while that panel is
        // showing.
        if (roomWebView.isWebShowing()) {
            if (bottomPanelOpen) {
                if (bottomIconView.isGameShown()) {
                    if (roomWebView.isGamePanelOpen()) {
                        bottomIconView.offsetY(offset);
                        roomMsgView.offsetY(offset);
                    }
                    roomWebView.offsetY(roomWebView.getGameHeight() + offset);
                } else if (bottomIconView.isGiftShown()) {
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

    private void setScrollEnabled(boolean flag) {
        // Pager only.
        if (verticalViewPager != null) {
            verticalViewPager.setCanScroll(flag);
        }
    }

    private void setTopIconVisible(boolean visible) {
        // Does nothing until the audio background view is bound.
        if (audioViewBgView == null) {
            return;
        }
        if (visible) {
            audioViewBgView.setVisibility(View.VISIBLE);
        } else {
            audioViewBgView.setVisibility(View.INVISIBLE);
        }
    }

    private void bindViews(FrameLayout rootLayout) {
        // Field names differ from the view ids. rightIcon is iv_close, leftLayout pointLL,
        // bottomPanel shouhuLL, bottomLayout renqiLL, bottomBarView tv_duankai, centerIcon
        // iv_ys_mall and bottomImage iv_fansgroup. roomNumberView and roomNumberText share one
        // view, as do countText and totalPointText.
        this.rootLayout = rootLayout;
        glViewLayout = (FrameLayout) rootLayout.findViewById(R.id.glViewFL);
        playerView = (KSYTextureView) rootLayout.findViewById(R.id.vv_live);
        backgroundImage = (ImageView) rootLayout.findViewById(R.id.iv_cover);
        rightIcon = (ImageView) rootLayout.findViewById(R.id.iv_close);
        roomNumberView = (TextView) rootLayout.findViewById(R.id.tv_roomnumber);
        hintText = (TextView) rootLayout.findViewById(R.id.tv_viewnum);
        userNumberNameText = (TextView) rootLayout.findViewById(R.id.tv_haomapre);
        roomNumberText = (TextView) rootLayout.findViewById(R.id.tv_roomnumber);
        roomGiftView = (RoomGiftRL) rootLayout.findViewById(R.id.roomgiftRL);
        bottomIconView = (RoomBottomIconView) rootLayout.findViewById(R.id.bottomIconView);
        roomEditView = (RoomEditView) rootLayout.findViewById(R.id.roomEditView);
        editParentView = (EditParentView) rootLayout.findViewById(R.id.editParentView);
        roomWebView = (RoomWebRL) rootLayout.findViewById(R.id.roomWebRL);
        contentRL = (RelativeLayout) rootLayout.findViewById(R.id.roomviewRL);
        touchView = rootLayout.findViewById(R.id.touchView);
        periscopeLayout = (PeriscopeLayout) rootLayout.findViewById(R.id.heartPL);
        roomMsgView = (RoomMsgRL) rootLayout.findViewById(R.id.roomMsgRL);
        topLayout = (LinearLayout) rootLayout.findViewById(R.id.roomnumberLL);
        bottomLayout = (LinearLayout) rootLayout.findViewById(R.id.renqiLL);
        normalFlyMsgView = (NormalFlyMsgView) rootLayout.findViewById(R.id.roomFlyMsgFL);
        // Looked up in the activity, not in rootLayout.
        marqueeTextView = (AlwaysMarqueeTextView) findViewById(R.id.tv_send_gift_msg);
        showingGiftRL = (ShowingGiftRL) rootLayout.findViewById(R.id.showingGiftRL);
        luxGiftView = (LuxGiftView) rootLayout.findViewById(R.id.luxGiftView);
        shouHuLuxView = (ShouHuLuxView) rootLayout.findViewById(R.id.shouhuLuxView);
        actionRL = (RelativeLayout) rootLayout.findViewById(R.id.parentRL);
        userCardRL = (UserCardRL) rootLayout.findViewById(R.id.userCardRL);
        adminUserRL = (AdminUserRL) rootLayout.findViewById(R.id.adminUserRL);
        blackUserRL = (BlackUserRL) rootLayout.findViewById(R.id.blackUserRL);
        redPackLayout = (RedPackFramLayout) rootLayout.findViewById(R.id.redpackFL);
        serviceRedPackLayout = (ServiceRedPackFramLayout) rootLayout.findViewById(R.id.serviceredpackFL);
        faHongBaoRL = (FaHongBaoRL) rootLayout.findViewById(R.id.faHongBaoRL);
        floatAdvFL = (FloatAdvFL) rootLayout.findViewById(R.id.floatAdvFL);
        leftLayout = rootLayout.findViewById(R.id.pointLL);
        bottomPanel = (LinearLayout) rootLayout.findViewById(R.id.shouhuLL);
        leftText = (TextView) rootLayout.findViewById(R.id.tv_shouhunum);
        countText = (TextView) rootLayout.findViewById(R.id.tv_point);
        pointNameText = (TextView) rootLayout.findViewById(R.id.tv_pointname);
        totalPointText = (TextView) rootLayout.findViewById(R.id.tv_point);
        anchorLayout = (RelativeLayout) rootLayout.findViewById(R.id.anchorRL);
        anchorNameView = (TextView) rootLayout.findViewById(R.id.tv_anchorname);
        anchorFollowStatusView = rootLayout.findViewById(R.id.tv_anchor_follow_status);
        anchorShouHuView = (TextView) rootLayout.findViewById(R.id.tv_anchor_shouhu);
        avatarView = (AvatarView) rootLayout.findViewById(R.id.avatarAnchor);
        userListView = (RoomUserListRL) rootLayout.findViewById(R.id.roomUserListRL);
        guiZuIconView = (GuiZuIconView) rootLayout.findViewById(R.id.guizuIconView);
        guiZuListView = (GuiZuListView) rootLayout.findViewById(R.id.guizuListView);
        shouHuIconView = (ShouHuIconView) rootLayout.findViewById(R.id.shouhuIconView);
        shouHuListView = (ShouHuListView) rootLayout.findViewById(R.id.shouhuListView);
        videoCloseView = (VideoCloseView) rootLayout.findViewById(R.id.videoCloseView);
        videoPauseView = (VideoPauseView) rootLayout.findViewById(R.id.videoPauseView);
        roomCloseView = (RoomCloseView) rootLayout.findViewById(R.id.roomCloseView);
        coverImageView = (ImageView) rootLayout.findViewById(R.id.iv_screenbg);
        pkValueView = (PKValueView) rootLayout.findViewById(R.id.pkValueView);
        bottomBarView = rootLayout.findViewById(R.id.tv_duankai);
        lqAdvListView = (RoomLQAdvListView) rootLayout.findViewById(R.id.roomLQAdvListView);
        pathImageTouchView = (PathImageTouchView) rootLayout.findViewById(R.id.pathImageTouchView);
        coverImageTwo = (ImageView) rootLayout.findViewById(R.id.iv_pk_cf_help);
        bottomCoverView = (ImageView) rootLayout.findViewById(R.id.iv_pk_yuyanjia);
        wanListView = (WanListView) rootLayout.findViewById(R.id.wanListView);
        marqueeText = (AlwaysMarqueeTextView) rootLayout.findViewById(R.id.roomMarqueeMsgView);
        bgImageView = (ImageView) rootLayout.findViewById(R.id.iv_push_above_top);
        bottomBgView = (ImageView) rootLayout.findViewById(R.id.iv_push_above_bottom);
        avatarCoverView = (ImageView) rootLayout.findViewById(R.id.iv_pu_above_bottom_extra);
        mixUserListView = (MixUserListView) rootLayout.findViewById(R.id.mixuserListView);
        lianMaiIconView = (LianMaiIconView) rootLayout.findViewById(R.id.lianmaiIconView);
        firstMarqueeFlyView = rootLayout.findViewById(R.id.firstPaoDao);
        anchorView = rootLayout.findViewById(R.id.v_pkv_topy);
        lianMaiPkView = (LianMaiPkView) rootLayout.findViewById(R.id.lianmaiPkView);
        marryLoveView = (MarryLoveView) rootLayout.findViewById(R.id.marryLoveView);
        headerView = rootLayout.findViewById(R.id.v_redpack_topy);
        pkZhuanPanWebRL = (PKZhuanPanWebRL) rootLayout.findViewById(R.id.pkzhuanpanView);
        audioViewBgView = (ImageView) rootLayout.findViewById(R.id.iv_audioview_bg);
        audioUserView = (AudioAUserView) rootLayout.findViewById(R.id.audioUserView);
        micWaitUserRL = (MicWaitUserRL) rootLayout.findViewById(R.id.micWaitUserRL);
        dayTaskFloatView = (DayTaskFloatView) rootLayout.findViewById(R.id.dayTaskView);
        chouJiangGameView = (ChouJiangGameWebRL) rootLayout.findViewById(R.id.choujiangView);
        chouJiangIconView = (ImageView) rootLayout.findViewById(R.id.iv_choujiang);

        bottomImage = (ImageView) rootLayout.findViewById(R.id.iv_fansgroup);
        centerIcon = (ImageView) rootLayout.findViewById(R.id.iv_ys_mall);
        productListView = (RoomProductListView) rootLayout.findViewById(R.id.roomProductListView);
        avatarBadgeImage = rootLayout.findViewById(R.id.iv_avatar_rb);
        pkMuteView = (PkMuteView) rootLayout.findViewById(R.id.pkMuteView);
    }

    private void showUserCard(String userid, String usernumber, boolean isMicUser) {
        // Needs an id or a number; the anchor flag is taken from whichever one is given.
        if (StringUtil.isEmptyOrNull(userid) && StringUtil.isEmptyOrNull(usernumber)) {
            return;
        }
        userCardRL.setUserId(userid);
        userCardRL.setUserNumber(usernumber);
        userCardRL.setIsMicUser(isMicUser);
        userCardRL.setRoomNumber(roomNumber);
        userCardRL.setAdmins(adminIds);
        userCardRL.setActivity(this);
        userCardRL.setIsAudioRoom(false);

        if (!StringUtil.isEmptyOrNull(userid)) {
            userCardRL.setIsAnchor(userid.equals(roomInfo.userid));
        } else if (!StringUtil.isEmptyOrNull(usernumber)) {
            userCardRL.setIsAnchor(usernumber.equals(roomInfo.usernumber));
        }
        userCardRL.show();
    }

    // 横向拖动时，按网页面板的模式决定移动房间面板还是网页面板
    private void onHorizontalDrag(float v) {
        // Follow mode moves the overlay and the web panel together. Mixed mode moves the web panel
        // until marryFlagTwo is set, then the overlay. Fixed mode moves only the overlay. Nothing
        // moves once the overlay is open.
        if (roomWebView.isFollowMode()) {
            if (!leftPanelOpen) {
                setPanelTranslationX(v);
                roomWebView.setOffsetX(v);
            }
        } else if (roomWebView.isMixedMode()) {
            if (!marryFlagTwo) {
                roomWebView.setOffsetX(v);
            } else if (!leftPanelOpen) {
                setPanelTranslationX(v);
            }
        } else if (roomWebView.isFixedMode() && !leftPanelOpen) {
            setPanelTranslationX(v);
        }
    }

    /**
     * Launch the full-screen pull-stream playback page
     *
     * @param mContext
     */
    public static void launchActivity(Context mContext, Intent intent) {
        // A passed intent keeps its extras and only gets this class set.
        if (intent == null) {
            intent = new Intent(mContext, FullScreenPullActivity.class);
        } else {
            intent.setClass(mContext, FullScreenPullActivity.class);
        }
        mContext.startActivity(intent);
    }

    final void showViewerCard(String userId, String userNumber) {
        showUserCard(userId, userNumber, false);
    }

    private void onPanelScrollRight(float v) {
        // Dragging left from the open position places the views at width + dx, so 1080 − 300 =
        // 780.
        if (roomWebView.isFollowMode()) {
            if (leftPanelOpen) {
                setPanelTranslationX(touchView.getWidth() + v);
                roomWebView.setOffsetX(v + touchView.getWidth());
            }
        } else if (roomWebView.isMixedMode()) {
            if (leftPanelOpen) {
                setPanelTranslationX(v + touchView.getWidth());
            } else if (marryFlagTwo) {
                roomWebView.setOffsetX(v + touchView.getWidth());
            }
        } else if (roomWebView.isFixedMode() && leftPanelOpen) {
            setPanelTranslationX(v + touchView.getWidth());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMicUsersChange(TeamPkMicStatusData data) {
        // Seat status changes go to every active seat view.
        if (audienceLianMai || isLinkPending || isLianMaiLinking) {
            if (lianMaiPkView != null) {
                lianMaiPkView.setMicStatuses(micStatusMap2);
            }
        }
        if (marryFlag || isMarryStarted || isGiftMenuShown || isInvited) {
            if (marryLoveView != null) {
                marryLoveView.setMicStatuses(micStatusMap2);
            }
        }
        if (isAudioUserViewShowing()) {
            audioUserView.setMicStatuses(micStatusMap2);
        }
    }

    /**
     * 处理点击指定区域的事件：弹出对应用户的资料卡
     */
    private void handleRoomTap(MotionEvent event) {
        // The area is the opponent half of the PK picture, with the status bar added to y. Width
        // 1080, fullTopY 200 and height 720 give x 540–1080 and y 200–920. A hit opens the
        // opponent's card and calls shareRoom.
        if (pkRunning || bgPending) {
            float x = event.getX();
            float y = event.getY() + DisplayUtil.getStatusBarHeight(this);
            if (x > halfScreenWidth && x < pkCount && y > flyCount && y < contentBottomY) {
                showViewerCard(null, pcNumber);
                shareRoom();
            }
        }
    }

    final void handleVerticalSwipeDown(float swipeOffsetX, float swipeOffsetY, ArrayList<Touch> touchList) {
        // onTouch passes the vertical delta as swipeOffsetX and the elapsed ms as swipeOffsetY. A
        // release 150 px or more upward cancels, any downward step continues, and otherwise a
        // speed below −3 px/ms cancels. Continue keeps the panel closed; cancel opens it and
        // clears bottomPanelOpen.
        boolean b = false;
        if (swipeOffsetX == 0 && swipeOffsetY == 0 && touchList == null) {
            b = false;
        } else if ((swipeOffsetX <= -rightScale)) {
            b = false;// 水平滑动
        } else {
            for (int i = 1; i < touchList.size(); i++) {// 如果有一个节点Y值有升高的过程，均算作下滑
                if (touchList.get(i).y > touchList.get(i - 1).y) {
                    b = true;
                }
            }
            if (!b) {
                if ((double) swipeOffsetX / swipeOffsetY < -3) {
                    b = false;
                } else {
                    b = true;
                }
            }
        }
        if (b) {// 如果是手指方向和动画方向一致，那么直接继续动
            if (roomWebView.isBottomGame()) {
                if (bottomPanelOpen) {
                    if (bottomIconView.isGameShown()) {
                        //底部有游戏界面
                        if (roomWebView.keepsBottomVisible()) {
                            bottomIconView.animateOffsetY(0, animDuration);
                            roomMsgView.animateOffsetY(0, animDuration);
                        } else {
                            bottomIconView.setVisibility(View.VISIBLE);
                            roomMsgView.setVisibility(View.VISIBLE);
                        }
                        roomWebView.animateOffsetY(roomWebView.getGameHeight(), animDuration);

                    } else if (bottomIconView.isGiftShown()) {
                        //底部有礼物界面
                        if (roomGiftView.keepsBottomVisible()) {
                            bottomIconView.animateOffsetY(0, animDuration);
                            roomMsgView.animateOffsetY(0, animDuration);
                        } else {
                            bottomIconView.setVisibility(View.VISIBLE);
                            roomMsgView.setVisibility(View.VISIBLE);
                        }
                        roomGiftView.animateOffsetY(roomGiftView.getViewHeight(), animDuration);
                    }
                }
            } else if (roomWebView.isSideGame()) {
                if (bottomPanelOpen) {
                    if (roomGiftView.keepsBottomVisible()) {
                        bottomIconView.animateOffsetY(0, animDuration);
                        roomMsgView.animateOffsetY(0, animDuration);
                    } else {
                        bottomIconView.setVisibility(View.VISIBLE);
                        roomMsgView.setVisibility(View.VISIBLE);
                    }
                    roomGiftView.animateOffsetY(roomGiftView.getViewHeight(), animDuration);
                }
            } else if (roomWebView.isNoGame()) {
                if (bottomPanelOpen) {

                    if (roomGiftView.keepsBottomVisible()) {
                        bottomIconView.animateOffsetY(0, animDuration);
                        roomMsgView.animateOffsetY(0, animDuration);
                    } else {
                        bottomIconView.setVisibility(View.VISIBLE);
                        roomMsgView.setVisibility(View.VISIBLE);
                    }

                    roomGiftView.animateOffsetY(roomGiftView.getViewHeight(), animDuration);
                }
            }

        } else {// 否则，缓慢复位，相当于取消
            if (StringUtil.isEmptyOrNull(roomGiftView.getToId())) {//礼物面板还没有被赠用户时，默认送给主播
                roomGiftView.setToUser(roomInfo.userid, roomInfo.nickname);
            }

            if (roomWebView.isBottomGame()) {
                if (bottomPanelOpen) {
                    if (bottomIconView.isGameShown()) {
                        //底部有游戏界面
                        if (roomWebView.keepsBottomVisible()) {
                            bottomIconView.animateOffsetY(-roomWebView.getGameHeight(), animDuration);
                            roomMsgView.animateOffsetY(-roomWebView.getGameHeight(), animDuration);
                        } else {
                            bottomIconView.setVisibility(View.INVISIBLE);
                            roomMsgView.setVisibility(View.INVISIBLE);
                        }
                        roomWebView.animateOffsetY(0, animDuration);
                        bottomPanelOpen = false;
                    } else if (bottomIconView.isGiftShown()) {
                        //底部有礼物界面
                        if (roomGiftView.keepsBottomVisible()) {
                            bottomIconView.animateOffsetY(-roomGiftView.getViewHeight(), animDuration);
                            roomMsgView.animateOffsetY(-roomGiftView.getViewHeight(), animDuration);
                        } else {
                            bottomIconView.setVisibility(View.INVISIBLE);
                            roomMsgView.setVisibility(View.INVISIBLE);
                        }
                        roomGiftView.animateOffsetY(0, animDuration);
                        bottomPanelOpen = false;
                    }
                }

            } else if (roomWebView.isSideGame()) {
                if (bottomPanelOpen) {
                    if (roomGiftView.keepsBottomVisible()) {
                        bottomIconView.animateOffsetY(-roomGiftView.getViewHeight(), animDuration);
                        roomMsgView.animateOffsetY(-roomGiftView.getViewHeight(), animDuration);
                    } else {
                        bottomIconView.setVisibility(View.INVISIBLE);
                        roomMsgView.setVisibility(View.INVISIBLE);
                    }

                    roomGiftView.animateOffsetY(0, animDuration);

                    bottomPanelOpen = false;
                }
            } else if (roomWebView.isNoGame()) {
                if (bottomPanelOpen) {

                    if (roomGiftView.keepsBottomVisible()) {
                        bottomIconView.animateOffsetY(-roomGiftView.getViewHeight(), animDuration);
                        roomMsgView.animateOffsetY(-roomGiftView.getViewHeight(), animDuration);
                    } else {
                        bottomIconView.setVisibility(View.INVISIBLE);
                        roomMsgView.setVisibility(View.INVISIBLE);
                    }
                    roomGiftView.animateOffsetY(0, animDuration);
                    bottomPanelOpen = false;
                }
            }
        }

    }

    final void handleRightSwipe(float swipeOffsetX, float swipeOffsetY, ArrayList<Touch> touchList) {
        // Called with dx and the elapsed ms. dx of 150 or more commits. Otherwise any leftward
        // step, or a speed of at most 4 px/ms, snaps back. A commit slides the overlay right by
        // the touch view's width and sets leftPanelOpen; in side-game mode the web panel moves
        // first and sets marryFlagTwo.
        boolean b = false;
        if (swipeOffsetX >= leftScale) {
            b = false;
        } else {
            for (int i = 1; i < touchList.size(); i++) {
                if (touchList.get(i).x < touchList.get(i - 1).x) {
                    b = true;
                }
            }
            if (!b) {
                if ((double) swipeOffsetX / swipeOffsetY > 4) {
                    b = false;
                } else {
                    b = true;
                }
            }
        }
        if (b) {// 如果是手指方向和动画方向一致，那么直接继续动
            if (roomWebView.isBottomGame()) {
                if (!leftPanelOpen) {
                    animateTranslationX(0, animDuration);
                    roomWebView.animateOffsetX(0, animDuration);
                }
            } else if (roomWebView.isSideGame()) {
                if (!marryFlagTwo) {
                    roomWebView.animateOffsetX(0, animDuration);
                } else {
                    if (!leftPanelOpen) {
                        animateTranslationX(0, animDuration);
                    }
                }
            } else if (roomWebView.isNoGame()) {
                if (!leftPanelOpen) {
                    animateTranslationX(0, animDuration);
                }
            }
        } else {// 否则，缓慢复位，相当于取消
            if (roomWebView.isBottomGame()) {
                if (!leftPanelOpen) {
                    animateTranslationX(touchView.getWidth(), animDuration);
                    roomWebView.animateOffsetX(touchView.getWidth(), animDuration);
                    leftPanelOpen = true;
                }
            } else if (roomWebView.isSideGame()) {
                if (!marryFlagTwo) {
                    roomWebView.animateOffsetX(touchView.getWidth(), animDuration);
                    marryFlagTwo = true;
                    showAllViews();
                } else {
                    if (!leftPanelOpen) {
                        animateTranslationX(touchView.getWidth(), animDuration);
                        leftPanelOpen = true;
                    }
                }
            } else if (roomWebView.isNoGame()) {
                if (!leftPanelOpen) {
                    animateTranslationX(touchView.getWidth(), animDuration);
                    leftPanelOpen = true;
                }
            }

        }
    }

    private void setPanelOffsetY(float i) {
        // Live drag during an upward swipe while a panel is open (bottomPanelOpen false). The
        // panel follows the drag, and kept-visible bottom views sit one panel height above it.
        if (roomWebView.isBottomGame()) {
            if (!bottomPanelOpen) {
                if (bottomIconView.isGameShown()) {
                    //底部有游戏界面
                    if (roomWebView.keepsBottomVisible()) {
                        bottomIconView.setOffsetY(i - roomWebView.getGameHeight());
                        roomMsgView.setOffsetY(i - roomWebView.getGameHeight());
                    }
                    roomWebView.setOffsetY(i);
                } else if (bottomIconView.isGiftShown()) {
                    //底部有礼物界面
                    if (roomGiftView.keepsBottomVisible()) {
                        bottomIconView.setOffsetY(i - roomGiftView.getViewHeight());
                        roomMsgView.setOffsetY(i - roomGiftView.getViewHeight());
                    }
                    roomGiftView.setOffsetY(i);
                }
            }
        } else if (roomWebView.isSideGame()) {
            if (!bottomPanelOpen) {
                if (roomGiftView.keepsBottomVisible()) {
                    bottomIconView.setOffsetY(i - roomGiftView.getViewHeight());
                    roomMsgView.setOffsetY(i - roomGiftView.getViewHeight());
                }
                roomGiftView.setOffsetY(i);
            }
        } else if (roomWebView.isNoGame()) {
            if (!bottomPanelOpen) {
                if (roomGiftView.keepsBottomVisible()) {
                    bottomIconView.setOffsetY(i - roomGiftView.getViewHeight());
                    roomMsgView.setOffsetY(i - roomGiftView.getViewHeight());
                }
                roomGiftView.setOffsetY(i);
            }
        }

    }

    private void handleLeftSwipe(float swipeOffsetX, float swipeOffsetY, ArrayList<Touch> touchList) {
        // Mirrors handleRightSwipe. dx of −150 or less closes. Otherwise any rightward step, or a
        // speed not below −4 px/ms, keeps the overlay open. Closing slides everything back and
        // clears leftPanelOpen; in side-game mode with the overlay closed, the web panel returns
        // and hideAllViews runs.
        boolean b = false;
        if (swipeOffsetX <= -leftScale) {
            b = false;
        } else {
            for (int i = 1; i < touchList.size(); i++) {
                if (touchList.get(i).x > touchList.get(i - 1).x) {
                    b = true;
                }
            }
            if (!b) {
                if ((double) swipeOffsetX / swipeOffsetY < -4) {
                    b = false;
                } else {
                    b = true;
                }
            }
        }

        if (b) {// 如果是手指方向和动画方向一致，那么直接继续动
            if (roomWebView.isBottomGame()) {
                if (leftPanelOpen) {
                    animateTranslationX(touchView.getWidth(), animDuration);
                    roomWebView.animateOffsetX(touchView.getWidth(), animDuration);
                }
            } else if (roomWebView.isSideGame()) {
                if (leftPanelOpen) {
                    animateTranslationX(touchView.getWidth(), animDuration);
                } else {
                    if (marryFlagTwo) {
                        roomWebView.animateOffsetX(touchView.getWidth(), animDuration);
                    }
                }
            } else if (roomWebView.isNoGame()) {
                if (leftPanelOpen) {
                    animateTranslationX(touchView.getWidth(), animDuration);
                }
            }
        } else {// 否则，缓慢复位，相当于取消
            if (roomWebView.isBottomGame()) {
                if (leftPanelOpen) {
                    animateTranslationX(0, animDuration);
                    roomWebView.animateOffsetX(0, animDuration);
                    leftPanelOpen = false;
                }
            } else if (roomWebView.isSideGame()) {
                if (leftPanelOpen) {
                    animateTranslationX(0, animDuration);
                    leftPanelOpen = false;
                } else {
                    if (marryFlagTwo) {
                        roomWebView.animateOffsetX(0, animDuration);
                        marryFlagTwo = false;
                        hideAllViews();
                    }
                }
            } else if (roomWebView.isNoGame()) {
                if (leftPanelOpen) {
                    animateTranslationX(0, animDuration);
                    leftPanelOpen = false;
                }
            }

        }
    }

    @Override
    public void handleTopUsers(ArrayList<RoomTopUser> list) {
        // Top users go to the user list.
        super.handleTopUsers(list);
        if (userListView != null) {
            userListView.setTopUsers(list);
        }
    }

    private void postHBFInfo(HBFInfo info) {
        getThreadPool().submit(new HongBaoFloatTask(this, info));
    }

    @Override
    public void handleAdvList(ArrayList<RoomAdv> list) {
        super.handleAdvList(list);
        getRoomUiInfoChangeData().roomadvs = list;
        getRoomUiInfoChangeData().post();
    }

    @Override
    public void handleHongBaoCountdown(HBFInfo info) {
        // The sender's balance is updated and the pack's float task runs in the background. Only
        // packs for this room are posted to the red pack layer and added to the chat.
        super.handleHongBaoCountdown(info);
        updateBalances(info.getFromid(), info.getFromyue(), null, "", "", "");
        postHBFInfo(info);
        String myOriginRoomNumber = roomNumber;
        String hbNumber = info.getRoomnumber();
        if (myOriginRoomNumber.equals(hbNumber)) {
            serviceRedPackLayout.setTopView(shouHuIconView);
            serviceRedPackLayout.postPack(info);
            roomMsgView.addHongBao(info);//用做聊天红包
        }

    }

    private void showQiangHongBaoTip(HBQInfo info) {
        // For this user the grab is added to the cached balance, with unparsable values counting
        // as 0: "500" plus "20" gives "520". The tip line goes to the messages either way.
        if (info.getUserid().equals(userCache.userid)) {
            long myBalance = 0;
            try {
                myBalance = Long.parseLong(userCache.balance);
            } catch (Exception e) {
            }
            long youGet = 0;
            try {
                youGet = Long.parseLong(info.getGet());
            } catch (Exception e) {
            }
            updateBalances(info.getUserid(), String.valueOf(myBalance + youGet), null, "", "", "");
        }

        getVerboseInfo().setMsg(String.format(getResources().getString(com.bratetix.commonapp.R.string.qianghongbao_tip_format), info.getUsername(), info.getGet(), TxtCache.getCache(getApplication()).balance_name));
        roomMsgView.addVerbose(getVerboseInfo());
    }

    void onVideoSizeChanged(IMediaPlayer streamer) {
        // Width at least height, including square, counts as landscape; the picture is then laid
        // out again.
        if (streamer.getVideoWidth() >= streamer.getVideoHeight()) {
            autoPlay = false;//横屏
        } else {
            autoPlay = true;//竖屏
        }

        layoutVideoView();
    }

    private void showPathGift(Gift gift, String tag, String send, ArrayList<GiftReceUser> targets) {
        // While the path gift is drawn, pager scrolling is locked and the panels and overlays are
        // hidden.
        if (pathImageTouchView == null) {
            return;
        }
        setScrollEnabled(false);
        resetLayout();
        hideAllViews();
        pathImageTouchView.show(gift, tag, send, targets);
    }

    private void postSFMInfo(SFMInfo sfmInfo) {
        getThreadPool().submit(new SFMInfoTask(this, sfmInfo));
    }

    private void postSANInfo(SANInfo sanInfo) {
        getThreadPool().submit(new SANInfoTask(this, sanInfo));
    }

    private void showPkDialog(String number, String perNum) {
        // Made once; perNum prefills the dialog.
        if (pkDialog == null) {
            pkDialog = new PkInputDialog(this);
            pkDialog.setListener(new PkDialogListener(this));
        }
        pkDialog.setPresetNumber(perNum);
        pkDialog.show();
    }

    /**
     * 打开游戏url地址
     *
     * @param title
     * @param height
     */
    void openGameUrl(String title, float height) {
        // A positive height means a bottom game: the same URL again toggles it, and a new URL
        // replaces the game and bottom URLs. Otherwise the URL opens in chouJiangGameView.
        if (height > 0f) {
            //打开小游戏
            String gameUrl = UrlParams.appendCommonParams(title, userCache.token, roomNumber);
            if (gameUrl.equals(roomInfo.bottom_url)) {
                handleTouchEnd();
            } else {
                roomInfo.game_url = "";
                roomInfo.bottom_url = gameUrl;
                roomInfo.bottom_url_height = String.valueOf(height);
                roomWebView.setRoomInfo(roomInfo);
            }
        } else {
            //商城小游戏
            if (chouJiangGameView != null) {
                chouJiangGameView.openWithUrl(this, roomNumber, title);
            }
        }
    }

    /**
     * The end of a PK that is not a team PK, for the hosting user: the dialog offers another round.
     */
    private void showLikeYyDialog() {
        // Made once and reused.
        if (likeYyDialog2 == null) {
            likeYyDialog2 = new LikeYyDialog2(this);
        }
        likeYyDialog2.show();
    }

    private void showLikeYyDialog(String id, boolean admin, boolean isRoomAdmin, int team_id) {
        if (isPkMode()) {//处于pk模式中
            if (teamPkStartInfo.isLeft(roomNumber)) {
                if (team_id > 3) {///本房间是左边队，但是要显示的时候，跟左边队不是同队，直接return不处理
                    return;
                }
            } else {///本房间是右边队，但是要显示的时候，跟右边队不是同队，直接return不处理
                if (team_id <= 3) {
                    return;
                }
            }
        }

        // Users who are neither admins nor the owner get the user card. Admins and the owner get
        // the seat dialog with mute, lock and seat number.
        boolean canManageAdmin = (isAdminUser(userCache.userid) || isRoomOwner(userCache.userid));
        if (!canManageAdmin) {
            showViewerCard(id, null);
        } else {
            if (lianMaiHelper == null) {
                lianMaiHelper = new LikeYyDialog(this);
                lianMaiHelper.setListener(new LikeYyDialogListener(this));
            }
            lianMaiHelper.setUserId(id);
            lianMaiHelper.setMuted(admin);
            lianMaiHelper.setLocked(isRoomAdmin);
            lianMaiHelper.setSeat(String.valueOf(team_id));
            lianMaiHelper.show();
        }

    }

    private void showRoomDialog(String id, boolean admin, boolean isRoomAdmin) {
        // Made once with its listener; only the owner may manage admins.
        if (adapterHelper == null) {
            adapterHelper = new RoomManageDialog(this);
            adapterHelper.setListener(new RoomDialogListener(this));
        }
        adapterHelper.setUserId(id);
        adapterHelper.setChatOpen(admin);
        adapterHelper.setJinboOpen(isRoomAdmin);
        adapterHelper.setAdminUserIds(adminIds);
        adapterHelper.setCanManage(isCurrentUserOwner());
        adapterHelper.show();
    }

    private void recordTouch(MotionEvent event) {
        // Each point carries its time in ms for the speed checks.
        if (touchList == null) {
            touchList = new ArrayList<>();
        }
        touchList.add(new Touch(event.getX(), event.getY(), DateUtil.getCurrentMS()));
    }

    private void handleVerticalSwipeUp(float swipeOffsetX, float swipeOffsetY, ArrayList<Touch> touchList) {
        // Mirrors handleVerticalSwipeDown, with swipeOffsetX as dy and swipeOffsetY as ms. A
        // release 150 px or more downward cancels, any upward step continues, and otherwise a
        // speed above 3 px/ms cancels. Continue keeps an open panel open; cancel closes it and
        // sets bottomPanelOpen.
        boolean b = false;
        if (swipeOffsetX == 0 && swipeOffsetY == 0 && touchList == null) {
            b = false;
        } else if ((swipeOffsetX >= rightScale)) {
            b = false;// 水平滑动
        } else {
            for (int i = 1; i < touchList.size(); i++) {// 如果有一个节点Y值有降低的过程，均算作上滑
                if (touchList.get(i).y < touchList.get(i - 1).y) {
                    b = true;
                }
            }
            if (!b) {
                if ((double) swipeOffsetX / swipeOffsetY > 3) {
                    b = false;
                } else {
                    b = true;
                }
            }
        }

        if (b) {// 如果是手指方向和动画方向一致，那么直接继续动
            if (roomWebView.isBottomGame()) {
                if (!bottomPanelOpen) {
                    if (bottomIconView.isGameShown()) {
                        //底部有游戏界面
                        if (roomWebView.keepsBottomVisible()) {
                            bottomIconView.animateOffsetY(-roomWebView.getGameHeight(), animDuration);
                            roomMsgView.animateOffsetY(-roomWebView.getGameHeight(), animDuration);
                        } else {
                            bottomIconView.setVisibility(View.INVISIBLE);
                            roomMsgView.setVisibility(View.INVISIBLE);
                        }
                        roomWebView.animateOffsetY(0, animDuration);
                    } else if (bottomIconView.isGiftShown()) {
                        //底部有礼物界面
                        if (roomGiftView.keepsBottomVisible()) {
                            bottomIconView.animateOffsetY(-roomGiftView.getViewHeight(), animDuration);
                            roomMsgView.animateOffsetY(-roomGiftView.getViewHeight(), animDuration);
                        } else {
                            bottomIconView.setVisibility(View.INVISIBLE);
                            roomMsgView.setVisibility(View.INVISIBLE);
                        }
                        roomGiftView.animateOffsetY(0, animDuration);
                    }
                }
            } else if (roomWebView.isSideGame()) {
                if (!bottomPanelOpen) {
                    if (roomGiftView.keepsBottomVisible()) {
                        bottomIconView.animateOffsetY(-roomGiftView.getViewHeight(), animDuration);
                        roomMsgView.animateOffsetY(-roomGiftView.getViewHeight(), animDuration);
                    } else {
                        bottomIconView.setVisibility(View.INVISIBLE);
                        roomMsgView.setVisibility(View.INVISIBLE);
                    }

                    roomGiftView.animateOffsetY(0, animDuration);

                }

            } else if (roomWebView.isNoGame()) {
                if (!bottomPanelOpen) {

                    if (roomGiftView.keepsBottomVisible()) {
                        bottomIconView.animateOffsetY(-roomGiftView.getViewHeight(), animDuration);
                        roomMsgView.animateOffsetY(-roomGiftView.getViewHeight(), animDuration);
                    } else {
                        bottomIconView.setVisibility(View.INVISIBLE);
                        roomMsgView.setVisibility(View.INVISIBLE);
                    }
                    roomGiftView.animateOffsetY(0, animDuration);

                }
            }

        } else {// 否则，缓慢复位，相当于取消

            if (roomWebView.isBottomGame()) {
                if (!bottomPanelOpen) {
                    if (bottomIconView.isGameShown()) {
                        //底部有游戏界面
                        if (roomWebView.keepsBottomVisible()) {
                            bottomIconView.animateOffsetY(0, animDuration);
                            roomMsgView.animateOffsetY(0, animDuration);
                        } else {
                            bottomIconView.setVisibility(View.VISIBLE);
                            roomMsgView.setVisibility(View.VISIBLE);
                        }
                        roomWebView.animateOffsetY(roomWebView.getGameHeight(), animDuration);
                        bottomPanelOpen = true;

                    } else if (bottomIconView.isGiftShown()) {
                        //底部有礼物界面
                        if (roomGiftView.keepsBottomVisible()) {
                            bottomIconView.animateOffsetY(0, animDuration);
                            roomMsgView.animateOffsetY(0, animDuration);
                        } else {
                            bottomIconView.setVisibility(View.VISIBLE);
                            roomMsgView.setVisibility(View.VISIBLE);
                        }
                        roomGiftView.animateOffsetY(roomGiftView.getViewHeight(), animDuration);
                        bottomPanelOpen = true;
                    }

                }
            } else if (roomWebView.isSideGame()) {
                if (!bottomPanelOpen) {
                    if (roomGiftView.keepsBottomVisible()) {
                        bottomIconView.animateOffsetY(0, animDuration);
                        roomMsgView.animateOffsetY(0, animDuration);
                    } else {
                        bottomIconView.setVisibility(View.VISIBLE);
                        roomMsgView.setVisibility(View.VISIBLE);
                    }
                    roomGiftView.animateOffsetY(roomGiftView.getViewHeight(), animDuration);
                    bottomPanelOpen = true;
                }

            } else if (roomWebView.isNoGame()) {
                if (!bottomPanelOpen) {

                    if (roomGiftView.keepsBottomVisible()) {
                        bottomIconView.animateOffsetY(0, animDuration);
                        roomMsgView.animateOffsetY(0, animDuration);
                    } else {
                        bottomIconView.setVisibility(View.VISIBLE);
                        roomMsgView.setVisibility(View.VISIBLE);
                    }
                    roomGiftView.animateOffsetY(roomGiftView.getViewHeight(), animDuration);
                    bottomPanelOpen = true;
                }
            }
        }
    }

    private void setPanelTranslationX(float offsetX) {
        // Used during live drags; animateTranslationX handles the release.
        anchorLayout.setTranslationX(offsetX);
        shouHuIconView.setTranslationX(offsetX);
        if (lianMaiIconView != null) {
            lianMaiIconView.setTranslationX(offsetX);
        }
        guiZuIconView.setTranslationX(offsetX);
        userListView.setTranslationX(offsetX);
        bottomIconView.setOffsetX(offsetX);

        roomMsgView.setOffsetX(offsetX);

        if (topImage != null) {
            topImage.setTranslationX(offsetX);
        }
        topLayout.setTranslationX(offsetX);
        if (bottomLayout != null) {
            bottomLayout.setTranslationX(offsetX);
        }

        floatAdvFL.setTranslationX(offsetX);

        leftLayout.setTranslationX(offsetX);
        if (bottomImage != null) {
            bottomImage.setTranslationX(offsetX);
        }

        if (chouJiangIconView != null) {
            chouJiangIconView.setTranslationX(offsetX);
        }

        if (centerIcon != null) {
            centerIcon.setTranslationX(offsetX);
        }
        if (dayTaskFloatView != null) {
            dayTaskFloatView.setTranslationX(offsetX);
        }

        if (bottomPanel != null) {
            bottomPanel.setTranslationX(offsetX);
        }

        if (marqueeText != null) {
            marqueeText.setTranslationX(offsetX);
        }

        if (marqueeTextView != null) {
            marqueeTextView.setTranslationX(offsetX);
        }

        if (bottomCoverView != null) {
            bottomCoverView.setTranslationX(offsetX);
        }
    }

    // Slides the room overlay views horizontally.
    private void animateTranslationX(float translationX, long duration) {
        anchorLayout.animate().translationX(translationX).setDuration(duration);
        shouHuIconView.animate().translationX(translationX).setDuration(duration);
        if (lianMaiIconView != null) {
            lianMaiIconView.animate().translationX(translationX).setDuration(duration);
        }
        guiZuIconView.animate().translationX(translationX).setDuration(duration);
        userListView.animate().translationX(translationX).setDuration(duration);
        // The bottom icons and messages move through their own translate methods.
        bottomIconView.translateX(translationX, duration);
        roomMsgView.translateX(translationX, duration);
        if (rightImage != null) {
            rightImage.animate().translationX(translationX).setDuration(duration);
        }
        topLayout.animate().translationX(translationX).setDuration(duration);
        if (bottomLayout != null) {
            bottomLayout.animate().translationX(translationX).setDuration(duration);
        }
        floatAdvFL.animate().translationX(translationX).setDuration(duration);
        leftLayout.animate().translationX(translationX).setDuration(duration);
        if (chouJiangIconView != null) {
            chouJiangIconView.animate().translationX(translationX).setDuration(duration);
        }
        if (centerIcon != null) {
            centerIcon.animate().translationX(translationX).setDuration(duration);
        }
        if (bottomImage != null) {
            bottomImage.animate().translationX(translationX).setDuration(duration);
        }
        if (dayTaskFloatView != null) {
            dayTaskFloatView.animate().translationX(translationX).setDuration(duration);
        }
        if (bottomPanel != null) {
            bottomPanel.animate().translationX(translationX).setDuration(duration);
        }
        if (marqueeText != null) {
            marqueeText.animate().translationX(translationX).setDuration(duration);
        }
        if (marqueeTextView != null) {
            marqueeTextView.animate().translationX(translationX).setDuration(duration);
        }
        if (bottomCoverView != null) {
            bottomCoverView.animate().translationX(translationX).setDuration(duration);
        }
    }

    @Override
    public void handlePkApply(PKApplyInfo info) {
        super.handlePkApply(info);
        // Only hosts get PK applications. While the marry seats are in use, the application is
        // rejected through both channels.
        if (!isAnchor) {
            return;
        }
        if (hasOverlayOpen()) {
            if (RoomService.isRunning()) {
                RoomService.getInstance().rejectPkApply(info.from, roomNumber, info.time);
            }
            RoomService roomService = connectHelper;
            if (roomService != null) {
                roomService.rejectPkApply(info.from, roomNumber, info.time);
            }
            return;
        }
        if (pkFromZhuBoData == null) {
            pkFromZhuBoData = new PKFromZhuBoData();
        }

        pkFromZhuBoData.info = info;
        EventBus.getDefault().post(pkFromZhuBoData);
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
    public void handlePkStart(PKStartInfo info) {
        super.handlePkStart(info);
        // PKs that do not involve this room are ignored; pkIdText is the from room, "pk", then the
        // to room.
        if (!roomNumber.equals(info.from) && !roomNumber.equals(info.to)) {
            return;
        }
        lastTimeMillis = DateUtil.getCurrentMS();
        pkRunning = true;
        bgPending = false;
        pkStartInfo = info;
        pkIdText = info.from + "pk" + info.to;

        if (pkStartData == null) {
            pkStartData = new PkStartData();
        }

        EventBus.getDefault().post(pkStartData);
    }

    @Override
    public void handlePkEnd(PKEndInfo info) {
        super.handlePkEnd(info);
        // The end moment and info are stored, the PK marked pending and the winner kept; the day
        // task refreshes when this room won.
        pkEndTime = DateUtil.getCurrentMS();
        pkEndInfo = info;
        bgPending = true;
        pkRunning = false;
        pkRoomNumber = info.winner;

        if (pkEndData == null) {
            pkEndData = new PkEndData();
        }
        EventBus.getDefault().post(pkEndData);

        if (dayTaskFloatView != null) {
            if (roomNumber.equals(pkRoomNumber)) {
                dayTaskFloatView.refresh();
            }
        }
    }

    @Override
    public void handlePkOver(PkOverInfo info) {
        super.handlePkOver(info);
        // Only a running PK becomes pending here.
        if (pkRunning) {
            pkRunning = false;
            bgPending = true;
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

    @Override
    public void handleLianMaiRequest(LianMaiRequestInfo info) {
        super.handleLianMaiRequest(info);
        lianMaiRequestInfo = info;

        if (lianMaiApplyData == null) {
            lianMaiApplyData = new LianMaiApplyData();
        }

        EventBus.getDefault().post(lianMaiApplyData);
    }

    @Override
    public void handleShangMai(ShangMaiInfo info) {
        super.handleShangMai(info);
        // Any ShangMai sets the seat flag; isSelf is true when the number is this user's.
        isGiftPlaying = true;
        if (shangMaiData == null) {
            shangMaiData = new ShangMaiData();
        }
        if (info.getUsernumber().equals(userCache.usernumber)) {
            shangMaiData.isSelf = true;
        } else {
            shangMaiData.isSelf = false;
        }
        EventBus.getDefault().post(shangMaiData);
    }

    @Override
    public void handleXiaMai(XiaMaiInfo info) {
        super.handleXiaMai(info);
        // Ignored unless a ShangMai came first.
        if (!isGiftPlaying) {
            return;
        }
        isGiftPlaying = false;

        if (xiaMaiData == null) {
            xiaMaiData = new XiaMaiData();
        }

        EventBus.getDefault().post(xiaMaiData);
    }

    @Override
    public void handleTeamPkStart(TeamPkStartInfo info) {
        super.handleTeamPkStart(info);
        // Team PK begins: the pending phase and the start info are set before the post.
        isLinkPending = true;
        audienceLianMai = false;
        teamPkStartInfo = info;
        if (teamPkStartData == null) {
            teamPkStartData = new TeamPKStartData();
        }

        EventBus.getDefault().post(teamPkStartData);
    }

    @Override
    public void handleMicStatus(MicStatusInfo info) {
        super.handleMicStatus(info);
        // Seat keys come from the active seat view's position for each list index; with no view
        // active, nothing is stored. The maps are not cleared, so earlier keys stay. Three users
        // with the link view active are stored at getPositionIndex(0), (1) and (2).
        micUsers = info.users;
        micStatusListTwo = info.waitusers;
        if (notifyMicUserData == null) {
            notifyMicUserData = new NotifyMicUserData();
        }
        if (micStatusMap == null) {
            micStatusMap = new HashMap<>();
        }
        if (!ListUtil.isEmptyOrNull(info.users)) {
            int count = info.users.size();
            for (int i = 0; i < count; i++) {
                if (isLianMaiPkActive()) {
                    micStatusMap.put(lianMaiPkView.getPositionIndex(i), info.users.get(i));
                } else if (hasOverlayOpen()) {
                    micStatusMap.put(marryLoveView.getPositionIndex(i), info.users.get(i));
                } else if (isAudioUserViewShowing()) {
                    micStatusMap.put(i, info.users.get(i));
                }
            }
        }
        if (micStatusMap2 == null) {
            micStatusMap2 = new HashMap<>();
        }
        if (!ListUtil.isEmptyOrNull(info.status)) {
            int count = info.status.size();
            for (int i = 0; i < count; i++) {
                if (isLianMaiPkActive()) {
                    micStatusMap2.put(lianMaiPkView.getPositionIndex(i), info.status.get(i));
                } else if (hasOverlayOpen()) {
                    micStatusMap2.put(marryLoveView.getPositionIndex(i), info.status.get(i));
                } else if (isAudioUserViewShowing()) {
                    micStatusMap2.put(i, info.status.get(i));
                }
            }
        }
        EventBus.getDefault().post(notifyMicUserData);
    }

    @Override
    public void handleFlag(String number, boolean on) {
        // number is mapped as in onTitleChanged; on stores "4" and off stores "-4".
        super.handleFlag(number, on);
        if (micStatusMap2 == null) {
            micStatusMap2 = new HashMap<>();
        }
        if (teamPkMicStatusData == null) {
            teamPkMicStatusData = new TeamPkMicStatusData();
        }
        if (on) {
            int index = 0;
            if (isLianMaiPkActive()) {
                index = lianMaiPkView.getPositionIndex(Integer.valueOf(number));
            } else if (hasOverlayOpen()) {
                index = marryLoveView.getPositionIndex(Integer.valueOf(number));
            } else if (isAudioUserViewShowing()) {
                index = Integer.valueOf(number);
            }
            micStatusMap2.put(index, "4");
            EventBus.getDefault().post(teamPkMicStatusData);
        } else {
            int index = 0;
            if (isLianMaiPkActive()) {
                index = lianMaiPkView.getPositionIndex(Integer.valueOf(number));
            } else if (hasOverlayOpen()) {
                index = marryLoveView.getPositionIndex(Integer.valueOf(number));
            } else if (isAudioUserViewShowing()) {
                index = Integer.valueOf(number);
            }

            micStatusMap2.put(index, "-4");
            EventBus.getDefault().post(teamPkMicStatusData);
        }
    }

    @Override
    public void handleTipWithFlag(String number, String content, boolean on) {
        // Same mapping; on stores "2" and off stores "-2".
        super.handleTipWithFlag(number, content, on);
        if (micStatusMap2 == null) {
            micStatusMap2 = new HashMap<>();
        }
        if (teamPkMicStatusData == null) {
            teamPkMicStatusData = new TeamPkMicStatusData();
        }
        if (on) {
            int index = 0;
            if (isLianMaiPkActive()) {
                index = lianMaiPkView.getPositionIndex(Integer.valueOf(number));
            } else if (hasOverlayOpen()) {
                index = marryLoveView.getPositionIndex(Integer.valueOf(number));
            } else if (isAudioUserViewShowing()) {
                index = Integer.valueOf(number);
            }
            micStatusMap2.put(index, "2");
            EventBus.getDefault().post(teamPkMicStatusData);
        } else {
            int index = 0;
            if (isLianMaiPkActive()) {
                index = lianMaiPkView.getPositionIndex(Integer.valueOf(number));
            } else if (hasOverlayOpen()) {
                index = marryLoveView.getPositionIndex(Integer.valueOf(number));
            } else if (isAudioUserViewShowing()) {
                index = Integer.valueOf(number);
            }

            micStatusMap2.put(index, "-2");
            EventBus.getDefault().post(teamPkMicStatusData);
        }
    }

    @Override
    public void handleTeamPkValue(TeamPKValueInfo info) {
        super.handleTeamPkValue(info);
        // Each team PK message is stored before its post so the subscriber can read it.
        teamPkValueInfo = info;
        if (teamPkValueData == null) {
            teamPkValueData = new TeamPkValueData();
        }

        EventBus.getDefault().post(teamPkValueData);
    }

    @Override
    public void handleTeamPkUserDanger(TeamPKUserDangerInfo info) {
        super.handleTeamPkUserDanger(info);
        teamPkDangerInfo = info;
        if (teamPkDangerData == null) {
            teamPkDangerData = new TeamPkDangerData();
        }

        EventBus.getDefault().post(teamPkDangerData);
    }

    @Override
    public void handleTeamPkUserDie(TeamPKUserDieInfo info) {
        super.handleTeamPkUserDie(info);
        teamPkDieInfo = info;
        if (teamPkDieData == null) {
            teamPkDieData = new TeamPkDieData();
        }

        EventBus.getDefault().post(teamPkDieData);
    }

    @Override
    public void handleTeamPkUserLive(TeamPKUserLiveInfo info) {
        super.handleTeamPkUserLive(info);
        teamPkLiveInfo = info;
        if (teamPkLiveData == null) {
            teamPkLiveData = new TeamPkLiveData();
        }

        EventBus.getDefault().post(teamPkLiveData);
    }

    @Override
    public void handleTeamPkLevel(TeamPKLevellInfo info) {
        super.handleTeamPkLevel(info);
        teamPkLevelInfo = info;
        if (teamPkLevelData == null) {
            teamPkLevelData = new TeamPkLevelData();
        }

        EventBus.getDefault().post(teamPkLevelData);
    }

    @Override
    public void handleTeamPkTimeChange(TeamPkTimeChangeInfo info) {
        super.handleTeamPkTimeChange(info);
        teamPkTimeChangeInfo = info;
        if (teamPkTimeAddData == null) {
            teamPkTimeAddData = new TeamPkTimeAddData();
        }

        EventBus.getDefault().post(teamPkTimeAddData);
    }

    @Override
    public void handleTeamPkTeamNum(TeamPkTeamNumInfo info) {
        super.handleTeamPkTeamNum(info);
        // Num and mine share one event, and the subscriber applies both.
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

    @Override
    public void handleTeamPkSkill(TeamPKSkillInfo info) {
        super.handleTeamPkSkill(info);
        teamPkSkillInfo = info;
        if (teamPkSkillData == null) {
            teamPkSkillData = new TeamPkSkillData();
        }

        EventBus.getDefault().post(teamPkSkillData);
    }

    @Override
    public void handleTeamPkEnd(TeamPKEndInfo info) {
        super.handleTeamPkEnd(info);
        // The phase moves from pending to linking.
        teamPkEndInfo = info;
        isLinkPending = false;
        isLianMaiLinking = true;
        if (teamPkEndData == null) {
            teamPkEndData = new TeamPkEndData();
        }

        EventBus.getDefault().post(teamPkEndData);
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

    @Override
    public void handleMarryLover(MarryLoverInfo info) {
        super.handleMarryLover(info);
        marryLoverInfo = info;
        if (marrySelfLoveData == null) {
            marrySelfLoveData = new MarrySelfLoveData();
        }

        EventBus.getDefault().post(marrySelfLoveData);
    }

    @Override
    public void handleBoolList(ArrayList<Boolean> list) {
        super.handleBoolList(list);
        booleanList = list;
        if (marryChooserStatusData == null) {
            marryChooserStatusData = new MarryChooserStatusData();
        }

        EventBus.getDefault().post(marryChooserStatusData);
    }

    @Override
    public void handleMarryLoveResult(MarryLoveResultInfo info) {
        super.handleMarryLoveResult(info);
        // The result phase replaces the started phase.
        isMarryStarted = false;
        isGiftMenuShown = true;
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
        // The end phase replaces the result phase.
        isGiftMenuShown = false;
        isInvited = true;
        marryEndInfo = info;
        if (marryEndData == null) {
            marryEndData = new MarryEndData();
        }

        EventBus.getDefault().post(marryEndData);

    }

    @Override
    public void handleVideoCover(VideoCoverInfo info) {
        super.handleVideoCover(info);
        videoCoverInfo=info;
        // An empty cover list posts nothing.
        if (ListUtil.isEmptyOrNull(videoCoverInfo.covers)) {
            return;
        }
        sendVideoCoverChange();
    }
    @Override
    public void handleWelcome(WelcomInfo info) {
        super.handleWelcome(info);
        // On this user's own welcome, the guard state updates, and both balances update when
        // given.
        if (userCache.userid.equals(info.getUserinfo().getUserid())) {
            roomInfo.isGuard = info.isGuard();
            getRoomUiInfoChangeData().post();
            if (!StringUtil.isEmptyOrNull(info.getUserinfo().getBalance())) {
                userCache.balance = info.getUserinfo().getBalance();
                userCache.balance2 = info.getUserinfo().getBalance2();
                EventBus.getDefault().post(getNotifyUserData());
            }
        }

        WelcomInfo.Car car = info.getCar();
        // An entry car with a name plays as a lux gift.
        if (car != null && !StringUtil.isEmptyOrNull(car.getGiftname())) {
            luxGiftView.addLuxGift(car.getGiftid(),true);
        }

        roomMsgView.addMsg(info);
        userListView.addUser(info);
    }

    @Override
    public void handleBye(ByeInfo info) {
        super.handleBye(info);
        roomMsgView.addMsg(info);
        userListView.removeUser(info.getUserid());
        // When the host leaves, a viewer ends the team PK and the marry round locally.
        if(isAnchor==false)
        {
            if(zhuChiInfo!=null&&zhuChiInfo.userid.equals(info.getUserid()))
            {
                if(isLianMaiPkActive())
                {
                    onOtoUpdated();
                }
                if(hasOverlayOpen())
                {
                    onMicUpdated();
                }
            }

        }
    }

    @Override
    public void handleWanRefuse(WanRefuseInfo info) {
        super.handleWanRefuse(info);
        if (wanRefuseStatus == null) {
            wanRefuseStatus = new WanRefuseStatus();
        }
        wanRefuseStatus.info = info;
        EventBus.getDefault().post(wanRefuseStatus);
    }

    @Override
    public void handleKaiShouHu(KaiShouHuInfo info) {
        // The guard list is loaded again (onGameUpdated), so the guard count follows.
        onGameUpdated();
        // The entry is queued and then played on the UI thread.
        if (shouHuLuxView != null) {
            shouHuLuxView.enqueue(info);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    shouHuLuxView.playNext();
                }
            });
        }
    }

    @Override
    public void handleSkk(SKKInfo info) {
        super.handleSkk(info);
        roomMsgView.addMsg(info);
        // Each SKK adds a message and one heart.
        EventBus.getDefault().post(dianZanData);
    }

    @Override
    public void handleSys(SYSInfo info) {
        super.handleSys(info);
        // Tips that need a dialog go there; the others go to the messages.
        if (info.isNeedTip()) {
            if (sysInfoData == null) {
                sysInfoData = new SysInfoData();
            }
            sysInfoData.tip = info.getMsg();
            EventBus.getDefault().post(sysInfoData);
        } else {
            roomMsgView.addMsg(info);
        }
    }

    @Override
    public void handleRichTxt(RichTxtInfo info) {
        super.handleRichTxt(info);
        roomMsgView.addMsg(info);
    }

    @Override
    public void handleAlert(AlertInfo info) {
        super.handleAlert(info);
        roomMsgView.addMsg(info);
    }

    @Override
    public void handleVerbose(VerboseInfo info) {
        super.handleVerbose(info);
        roomMsgView.addMsg(info);
    }

    @Override
    public void handlePublicMsg(PublicMsg msg) {
        super.handlePublicMsg(msg);
        // The admin flag is set from the room's admin list before the message shows.
        msg.isadmin = isAdminUser(msg.getFromid());
        roomMsgView.addMsg(msg);
    }

    @Override
    public void handleBeginPay(BeginPayInfo info) {
        super.handleBeginPay(info);
        if (payBeginTipData == null) {
            payBeginTipData = new PayBeginTipShowData();
        }
        // Price and mode are stored before the post.
        payBeginTipData.price = info.getPrice();
        payBeginTipData.mode = info.mode;

        EventBus.getDefault().post(payBeginTipData);
    }

    @Override
    public void handleShowPaySuccess(ShowPaySuccessInfo info) {
        super.handleShowPaySuccess(info);
        // The balance updates, then the cover fades and playback starts on the UI thread.
        userCache.balance = info.balance;
        EventBus.getDefault().post(getNotifyUserData());

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onPaySuccessShown();
            }
        });
    }

    @Override
    public void handleSgg(SGGInfo info) {
        super.handleSgg(info);

        // Balances and anchor points update first. Valid gifts then show, lux ones also animate,
        // and the day task counts the gift.
        updateBalances(info.getFromid(), info.getFromyue(), info.getFrombalance2(), info.getToid(), info.getToyue(), info.getTopoint());

        if (info.isValiedGift()) {
            showingGiftRL.addGift(info);
            if (info.isLuxGift()) {
                luxGiftView.addLuxGift(info);
            }
            roomMsgView.addMsg(info);
        }

        if (dayTaskFloatView != null) {
            dayTaskFloatView.onGiftSent(info);
        }
    }

    @Override
    public void handleSfm(SFMInfo info) {
        super.handleSfm(info);

        String touid = "";
        // The receiver is the anchor only for messages of this room; otherwise no receiver id is
        // passed.
        if (roomNumber.equals(info.getRoomnumber())) { // 本房间的讯息
            touid = roomInfo.userid;
        }
        updateBalances(info.getFromid(), info.getFromyue(), null, touid, info.getToyue(), info.getTopoint());
        postSFMInfo(info);

        roomMsgView.addMsg(info);
    }

    @Override
    public void handleSan(SANInfo info) {
        super.handleSan(info);

        String touid = "";
        if (roomNumber.equals(info.getRoomnumber())) { // 本房间的讯息
            touid = roomInfo.userid;
        }
        updateBalances(info.getFromid(), info.getFromyue(), null, touid, info.getToyue(), info.getTopoint());
        postSANInfo(info);

        roomMsgView.addMsg(info);
    }

    @Override
    public void handleGameWin(GameWinInfo info) {
        super.handleGameWin(info);
        if (daShangData == null) {
            daShangData = new DaShangData();
        }
        daShangData.info = info;

        EventBus.getDefault().post(daShangData);
    }

    @Override
    public void handleAddAdmin(AddAdmin admin) {
        super.handleAddAdmin(admin);
        // Adding or removing this user as admin switches the message list's admin abilities.
        if (admin.getUserid().equals(userCache.userid)) { // 自己被添加为管理员
            roomMsgView.onAdminAdded();
        }
    }

    @Override
    public void handleDelAdmin(DelAdmin admin) {
        super.handleDelAdmin(admin);
        if (admin.getUserid().equals(userCache.userid)) { // 自己被解除管理员身份
            roomMsgView.onAdminRemoved();
        }
    }

    @Override
    public void handleHongBao(HBFInfo info) {
        super.handleHongBao(info);
        updateBalances(info.getFromid(), info.getFromyue(), null, "", "", "");
        // Red packs hang below headerView when it is bound, otherwise below the shouhu icon.
        if (headerView != null) {
            redPackLayout.setTopView(headerView);
        } else {
            redPackLayout.setTopView(shouHuIconView);
        }
        redPackLayout.postPack(info);
        roomMsgView.addMsg(info);
    }

    @Override
    public void handleHongBaoQuery(HBQInfo info) {
        super.handleHongBaoQuery(info);
        // Only this user's query counts; a missing sid takes hbSid, and the dialog is shown on the
        // UI thread.
        if (info.getUserid().equals(userCache.userid)) {
            hbqInfo = info;
            if (StringUtil.isEmptyOrNull(hbqInfo.sid)) {
                hbqInfo.sid = hbSid;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showHbqDialog();
                }
            });
        }

    }

    private void updateBalances(String fromid, String fromyue, String fromBalance2, String toid, String toyue, String topoint) {
        // When the sender is this user, its balance updates, and balance2 too when given.
        // Otherwise, when the receiver is this user, its balance updates. An anchor receiver with
        // points also updates the room total: topoint "880" sets totalpoint and the point text.
        if (fromid.equals(userCache.userid)) {
            userCache.balance = fromyue;

            if (!StringUtil.isEmptyOrNull(fromBalance2)) {
                userCache.balance2 = fromBalance2;
            }

            EventBus.getDefault().post(getNotifyUserData());
            roomWebView.refreshBalance();
            roomGiftView.updateBalance();

        } else if (toid.equals(userCache.userid))

        {
            userCache.balance = toyue;
            EventBus.getDefault().post(getNotifyUserData());
            roomWebView.refreshBalance();
        }

        if (toid.equals(roomInfo.userid)) {
            if (!StringUtil.isEmptyOrNull(topoint)) {
                roomInfo.totalpoint = topoint;
                getRoomUiInfoChangeData().roompoint = topoint;
                getRoomUiInfoChangeData().post();
            }
        }

    }

    final void showFlyMessage(CostumFlyMsgExtra extra, int color, String content, String fromid, String level) {
        FlyMsgItem item = new FlyMsgItem();
        item.msg = content;
        item.type = color;
        item.state = level;
        try {
            // A sender id of 0 or below, or one that is not a number, gives no avatar.
            if (Long.valueOf(fromid) <= 0) {
                item.avatar = null;
            } else {
                item.avatar = buildAvatarUrl(fromid);
            }
        } catch (Exception e) {
            item.avatar = null;
        }

        normalFlyMsgView.dispatch(extra, item);
        if (firstMarqueeFlyView!=null) {
            firstMarqueeFlyView.dispatch(extra, item);
        }

        // textscroll "1" also runs the text in the marquee.
        if ("1".equals(extra.getTextscroll())) {
            SendGiftEvent event = new SendGiftEvent();
            event.txt = content;
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void handleZhuChi(ZhuChiInfo info) {
        super.handleZhuChi(info);
        zhuChiInfo=info;
        // This user becomes the host on both channels; the change is posted with isXiaMai false.
        if (userCache.userid.equals(info.userid)) {
            isAnchor = true;
            if(RoomService.hasInstance())
            {
                RoomService.getInstance().onBecomeZhuChi();
            }
            if(connectHelper!=null)
            {
                connectHelper.onBecomeZhuChi();

            }
        }
        if (zhuChiChangeData == null) {
            zhuChiChangeData = new ZhuChiChangeData();
        }
        zhuChiChangeData.isXiaMai = false;
        EventBus.getDefault().post(zhuChiChangeData);
    }

    private void resetExtraViews() {}

    private void releaseExtraViews() {}

    /**
     * Agora user and mixing callbacks are not used on this screen.
     */
    @Override
    public void onUserJoin(String uid) {
    }

    @Override
    public void onUserLeave(String uid) {

    }

    @Override
    public void onUserEnableVideo(String uid, boolean enabled) {

    }

    @Override
    public void onSelfLeave() {

    }

    @Override
    public void onAudioMixingStatus(MusicBgStatus status) {

    }

    /**
     * Only page selection matters.
     */
    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    // 房间页布局与状态的小步骤

    /**
     * Pager mode: the live page's views exist only now, so its input parent is bound here.
     */
    private void bindRootLayout(FrameLayout rootLayout) {
        // Pager mode: the keyboard-watching input parent is bound once its views exist.
        if (editParentView != null) {
            bindTouchParent(editParentView);
        }
    }

    /**
     * The view whose touches the room follows: the input parent watches the keyboard for the room
     * input; the pager (pager mode) may scroll between rooms.
     */
    private void bindTouchParent(View parent) {
        // The keyboard watcher gets the room input's text field before it starts listening.
        if (parent instanceof EditParentView) {
            if (roomEditView != null) {
                ((EditParentView) parent).setEditView(roomEditView.getEt_content());
            }
            ((EditParentView) parent).startListening();
        } else if (parent instanceof VerticalViewPager) {
            setScrollEnabled(true);
        }
    }

    private void openGameLayout() {
        // Marks the game open; kept-visible bottom views rise by the game height.
        gameOpened = true;
        if (roomWebView.keepsBottomVisible()) {
            bottomIconView.animateOffsetY(-roomWebView.getGameHeight(), animDuration);
            roomMsgView.animateOffsetY(-roomWebView.getGameHeight(), animDuration);
        }
        roomWebView.animateOffsetY(0, animDuration);
    }

    void closeGameLayout() {
        // Everything returns to place and the game drops by its height.
        gameOpened = false;
        bottomIconView.animateOffsetY(0, animDuration);
        roomMsgView.animateOffsetY(0, animDuration);
        roomWebView.animateOffsetY(roomWebView.getGameHeight(), animDuration);
    }

    /**
     * Opens the gift panel, to the given user or, with none, to the one chosen before (the anchor
     * at first).
     */
    private void openPanel(String touserid, String tonickname) {
        // A given user becomes the gift target; otherwise the target chosen earlier stays, with
        // the anchor used when none was chosen.
        if (!StringUtil.isEmptyOrNull(touserid)) {
            roomGiftView.setToUser(touserid, tonickname);
        } else if (StringUtil.isEmptyOrNull(roomGiftView.getToId())) {
            roomGiftView.setToUser(roomInfo.userid, roomInfo.nickname);
        }
        hideEditView();
        roomGiftView.updateBalance();
        if (roomGiftView.keepsBottomVisible()) {
            bottomIconView.animateOffsetY(-roomGiftView.getViewHeight(), animDuration);
            roomMsgView.animateOffsetY(-roomGiftView.getViewHeight(), animDuration);
        } else {
            bottomIconView.setVisibility(View.INVISIBLE);
            roomMsgView.setVisibility(View.INVISIBLE);
        }
        roomGiftView.animateOffsetY(0, animDuration);
        // false marks a panel as open for the swipe handlers.
        bottomPanelOpen = false;
    }

    /**
     * Closes the input and any open bottom panel; the bottom icons and messages come back.
     */
    private void closeInputPanel() {
        hideEditView();
        if (roomGiftView != null && roomGiftView.isShowing()) {
            roomGiftView.animateOffsetY(roomGiftView.getViewHeight(), animDuration);
        }
        if (roomWebView != null && roomWebView.isShowing()) {
            closeGameLayout();
        }
        if (bottomIconView != null) {
            bottomIconView.setVisibility(View.VISIBLE);
            bottomIconView.animateOffsetY(0, animDuration);
        }
        if (roomMsgView != null) {
            roomMsgView.setVisibility(View.VISIBLE);
            roomMsgView.animateOffsetY(0, animDuration);
        }
        // true marks the panel as closed.
        bottomPanelOpen = true;
    }

    private void computeScreenSizes() {
        // Must follow computeVideoLayout, because the tap area reads fullTopY and coverHeightPx.
        screenWidth = DisplayUtil.getDisplayMetrics(this).widthPixels;
        screenHeight = DisplayUtil.getScreenHeight(this);
        statusBarHeight = DisplayUtil.getStatusBarHeight(this);
        // the PK picture of the other room (right half), where a tap opens its anchor's card
        halfScreenWidth = screenWidth / 2;
        pkCount = screenWidth;
        flyCount = fullTopY;
        contentBottomY = fullTopY + coverHeightPx;
    }

    /**
     * The linked (PK) picture: below the top bar, two 3:4 halves side by side.
     */
    private void computeVideoLayout() {
        int width = DisplayUtil.getDisplayMetrics(this).widthPixels;
        fullTopY = topLayout == null ? DisplayUtil.getStatusBarHeight(this) : DisplayUtil.getViewBottomY(topLayout);
        // A 1080-px width gives a 720-px picture made of two 540 × 720 halves.
        coverHeightPx = width * 2 / 3;
        videoTop = fullTopY;
        videoWidth = width;
        videoHeight = coverHeightPx;
    }

    /**
     * Settles the gesture's direction once it has moved 10px on an axis; the larger axis wins.
     */
    private void detectSwipeDirection() {
        // dx 30 and dy −12 set horizontalDragging; dx −5 and dy 40 set swipingDown.
        if (touchActive || touchList == null || touchList.size() < 2) {
            return;
        }
        Touch first = touchList.get(0);
        Touch last = touchList.get(touchList.size() - 1);
        float dx = last.x - first.x;
        float dy = last.y - first.y;
        if (Math.abs(dx) < 10 && Math.abs(dy) < 10) {
            return;
        }
        horizontalDragging = false;
        panelScrolling = false;
        swipingUp = false;
        swipingDown = false;
        if (Math.abs(dx) > Math.abs(dy)) {
            horizontalDragging = dx > 0;
            panelScrolling = dx < 0;
        } else {
            swipingUp = dy < 0;
            swipingDown = dy > 0;
        }
        touchActive = true;
    }

    /**
     * 人数显示：一万以上以"万"计，如 12345 显示 1.2万
     */
    private String formatCount(String count) {
        // Non-numbers come back unchanged; below 10000 the number is returned as is, so 9999 stays
        // "9999", and 25000 gives "2.5" plus the unit.
        long n;
        try {
            n = Long.parseLong(count);
        } catch (Exception e) {
            return count;
        }
        if (n < 10000) {
            return String.valueOf(n);
        }
        return String.format(java.util.Locale.US, "%.1f", n / 10000.0) + getResources().getString(R.string.room_count_wan);
    }

    /**
     * The camera or microphone failed while this user was on the mic: the link ends and the room
     * is pulled again.
     */
    private void handleHardwareError() {
        // Shows a toast, stops the push, releases the camera and restarts the pull.
        showToast(R.string.room_tip_device_error);
        stopStreaming();
        releaseCameraViews();
        preparePlayer();
    }

    /**
     * Pushing failed on the network: the stream is started again after three seconds while the
     * camera is still up.
     */
    private void handleNetworkError() {
        // Before a push has started nothing happens; the 3 s restart is skipped if the camera went
        // down meanwhile.
        if (agoraHelper == null || !streamStarted) {
            return;
        }
        stopStreaming();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (cameraReady && agoraHelper != null) {
                    agoraHelper.getStreamer().startStream();
                }
            }
        }, 3000L);
    }

    private void hideVideoCover() {
        if (backgroundImage != null) {
            backgroundImage.setVisibility(View.INVISIBLE);
        }
    }

    private void hideLinkViews() {
        if (lianMaiPkView != null) {
            lianMaiPkView.setVisibility(View.INVISIBLE);
        }
    }

    private void hidePkViews() {
        if (pkValueView != null) {
            pkValueView.setVisibility(View.INVISIBLE);
        }
        if (pkMuteView != null) {
            pkMuteView.setVisibility(View.INVISIBLE);
        }
        pkValueShown = false;
    }

    private void hideAudioViews() {
        if (audioUserView != null) {
            audioUserView.setVisibility(View.INVISIBLE);
        }
        showAudioBg(false);
    }

    private void showAudioBg(boolean show) {
        if (audioBgView != null) {
            audioBgView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private boolean isVideoVisible() {
        return playerView != null && playerView.getVisibility() == View.VISIBLE;
    }

    private void setVideoVisible(boolean visible) {
        if (playerView != null) {
            playerView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Sizes read by the views set up after them.
     */
    private void initBaseViews() {
        computeVideoLayout();
        computeScreenSizes();
        updatePreviewSize();
    }

    private void initTopViews() {
        showAnchorInfo();
        roomNumberView.setText(roomNumber);
        updateAvatarImage();
        exitIfNotLiving();
    }

    /**
     * The PK bar is shown and the picture and messages make room for it.
     */
    private void initLayoutAndShow() {
        pkValueShown = true;
        pkValueView.setVisibility(View.VISIBLE);
        if (pkMuteView != null) {
            pkMuteView.setVisibility(View.VISIBLE);
        }
        layoutVideoView();
        adjustBottomLayout();
    }

    private void initStreamer() {
        playerView.setLooping(false);
        playerView.setVolume(soundOn ? 1f : 0f, soundOn ? 1f : 0f);
    }

    /**
     * The pulled picture fills the screen, or, with the PK bar or a link showing, the linked area
     * below the top bar.
     */
    private void layoutVideoView() {
        // With the bar showing on a 1080-px-wide screen, the player becomes 1080 × 720 at y =
        // fullTopY.
        if (playerView == null) {
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) playerView.getLayoutParams();
        if (pkValueShown || isLinkViewShowing()) {
            computeVideoLayout();
            lp.width = videoWidth;
            lp.height = videoHeight;
            lp.topMargin = videoTop;
        } else {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.topMargin = 0;
        }
        playerView.setLayoutParams(lp);
    }

    /**
     * A blurred background from the cover: drawn small and stretched again.
     */
    private void loadBlurBitmap() {
        // A 1080 × 1920 cover becomes 67 × 120, with at least 1 px on each side.
        if (coverBitmap == null || coverBitmap.isRecycled()) {
            loadCoverImage();
            return;
        }
        blurBitmap = Bitmap.createScaledBitmap(coverBitmap, Math.max(1, coverBitmap.getWidth() / 16),
                Math.max(1, coverBitmap.getHeight() / 16), true);
        showBlurBackground();
    }

    /**
     * This user now hosts the room: the service enters it as its own.
     */
    private void notifyRoomState(String number) {
        if (RoomService.hasInstance()) {
            RoomService.getInstance().enterRoom(number);
        }
        if (connectHelper != null) {
            connectHelper.enterRoom(number);
        }
    }

    /**
     * The channel is joined: the camera pipeline is up until releaseCameraViews.
     */
    private void onAgoraStarted() {
        // The bottom mask appears and the system settings are watched.
        cameraReady = true;
        showBottomMask();
        registerSettingsObserver();
    }

    /**
     * The room's views are ready; together with onServiceReady this starts the room.
     */
    private void onRoomStart() {
        // If onServiceReady has already run, the room starts here.
        lastState++;
        if (lastState > 1) {
            initRoomService();
        }
    }

    /**
     * A PK between rooms is on (its start info is kept until it ends).
     */
    private boolean isPkMode() {
        return teamPkStartInfo != null;
    }

    private void openRoom(String roomnumber, String source) {
        switchToRoom(roomnumber, source);
    }

    private void openRoomRank() {
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", roomNumber);
        intent.putExtra("USERID", roomInfo.userid);
        ActivityRouter.getRoute("ROOMRANKACTIVITY").startActivity(this, intent);
    }

    private void onPaySuccessShown() {
        // The cover fades and the pull starts.
        fadeOutCover();
        preparePlayer();
    }

    private void refreshAllViews() {
        // Picture, messages and wait list are refreshed after a seat change.
        layoutVideoView();
        adjustBottomLayout();
        refreshMicWaitUsers();
    }

    private void refreshAnchorLeaveView() {
        // The copied flag picks the close cover or playback in updateCoverImage.
        anchorLeaveFlag = anchorLeave;
        updateCoverImage();
    }

    private void refreshVideoPauseView() {
        anchorPausedFlag = videoPaused;
        updateSecondCover();
    }

    private void refreshFollowView() {
        // A followed room hides the follow button.
        anchorFollowStatusView.setVisibility(roomInfo.isFav() ? View.GONE : View.VISIBLE);
    }

    /**
     * A PK started (winner null) or ended with the given winner's room.
     */
    private void refreshPkState(String winner) {
        // The bar, the picture and the message height are updated in that order.
        updatePkView(winner == null ? "" : winner);
        layoutVideoView();
        adjustBottomLayout();
    }

    private void refreshRoomInfo() {
        // Top info first, then the follow button.
        initTopViews();
        refreshFollowView();
    }

    private void refreshShouHuList() {
        if (shouHuListView != null) {
            shouHuListView.show(roomNumber);
        }
    }

    void showAllViews() {
        // Brings back the main overlays that hideAllViews hid.
        anchorLayout.setVisibility(View.VISIBLE);
        if (lianMaiIconView != null) {
            lianMaiIconView.setVisibility(View.VISIBLE);
        }
        shouHuIconView.setVisibility(View.VISIBLE);
        guiZuIconView.setVisibility(View.VISIBLE);
        userListView.setVisibility(View.VISIBLE);
        roomMsgView.setVisibility(View.VISIBLE);
        topLayout.setVisibility(View.VISIBLE);
        if (bottomLayout != null) {
            bottomLayout.setVisibility(View.VISIBLE);
        }
        floatAdvFL.setVisibility(View.VISIBLE);
        leftLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The marry view's extra picture (the lover's avatar).
     */
    private void showCoverBitmap2() {
        // Shown only when the view and a live bitmap both exist.
        if (avatarCoverView != null && avatarBitmap2 != null && !avatarBitmap2.isRecycled()) {
            avatarCoverView.setImageBitmap(avatarBitmap2);
            avatarCoverView.setVisibility(View.VISIBLE);
        }
    }

    private void showCoverBitmaps() {
        showCoverBitmap();
    }

    /**
     * A pay room before paying: the cover stays and nothing is pulled.
     */
    private void showShoufeiCover() {
        stopPlayer();
        showCoverImage();
    }

    private void startPlayback(String address) {
        // preparePlayer reads roomInfo.download_video_add, not the address.
        currentPlayUrl = address;
        preparePlayer();
    }

    /**
     * In the channel the remote picture replaces the pulled one.
     */
    private void startRemotePlay() {
        // The player stops and its view hides while the channel shows the picture.
        stopPlayer();
        if (playerView != null) {
            playerView.setVisibility(View.INVISIBLE);
        }
    }

    private void updateGameBottomWeb() {
        // The web panel gets the room info, then the game opens or closes.
        roomWebView.setRoomInfo(roomInfo);
        refreshGameLayout();
    }

    private void updateMarryLoveState() {
        // With the marry seats in use the marry view shows; otherwise only the bottom is laid out
        // again.
        if (hasOverlayOpen()) {
            showMarryLoveView();
        } else {
            adjustBottomLayout();
        }
    }

    private void updatePkLevels() {
        // The level info is applied again after the layout.
        refreshLayout();
        if (lianMaiPkView != null && teamPkLevelInfo != null) {
            lianMaiPkView.setLevelInfo(teamPkLevelInfo);
        }
    }

    /**
     * Aspect of the screen (height over half the width), used for the preview and push size.
     */
    private void updatePreviewSize() {
        int width = DisplayUtil.getDisplayMetrics(this).widthPixels;
        int height = DisplayUtil.getScreenHeight(this);
        // 1080 × 1920 gives 2 × 1920 / 1080 ≈ 3.56; a width of 0 falls back to 2.0.
        aspectRatio = width == 0 ? 2.0 : 2.0 * height / width;
        if (glSurfaceView != null) {
            ViewGroup.LayoutParams lp = glSurfaceView.getLayoutParams();
            lp.width = width;
            lp.height = height;
            glSurfaceView.setLayoutParams(lp);
        }
    }

    // Three pages: the live view in the middle, cover images before and after it.
    private class CoverPagerAdapter extends PagerAdapter {

        /**
         * Context for inflating pages and the three cover URLs from initData.
         */
        private Context context;
        private ArrayList<String> covers;

        public CoverPagerAdapter(Context context, ArrayList<String> covers) {
            this.context = context;
            this.covers = covers;
        }

        @Override
        public int getCount() {
            // Always three pages: the room above, the live room and the room below.
            return 3;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            // Cover pages show a placeholder, then the cover URL when there is one.
            if (position == 0 || position == 2) {
                String url = covers.get(position);
                view = LayoutInflater.from(context).inflate(R.layout.layout_room_cover, null);
                ImageView coverView = (ImageView) view.findViewById(R.id.iv_cover);

                ImageLoader.loadImage(context, coverView, R.drawable.cover_pre);
                if (!StringUtil.isEmptyOrNull(url)) {
                    ImageLoader.loadImage(context, coverView, ApiUrl.absoluteUrl(url));
                }
            } else if (position == 1) {
                // The live page inflates the full layout each time it is instantiated and hands
                // its root to initIfReady.
                view = LayoutInflater.from(context).inflate(R.layout.activity_fullscreenpull, null);

                rootLayout = (FrameLayout) view.findViewById(R.id.parentFL);
                liveViewInflated = true;
                initIfReady();
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are only removed from the pager.
            container.removeView((View) object);
        }
    }
}
