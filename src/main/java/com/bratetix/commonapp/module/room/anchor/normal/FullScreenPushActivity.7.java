package com.bratetix.commonapp.module.room.anchor.normal;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.module.room.anchor.AnchorActivity;
import com.bratetix.commonapp.module.room.extra.PKValueView;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryOverData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryReadyData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryStartData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPKReadyData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkOverData;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.PKZhuanPanWebRL;
import com.bratetix.commonapp.module.room.extra.pk.muteview.PkMuteView;
import com.bratetix.commonapp.module.room.extra.shouhu.ShouHuLuxView;
import com.bratetix.commonapp.module.room.extra.wan.anchor.WanEditView;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanListView;
import com.bratetix.commonapp.module.room.extra.webgame.ChouJiangGameWebRL;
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
import com.bratetix.live.entity.HBQInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import org.greenrobot.eventbus.EventBus;

import lib.textview.AlwaysMarqueeTextView;

public class FullScreenPushActivity extends AnchorActivity
        implements KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {


    protected GLSurfaceView glSurfaceView;
    private ImageView closeIcon;

    private ImageView leftIcon;
    private ImageView bottomImage;

    private RedPackFramLayout redPackLayout;
    private ServiceRedPackFramLayout serviceRedPackLayout;
    private FaHongBaoRL faHongBaoView;//发红包界面
    private FloatAdvFL floatAdvLayout;
    private RoomProductListView productList;

    com.bratetix.commonapp.module.room.anchor.start.AnchorStartHelper anchorStarter;
    private com.bratetix.commonapp.widget.dialog.web.ChengfaHelpDialog webDialog3;
    private TextView haomaPreView;
    private int mediaCount = 0;
    private ImageView bgImage;
    ImageView bgImage2;
    private TextView shouHuNumView;
    private RelativeLayout anchorLayout;
    private ImageView avatarImage;
    private TextView anchorNameView;//房主昵称
    private RoomUserListRL roomUserListView;
    private GuiZuIconView guiZuIcon;
    GuiZuListView guiZuListView;
    private ShouHuListView shouHuList;
    private ShouHuIconView shouHuIcon;
    private TextView pointNameView;
    RoomWebRL roomWebView;
    private FrameLayout frameLayout;


    /**
     * Together with clickAreaVisible, this decides whether a connection reset restores the room
     * service. clickAreaVisible also gates the PK reset.
     */
    boolean clickAreaEnabled;
    private boolean clickAreaVisible;

    private RelativeLayout centerLayout;//room view layout

    RoomMsgRL roomMsgView;

    RoomGiftRL roomGiftView;//赠送礼物的界面，负责展示送礼物
    RoomBottomIconView bottomIconView;//底部图标提供者
    private PeriscopeLayout periscopeLayout;
    RoomEditView roomEditView;//输入内容界面
    private EditParentView editParent;
    private LinearLayout bottomCenterLayout;
    private LinearLayout bottomBar;
    private TextView countText;
    private TextView roomNumber;
    private TextView viewNumText;
    /**
     * This starts true and goes back to true in resetMarry.
     */
    boolean idleState = true;

    private RoomLQAdvListView lqAdvList;
    private AlwaysMarqueeTextView marqueeText;
    private PathImageTouchView pathImageTouchView;
    NormalFlyMsgView normalFlyMsgView;
    AlwaysMarqueeTextView bottomMarquee;

    LuxGiftView luxGiftView;
    RelativeLayout container;

    ShouHuLuxView shouHuLuxView;
    private ShowingGiftRL showingGiftView;//显示礼物
    private UserCardRL userCardView;//显示用户信息卡
    private AdminUserRL adminUserView;//管理员
    private BlackUserRL blackUserView;//黑名单列表
    private LinearLayout bottomPanel;
    private LinearLayout bottomLayout;
    private WanListView wanList;
    WanEditView wanEdit;
    private TextView pointView;
    private LinearLayout bottomRightLayout;
    private PkMuteView pkMuteView;
    private LinearLayout bottomMiddleLayout;
    MixUserListView mixUserListView;
    private MicWaitUserRL micWaitUserView;
    private PKZhuanPanWebRL pkSpinWebView;
    private DayTaskFloatView dayTaskFloatView;
    private ImageView centerImage;
    private ChouJiangGameWebRL choujiangView;
    private ImageView closeImage;
    private ImageView bottomImage2;
    private com.bratetix.commonapp.module.room.extra.pk.PkDialog pkDialog;
    private LianMaiIconView lianMaiIcon;
    private FirstMarqueeFlyView marqueeFlyView;
    private View topView;
    private View anchorView;
    private ImageView pushAboveTopImage;
    private ImageView pushAboveBottomImage;
    private HBQInfo hbqInfo;
    private com.bratetix.commonapp.module.room.dialog.hbq.HbqDialog hbqDialog;
    private MarryLoveView marryLoveView;
    LianMaiPkView lianMaiPkView;
    private PKValueView pkValueView;
    private View bottomView;

    private View contentView;

    private AvatarView avatarView;
    Bitmap aboveBitmap;
    /**
     * position and mediaCount only grow; onPushStarted compares them with 1 to tell the first
     * start apart from restarts.
     */
    long lastTime = 0L;
    private int position = 0;
    private TeamPkOverData teamPkOverData;
    private MarryReadyData marryReadyData;
    private MarryStartData marryStartData;
    private MarryOverData marryOverData;
    private TeamPKReadyData teamPkReadyData;
    private boolean teamPkStarted = false;
    private boolean teamPkReady = false;
    private boolean marryReady = false;
    private boolean marryStarted = false;
    private boolean marryEnded = false;
    private boolean marryChosen = false;

    /**
     * This clears only the top and bottom overlay images and leaves bgImage2 alone. Each view is
     * null-checked because its id may be missing from the inflated layout.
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

    /**
     * The dialog and its listener are created on first use only. Later calls just show the same
     * instance again.
     */
    private void showPkDialog() {
        if (pkDialog == null) {
            pkDialog = new com.bratetix.commonapp.module.room.extra.pk.PkDialog(this);
            pkDialog.setListener(new PkDialogListener(this));
        }
        pkDialog.show();
    }

    /**
     * The marry state flags and idleState go back to their starting values. The push and the
     * overlays are cleared as well. updateMsgLayout is called only when the love view exists,
     * since that view is what changes the message area. bottomIconView is used without a check, so
     * it must be present.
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

    /**
     * The list is refreshed for currentRoomNumber as it is at call time. Nothing happens when the
     * layout has no such view.
     */
    final void refreshGuiZuList() {
        GuiZuListView view = guiZuListView;
        if (view != null) {
            view.refresh(currentRoomNumber);
        }
    }

    /**
     * This is a superset of clearAboveImages: it also hides and empties bgImage2. The PK reset
     * uses it so the extra bottom overlay does not outlive the PK.
     */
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

    /**
     * The dialog is built once and then reused. The current hbqInfo is set again before every
     * show, so it always displays the latest value, which may be null if none was received.
     */
    final void showHbqDialog() {
        if (hbqDialog == null) {
            hbqDialog = new com.bratetix.commonapp.module.room.dialog.hbq.HbqDialog(this);
            hbqDialog.setListener(new HbqDialogListener(this));
        }
        hbqDialog.setHbqInfo(hbqInfo);
        hbqDialog.show();
    }

    /**
     * The push reset, PK value reset, overlay clearing and mute view hiding run only while
     * clickAreaVisible is true. The flag is cleared inside that branch, so a second call skips
     * that part. pkValueView is not null-checked, so the layout must contain it whenever the flag
     * can be true. The two PK icons are hidden on every call. updateMsgLayout runs last so the
     * message area is laid out after all visibility changes.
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

    /**
     * roomInfo must already be set, because its userid is read without a check. Only the list view
     * itself is optional.
     */
    final void loadLQAdv() {
        RoomLQAdvListView lqAdvList = this.lqAdvList;
        if (lqAdvList != null) {
            lqAdvList.loadData(roomInfo.userid);
        }
    }

    /**
     * The views used directly here (anchorLayout, bottomRightLayout, shouHuIcon, guiZuIcon,
     * roomUserListView, bottomIconView, roomMsgView, closeIcon, bottomCenterLayout,
     * floatAdvLayout, bottomPanel) must exist in the layout, or this throws. The null-checked ones
     * are optional. INVISIBLE rather than GONE keeps their space, so the surrounding layout does
     * not shift.
     */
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
        HorizontalScrollView marqueeText = this.marqueeText;
        if (marqueeText != null) {
            marqueeText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A recycled Bitmap cannot be drawn, and handing one to an ImageView fails when the view
     * renders. So the cached bitmap is reused only while it is non-null and not recycled.
     * Otherwise it is loaded again and these views are left as they are for now. The same bitmap
     * instance is shared by the top and bottom overlay images.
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
            loadAboveBitmap();
        }
    }

    /**
     * Each event object is created once and reused for every later post. Subscribers therefore
     * receive the same instance each time. The object carries no per-call data set here.
     */
    @Override
    public void onMarryOver() {
        super.onMarryOver();
        if (marryOverData == null) {
            marryOverData = new MarryOverData();
        }
        EventBus.getDefault().post(marryOverData);
    }

    /**
     * A new ready phase clears any earlier choice before subscribers are told.
     */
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

    /**
     * Ready and started are kept mutually exclusive: entering the started phase clears ready.
     */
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
     * Room service and UI are restored only if a click area was enabled or shown when the
     * connection reset. runOnUiThread makes the view refresh happen on the main thread whatever
     * thread delivers this callback.
     */
    @Override
    public void onConnectionReset() {
        super.onConnectionReset();
        if (clickAreaEnabled || clickAreaVisible) {
            resumeRoomService();
            runOnUiThread(new UiRefreshTask(this));
        }
    }

    /**
     * Two counters track how many times the push has started. Neither is reset anywhere in this
     * class, so only the very first start counts as the initial one. The first start leaves both
     * at 1 and does nothing more. The second start takes both to 2, which reloads the room info
     * and resumes media. Every later start does the same.
     */
    @Override
    protected void onPushStarted() {
        super.onPushStarted();
        // the first call is skipped, later calls reload
        position++;
        if (position > 1) {
            initRoomInfo();
        }
        // mediaCount follows the same rule as position, but it gates resumeMedia. The first start
        // never resumes media; the second and later starts do.
        mediaCount++;
        if (mediaCount > 1) {
            resumeMedia();
        }
    }

    @Override
    protected void onPushStopped() {
        super.onPushStopped();
    }

    /**
     * The base lists are refreshed first. The guard and mix lists exist only in some layouts,
     * hence the null checks.
     */
    @Override
    public void refreshUserLists() {
        super.refreshUserLists();
        ShouHuListView view = shouHuList;
        if (view != null) {
            view.refresh();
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

    /**
     * Ready and started are kept mutually exclusive here too: a new ready phase marks the team PK
     * as not started.
     */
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
     * findViewById returns null for ids missing from the inflated layout. That is why several of
     * these fields are null-checked where they are used and others are not. Each cast must match
     * the view type declared in the layout, or it throws ClassCastException.
     */
    @Override
    protected void findViews(Bundle bundle) {
        frameLayout = (FrameLayout) findViewById(R.id.glViewFL);
        closeIcon = (ImageView) findViewById(R.id.iv_close);
        roomNumber = (TextView) findViewById(R.id.tv_roomnumber);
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
        countText = ((TextView) findViewById(R.id.tv_roompwd));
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
     * super.initViews runs first, and countStart is called before any text is filled in. This
     * relies on roomInfo and currentRoomNumber already being set, since their fields are read
     * without checks.
     */
    @Override
    protected void initViews(Bundle bundle) {
        super.initViews(bundle);
        countStart();
        TxtCache txtCache = TxtCache.getCache(getApplication());
        haomaPreView.setText(txtCache.usernumber_name);
        pointNameView.setText(txtCache.point_name);
        roomNumber.setText(currentRoomNumber);
        anchorNameView.setText(roomInfo.nickname);
        // The avatar URL combines the user id with update_avatar_time, so a changed avatar yields
        // a different URL.
        avatarView.setAvatarUrl(ApiUrl.avatarUrl(roomInfo.userid, roomInfo.update_avatar_time));

        avatarView.setVip(roomInfo.vip_vailddate, roomInfo.viplevel);
        avatarView.setGuiZuLevel(roomInfo.guizhu);
        avatarView.setLotId(roomInfo.avatar_frame);

    }


}
