package com.bratetix.commonapp.module.room.viewer.normal;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.dialog.morefunction.MoreFunctionDialog;
import com.bratetix.commonapp.module.room.extra.PKValueView;
import com.bratetix.commonapp.module.room.extra.RoomCloseView;
import com.bratetix.commonapp.module.room.extra.VideoCloseView;
import com.bratetix.commonapp.module.room.extra.VideoPauseView;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkMicStatusData;
import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.PKZhuanPanWebRL;
import com.bratetix.commonapp.module.room.extra.pk.muteview.PkMuteView;
import com.bratetix.commonapp.module.room.extra.shouhu.ShouHuLuxView;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanListView;
import com.bratetix.commonapp.module.room.extra.webgame.ChouJiangGameWebRL;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.module.yushang.view.product.RoomProductListView;
import com.bratetix.commonapp.widget.view.PeriscopeLayout;
import com.bratetix.commonapp.widget.view.edit.EditParentView;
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
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.player.KSYTextureView;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import java.util.HashMap;

import lib.textview.AlwaysMarqueeTextView;
import lib.util.DisplayUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FullScreenPullActivity extends ViewerActivity implements ViewPager.OnPageChangeListener, KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {
    private RoomCloseView roomCloseView;
    private RelativeLayout contentRL;
    private FrameLayout rootLayout;
    private FrameLayout glViewLayout;
    ImageView backgroundImage;
    private ImageView closeImageView;
    private TextView hintText;
    private TextView roomNumberView;
    private TextView nameText;
    private View touchView;
    private AvatarView avatarView;
    private TextView anchorNameView;
    private TextView anchorFollowStatusView;
    private PeriscopeLayout periscopeLayout;
    RoomGiftRL roomGiftView;
    RoomBottomIconView bottomIconView;
    RoomEditView roomEditView;
    private EditParentView editParentView;
    RoomWebRL roomWebView;
    RoomMsgRL roomMsgView;
    private LinearLayout topLayout;
    private LinearLayout bottomLayout;
    NormalFlyMsgView normalFlyMsgView;
    AlwaysMarqueeTextView marqueeTextView;
    private ShowingGiftRL showingGiftRL;
    LuxGiftView luxGiftView;
    ShouHuLuxView shouHuLuxView;
    private RelativeLayout actionRL;
    private UserCardRL userCardRL;
    private AdminUserRL adminUserRL;
    private BlackUserRL blackUserRL;
    private RedPackFramLayout redPackLayout;
    private ServiceRedPackFramLayout serviceRedPackLayout;
    private FaHongBaoRL faHongBaoRL;
    private FloatAdvFL floatAdvFL;
    private LinearLayout leftLayout;
    private TextView leftText;
    private TextView countText;
    private TextView centerText;
    private LinearLayout bottomPanel;
    private RelativeLayout anchorLayout;
    private TextView anchorShouHuView;
    private RoomUserListRL userListView;
    private GuiZuIconView guiZuIconView;
    GuiZuListView guiZuListView;
    private ShouHuListView shouHuListView;
    private ShouHuIconView shouHuIconView;
    private View headerView;
    private VideoCloseView videoCloseView;
    private VideoPauseView videoPauseView;
    private FirstMarqueeFlyView firstMarqueeFlyView;
    private DayTaskFloatView dayTaskFloatView;//日常任务View
    private RoomProductListView productListView;//商品列表

    KSYTextureView playerView;

    private boolean pkRunning;
    private ImageView coverImageView;
    private ImageView audioViewBgView;
    private PKValueView pkValueView;
    private View bottomBarView;

    // 可点击区域的边界
    private int halfScreenWidth;
    private int pkCount;
    String pcNumber;
    private int contentBottomY;

    private PKZhuanPanWebRL pkZhuanPanWebRL;

    private boolean bgPending;

    private int flyCount;
    private PathImageTouchView pathImageTouchView;

    private RoomLQAdvListView lqAdvListView;
    private ImageView coverImageTwo;
    private ImageView bottomCoverView;
    private WanListView wanListView;
    private AlwaysMarqueeTextView marqueeText;
    private ImageView bgImageView;
    private ImageView bottomBgView;
    ImageView avatarCoverView;
    private MicWaitUserRL micWaitUserRL;
    private ChouJiangGameWebRL chouJiangGameView;
    private ImageView chouJiangIconView;

    private ImageView bottomImage;
    private ImageView centerIcon;
    private ImageView avatarBadgeImage;
    MixUserListView mixUserListView;
    private LianMaiIconView lianMaiIconView;
    private View anchorView;
    LianMaiPkView lianMaiPkView;
    MarryLoveView marryLoveView;
    AudioAUserView audioUserView;
    private PkMuteView pkMuteView;
    MoreFunctionDialog moreFunctionDialog;
    private HashMap<Integer, String> micStatusMap2;

    private boolean leftPanelOpen = false;
    boolean marryFlagTwo = false;
    boolean isLinkPending = false;
    boolean audienceLianMai = false;
    boolean isLianMaiLinking = false;
    boolean marryFlag = false;
    boolean isMarryStarted = false;
    boolean isGiftMenuShown = false;
    boolean isInvited = false;

    /**
     * All fields are resolved once from the inflated layout. An id missing from the layout leaves
     * its field null, and later unchecked uses would throw.
     */
    private void bindViews(FrameLayout rootLayout) {
        // The root is kept because every view below is looked up inside it; this must run before
        // any method that touches these fields.
        this.rootLayout = rootLayout;
        glViewLayout = (FrameLayout) rootLayout.findViewById(R.id.glViewFL);
        playerView = (KSYTextureView) rootLayout.findViewById(R.id.vv_live);
        backgroundImage = (ImageView) rootLayout.findViewById(R.id.iv_cover);
        closeImageView = (ImageView) rootLayout.findViewById(R.id.iv_close);
        roomNumberView = (TextView) rootLayout.findViewById(R.id.tv_roomnumber);
        hintText = (TextView) rootLayout.findViewById(R.id.tv_viewnum);
        nameText = (TextView) rootLayout.findViewById(R.id.tv_haomapre);
        roomGiftView = (RoomGiftRL) rootLayout.findViewById(R.id.roomgiftRL);
        bottomIconView = (RoomBottomIconView) rootLayout.findViewById(R.id.bottomIconView);
        roomEditView = (RoomEditView) rootLayout.findViewById(R.id.roomEditView);
        editParentView = (EditParentView) rootLayout.findViewById(R.id.editParentView);
        roomWebView = (RoomWebRL) rootLayout.findViewById(R.id.roomWebRL);
        contentRL = (RelativeLayout) rootLayout.findViewById(R.id.roomviewRL);
        touchView = (View) rootLayout.findViewById(R.id.touchView);
        periscopeLayout = (PeriscopeLayout) rootLayout.findViewById(R.id.heartPL);
        roomMsgView = (RoomMsgRL) rootLayout.findViewById(R.id.roomMsgRL);
        topLayout = (LinearLayout) rootLayout.findViewById(R.id.roomnumberLL);
        bottomLayout = (LinearLayout) rootLayout.findViewById(R.id.renqiLL);
        normalFlyMsgView = (NormalFlyMsgView) rootLayout.findViewById(R.id.roomFlyMsgFL);
        // This lookup runs on the activity rather than on rootLayout, unlike its neighbours, so it
        // resolves even if the view lies outside rootLayout.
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
        centerText = (TextView) rootLayout.findViewById(R.id.tv_pointname);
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
        bottomBarView = (View) rootLayout.findViewById(R.id.tv_duankai);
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
        // At least one of id and number is needed to find the user; with both empty or null, no
        // card is shown.
        if (StringUtil.isEmptyOrNull(userid) && StringUtil.isEmptyOrNull(usernumber)) {
            return;
        }
        userCardRL.setUserId(userid);
        userCardRL.setUserNumber(usernumber);
        userCardRL.setIsMicUser(isMicUser);
        // The room number and admin ids are pushed on every call so the card reflects the current
        // room state, not the state when it was first shown.
        userCardRL.setRoomNumber(roomNumber);
        userCardRL.setAdmins(adminIds);
        userCardRL.setActivity(this);
        // This page always reports a non-audio room to the card.
        userCardRL.setIsAudioRoom(false);

        // The id takes priority for the anchor check, and the number is compared only when no id
        // is given. If both are empty the anchor flag is left as the card already had it, though
        // the early return above means that branch is never reached.
        if (!StringUtil.isEmptyOrNull(userid)) {
            userCardRL.setIsAnchor(userid.equals(roomInfo.userid));
        } else if (!StringUtil.isEmptyOrNull(usernumber)) {
            userCardRL.setIsAnchor(usernumber.equals(roomInfo.usernumber));
        }
        userCardRL.show();
    }


    // 横向拖动时，按网页面板的模式决定移动房间面板还是网页面板
    private void onHorizontalDrag(float v) {
        // In follow mode the room panel and the web panel move together by the same offset, and
        // only while the left panel is closed.
        if (roomWebView.isFollowMode()) {
            if (!leftPanelOpen) {
                setPanelTranslationX(v);
                roomWebView.setOffsetX(v);
            }
        } else if (roomWebView.isMixedMode()) {
            // In mixed mode only one surface moves. It is the web panel unless marryFlagTwo is
            // set; in that case it is the room panel, and only while the left panel is closed.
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
        // With no intent given, a bare one is created. A given intent keeps its extras and only
        // has its target class replaced.
        if (intent == null) {
            intent = new Intent(mContext, FullScreenPullActivity.class);
        } else {
            intent.setClass(mContext, FullScreenPullActivity.class);
        }
        // A non-Activity context would need FLAG_ACTIVITY_NEW_TASK on the intent for startActivity
        // to succeed; no flag is added here.
        mContext.startActivity(intent);
    }

    /**
     * Cards opened this way are never treated as mic users.
     */
    final void showViewerCard(String userId, String userNumber) {
        showUserCard(userId, userNumber, false);
    }

    private void onPanelScrollRight(float v) {
        // This mirrors onHorizontalDrag but applies only while the left panel is open. The drag
        // delta is shifted by touchView's width, so v = 0 keeps the panel fully at the open
        // position. For example, with a width of 300 and v = -50 the translation is 250.
        if (roomWebView.isFollowMode()) {
            if (leftPanelOpen) {
                setPanelTranslationX(touchView.getWidth() + v);
                roomWebView.setOffsetX(v + touchView.getWidth());
            }
        } else if (roomWebView.isMixedMode()) {
            // In mixed mode an open left panel moves the room panel. Otherwise the web panel
            // moves, but only when marryFlagTwo is set, which is the reverse of the closed-panel
            // rule in onHorizontalDrag.
            if (leftPanelOpen) {
                setPanelTranslationX(v + touchView.getWidth());
            } else if (marryFlagTwo) {
                roomWebView.setOffsetX(v + touchView.getWidth());
            }
        } else if (roomWebView.isFixedMode() && leftPanelOpen) {
            setPanelTranslationX(v + touchView.getWidth());
        }
    }

    /**
     * This is delivered on the main thread because it updates views. The event's own payload is
     * not read; each view gets micStatusMap2 instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMicUsersChange(TeamPkMicStatusData data) {
        // Any of the three link states refreshes the link-PK view with the latest mic status map.
        // The null checks keep an event that arrives before the views are bound from failing.
        if (audienceLianMai || isLinkPending || isLianMaiLinking) {
            if (lianMaiPkView != null) {
                lianMaiPkView.setMicStatuses(micStatusMap2);
            }
        }
        // Any of the four flags refreshes the marriage view, so both views can be updated from one
        // event.
        if (marryFlag || isMarryStarted || isGiftMenuShown || isInvited) {
            if (marryLoveView != null) {
                marryLoveView.setMicStatuses(micStatusMap2);
            }
        }
        // The audio user view is updated only while it is showing, so hidden instances never
        // receive statuses.
        if (isAudioUserViewShowing()) {
            audioUserView.setMicStatuses(micStatusMap2);
        }
    }

    /**
     * 处理点击指定区域的事件：弹出对应用户的资料卡
     */
    private void handleRoomTap(MotionEvent event) {
        // Taps are handled only while pkRunning or bgPending is set; otherwise every tap is
        // ignored, even one inside the box.
        if (pkRunning || bgPending) {
            float x = event.getX();
            float y = event.getY() + DisplayUtil.getStatusBarHeight(this);
            // The status-bar height is added to y so it is compared in the same screen coordinates
            // as the stored bounds; the tap must fall strictly inside the box halfScreenWidth < x
            // < pkCount and flyCount < y < contentBottomY. For example, with a status bar of 60
            // and a touch at y = 400, the value tested is 460.
            if (x > halfScreenWidth && x < pkCount && y > flyCount && y < contentBottomY) {
                // Only a number is passed, with a null id, so the card resolves the user from
                // pcNumber. If pcNumber is also empty, showUserCard returns early and only the
                // share dialog opens.
                showViewerCard(null, pcNumber);
                showRoomShareDialog();
            }
        }
    }

}
