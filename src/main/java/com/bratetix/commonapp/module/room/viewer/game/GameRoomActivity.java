/*
 * Runs a viewer's game room on top of ViewerActivity: setRoomLayout, initViews, initPageListener
 * and initData build the screen, wire one listener object per view (each given this activity), and
 * open the room connection. Room messages arrive through the handle methods, which add a line to
 * the message panel and, by message type, feed the user list, effects, fly messages, red packs or
 * a dialog. The package-level final methods are the actions those listener objects call back into.
 * Game panel drags share dragStartY and panelMoving between the touch and drag callbacks, and
 * onDestroy stops pending tasks, the loader thread and the views before the base class.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.RoomManageDialog;
import com.bratetix.commonapp.module.room.dialog.game.GameListDialog;
import com.bratetix.commonapp.module.room.dialog.hbq.HbqDialog;
import com.bratetix.commonapp.module.room.dialog.morefunction.MoreFunctionDialog;
import com.bratetix.commonapp.module.room.dialog.paymode.PayModeDialog;
import com.bratetix.commonapp.module.room.extra.ScreenBgBitmapData;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanListView;
import com.bratetix.commonapp.module.room.roomconnection.RoomConnectHelper;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.module.user.UserInfoManager;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.widget.view.edit.KeyboardPopup;
import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;
import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomedit.RoomEditView;
import com.bratetix.commonapp.widget.view.roomflymsg.FlyMsgItem;
import com.bratetix.commonapp.widget.view.roomflymsg.NormalFlyMsgView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgame.Touch;
import com.bratetix.commonapp.widget.view.roomgift.GiftReceUser;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuIconView;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.AdminUserRL;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.BlackUserRL;
import com.bratetix.commonapp.widget.view.roomuser.normal.RoomUserListRL;
import com.bratetix.commonapp.widget.view.roomuser.onlineuser.AudioRoomUserListRL;
import com.bratetix.commonapp.widget.view.usercard.UserCardRL;
import com.bratetix.live.entity.AlertInfo;
import com.bratetix.live.entity.BeginPayInfo;
import com.bratetix.live.entity.ByeInfo;
import com.bratetix.live.entity.CostumFlyMsgExtra;
import com.bratetix.live.entity.HBFInfo;
import com.bratetix.live.entity.HBQInfo;
import com.bratetix.live.entity.PublicMsg;
import com.bratetix.live.entity.SANInfo;
import com.bratetix.live.entity.SFMInfo;
import com.bratetix.live.entity.SGGInfo;
import com.bratetix.live.entity.WelcomInfo;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 游戏直播间
 * Viewer screen of a game room (opened by WatchLiveActivity for the "gameroom" entries): the room's
 * background with its web game in the bottom panel, chat and fly messages, gifts, red packs and
 * the room's user lists. It talks to the room through RoomService, or through its own
 * RoomConnectHelper (roomClient) when the service is not used.
 */
public class GameRoomActivity extends ViewerActivity implements View.OnClickListener {
    /**
     * How long the own welcome line stays up before hideViewTask hides it.
     */
    private static final long WELCOME_SHOW_MS = 3000;
    /**
     * The delay before deferredTask runs after initData.
     */
    private static final long DELAYED_TASK_MS = 5000;

    /**
     * Milliseconds for every panel slide on this screen.
     */
    final long animDuration = 200;

    /**
     * The logged-in user, read from UserCache in initViews; its name, token, id and number go into
     * every connection.
     */
    UserCache userInfo;
    /**
     * The same object as the base class's connectHelper; when it is null there is no own
     * connection and only RoomService is used.
     */
    RoomConnectHelper roomClient;
    String redPackId;
    /**
     * Shown by onScreenBgLoaded when set.
     */
    Bitmap screenBgBitmap;
    /**
     * The game panel is down (the bottom bar and messages at their place); cleared when it
     * comes up.
     */
    boolean panelDown = true;
    /**
     * True from handleDragStart until a drag or touch ends; handleTouchMove moves the panel only
     * while it is set.
     */
    boolean panelMoving;

    /**
     * The welcome line, shown by onSelfWelcomed and hidden by hideViewTask.
     */
    View autoHideView;
    RoomBottomIconView bottomBar;
    RoomMsgRL msgPanel;
    RoomWebRL gameWebView;
    RoomGiftRL sidePanel;
    RoomEditView roomEditView;
    LuxGiftView roomEffects;
    GameRoomSettings roomSettings;
    AudioRoomUserListRL onlineUserPanel;

    private FrameLayout parentFL;
    private ImageView screenBgView;
    private TextView anchorNameTv;
    private TextView followTv;
    private RoomUserListRL roomUserListRL;
    private NormalFlyMsgView flyMsgView;
    private RedPackFramLayout redPackLayout;
    private ServiceRedPackFramLayout serviceRedPackLayout;
    private FaHongBaoRL faHongBaoRL;
    private FloatAdvFL floatAdvFL;
    private GuiZuIconView guiZuIconView;
    private WanListView wanListView;
    private AdminUserRL adminUserRL;
    private BlackUserRL blackUserRL;
    private UserCardRL userCardRL;
    private KeyboardPopup keyboardPopup;

    private MoreFunctionDialog moreFunctionDialog;
    private GameListDialog gameListDialog;
    private PayModeDialog payModeDialog;
    private RoomManageDialog roomManageDialog;
    private HbqDialog hbqDialog;

    /**
     * The y where the last drag or touch began; offsets and the close rule are measured from it.
     */
    private float dragStartY;
    /**
     * A main-looper handler, so the delayed tasks touch views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single background thread used for ScreenBgLoader, which keeps loading the background off
     * the UI thread.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Runnable hideViewTask = new HideViewTask(this);
    private final Runnable deferredTask = new DeferredTask(this);

    @Override
    protected void setRoomLayout(Bundle savedInstanceState) {
        super.setRoomLayout(savedInstanceState);
        // setContentView runs after the base call, so activity_gameroom is the content view from
        // here on.
        setContentView(R.layout.activity_gameroom);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        userInfo = UserCache.getInstance().getCache();
        // roomClient aliases connectHelper; when that is null, the screen relies on RoomService
        // alone.
        roomClient = connectHelper;
        roomSettings = new GameRoomSettings(this);

        parentFL = findViewById(R.id.parentFL);
        screenBgView = findViewById(R.id.iv_screenbg);
        anchorNameTv = findViewById(R.id.tv_anchorname);
        followTv = findViewById(R.id.tv_anchor_follow_status);
        autoHideView = findViewById(R.id.tv_gameroom_welcome);
        roomUserListRL = findViewById(R.id.roomUserListRL);
        guiZuIconView = findViewById(R.id.guizuIconView);
        redPackLayout = findViewById(R.id.redpackFL);
        serviceRedPackLayout = findViewById(R.id.serviceredpackFL);
        floatAdvFL = findViewById(R.id.floatAdvFL);
        flyMsgView = findViewById(R.id.roomFlyMsgFL);
        msgPanel = findViewById(R.id.roomMsgRL);
        bottomBar = findViewById(R.id.bottomIconView);
        gameWebView = findViewById(R.id.roomWebRL);
        sidePanel = findViewById(R.id.roomgiftRL);
        roomEditView = findViewById(R.id.roomEditView);
        roomEffects = findViewById(R.id.luxGiftView);
        wanListView = findViewById(R.id.wanListView);
        adminUserRL = findViewById(R.id.adminUserRL);
        blackUserRL = findViewById(R.id.blackUserRL);
        faHongBaoRL = findViewById(R.id.faHongBaoRL);
        userCardRL = findViewById(R.id.userCardRL);

        // The online user list is built in code and laid over the room, hidden until opened.
        onlineUserPanel = new AudioRoomUserListRL(this);
        // The panel is invisible rather than gone, so it still takes its size in layout; show
        // opens it.
        onlineUserPanel.setVisibility(View.INVISIBLE);
        parentFL.addView(onlineUserPanel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        anchorNameTv.setText(roomInfo.nickname);
        // isfav "1" means already followed, so the follow button hides; followAnchor sets the same
        // value.
        followTv.setVisibility("1".equals(roomInfo.isfav) ? View.GONE : View.VISIBLE);

        msgPanel.setRoomUerId(roomInfo.userid);
        msgPanel.init();
        roomUserListRL.setRoomNumber(roomNumber);
        roomUserListRL.init();
        sidePanel.init(this);
        sidePanel.setToUser(roomInfo.userid, roomInfo.nickname);
        gameWebView.init(this, (RelativeLayout) findViewById(R.id.parentRL));
        gameWebView.setRoomInfo(roomInfo);
        roomEffects.init();
        // Effects start with the saved settings; showMoreFunction later reads the toggles back
        // from roomEffects, not from roomSettings.
        roomEffects.setAnimateOn(roomSettings.isAnimateOn());
        roomEffects.setGiftMusicOn(roomSettings.isGiftMusicOn());
        redPackLayout.attach();
        serviceRedPackLayout.attach();
        floatAdvFL.setActivity(this);
        blackUserRL.setActivity(this);
        blackUserRL.setRoomNumber(roomNumber);
        onlineUserPanel.setActivity(this);
        onlineUserPanel.setRoomnumber(roomNumber);
        onlineUserPanel.setRoomUserid(roomInfo.userid);
    }

    @Override
    protected void initPageListener(Bundle savedInstanceState) {
        super.initPageListener(savedInstanceState);
        // Each listener object is given this activity and calls back into its package methods.
        bottomBar.setListener(new BottomIconListener(this));
        msgPanel.setListener(new RoomMsgListener(this));
        roomUserListRL.setListener(new RoomUserListListener(this));
        roomEditView.setListener(new RoomEditListener(this));
        gameWebView.setListener(new RoomWebListener(this));
        sidePanel.setListener(new RoomGiftPanelListener(this));
        flyMsgView.setListener(new FlyMsgListener(this));
        redPackLayout.setListener(new RedPackFrameListener(this));
        serviceRedPackLayout.setListener(new ServiceRedPackFrameListener(this));
        faHongBaoRL.setListener(new RedPackSendListener(this));
        floatAdvFL.setListener(new GameFloatAdvListener(this));
        guiZuIconView.setListener(new GuiZuIconListener(this));
        wanListView.setListener(new WanListListener(this));
        adminUserRL.setListener(new RoomAdminUserListener(this));
        blackUserRL.setListener(new RoomBlackUserListener(this));
        userCardRL.setListener(new UserCardListener(this));
        onlineUserPanel.setListener(new OnlineUserActionListener(this));
        anchorNameTv.setOnClickListener(this);
        followTv.setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);

        // The keyboard popup watches roomEditView's input field and reports to
        // RoomKeyboardListener while listening; onDestroy dismisses it.
        keyboardPopup = new KeyboardPopup(this);
        keyboardPopup.setListener(new RoomKeyboardListener(this));
        keyboardPopup.attachEditText(roomEditView.getEt_content());
        keyboardPopup.startListening();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_anchorname) {
            // Tapping the anchor's name opens the online user list, not the anchor's card.
            showOnlineUsers();
        } else if (id == R.id.tv_anchor_follow_status) {
            followAnchor();
        } else if (id == R.id.iv_close) {
            finish();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The background loads on the executor thread; onScreenBgLoaded shows it when the event
        // arrives.
        executor.execute(new ScreenBgLoader(this));
        // Without the service the screen's own connection is opened at once; with it, once the
        // service is ready (onServiceReady).
        if (!RoomService.useService) {
            connectRoom();
        }
        // deferredTask runs once after 5 s on the main thread; onDestroy removes it if the screen
        // closes first.
        handler.postDelayed(deferredTask, DELAYED_TASK_MS);
    }

    @Override
    protected void onServiceReady() {
        super.onServiceReady();
        // When the service is in use, the connection waits until here, so the session goes to a
        // service that is ready.
        connectRoom();
    }

    /**
     * The same session goes to RoomService when it runs and to roomClient when there is one.
     */
    private void connectRoom() {
        // The service and roomClient are checked separately: when the service runs and roomClient
        // exists, each gets the same session and connects.
        if (RoomService.isRunning()) {
            RoomService service = RoomService.getInstance();
            service.setSource(viewerSource);
            service.setNickname(userInfo.nickname);
            service.setHost(ApiUrl.wsHost);
            service.setRoomNumber(roomNumber);
            service.setToken(userInfo.token);
            service.setUserId(userInfo.userid);
            service.setUserNumber(userInfo.usernumber);
            service.connect();
        }
        if (roomClient != null) {
            roomClient.setSource(viewerSource);
            roomClient.setNickname(userInfo.nickname);
            roomClient.setHost(ApiUrl.wsHost);
            roomClient.setRoomNumber(roomNumber);
            roomClient.setToken(userInfo.token);
            roomClient.setUserId(userInfo.userid);
            roomClient.setUserNumber(userInfo.usernumber);
            roomClient.connect();
        }
    }

    /**
     * What is shown is the screenBgBitmap field; while it is still null, nothing changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScreenBgLoaded(ScreenBgBitmapData data) {
        if (screenBgBitmap != null) {
            screenBgView.setImageBitmap(screenBgBitmap);
        }
    }

    // 房间消息

    @Override
    public void handleWelcome(WelcomInfo welcom) {
        super.handleWelcome(welcom);
        msgPanel.addMsg(welcom);
        // The joining user also enters the room user list.
        roomUserListRL.addUser(welcom);
    }

    /**
     * The viewer's own welcome is shown for a while at the top, then hidden.
     */
    @Override
    protected void onSelfWelcomed() {
        // super runs first; a null room nickname becomes "" in the welcome text below.
        super.onSelfWelcomed();
        ((TextView) autoHideView).setText(String.format(getResources().getString(R.string.gameroom_welcome_format),
                roomInfo.nickname == null ? "" : roomInfo.nickname));
        autoHideView.setVisibility(View.VISIBLE);
        // Removing the task first restarts the 3 s count, so a second welcome stays up its full
        // time instead of hiding early.
        handler.removeCallbacks(hideViewTask);
        handler.postDelayed(hideViewTask, WELCOME_SHOW_MS);
    }

    @Override
    public void handleBye(ByeInfo bye) {
        super.handleBye(bye);
        msgPanel.addMsg(bye);
        // The leaving user is removed from the list by id.
        roomUserListRL.removeUser(bye.getUserid());
    }

    /**
     * A notice from the server for this viewer (a refused paid message...), as a line in the list.
     */
    @Override
    public void handleAlert(AlertInfo alertInfo) {
        super.handleAlert(alertInfo);
        msgPanel.addMsg(alertInfo);
    }

    @Override
    public void handlePublicMsg(PublicMsg msg) {
        super.handlePublicMsg(msg);
        // The admin flag is set on the message before it goes to the panel, so the line carries
        // it.
        msg.isadmin = isAdminUser(msg.getFromid());
        msgPanel.addMsg(msg);
    }

    @Override
    public void handleSgg(SGGInfo info) {
        super.handleSgg(info);
        msgPanel.addMsg(info);
        // The line is always added, but the luxury effect plays only with animations on.
        if (roomEffects.isAnimateOn()) {
            roomEffects.showLuxGift(info);
        }
    }

    @Override
    public void handleSfm(SFMInfo info) {
        super.handleSfm(info);
        msgPanel.addMsg(info);
        // The line is added first; the fly follows only when the message has an extra.
        showFlyMsg(info.getExtra(), info.getMsg());
    }

    @Override
    public void handleSan(SANInfo info) {
        super.handleSan(info);
        msgPanel.addMsg(info);
        showFlyMsg(info.getExtra(), info.getMsg());
    }

    /**
     * A message with its fly style (extra) from the server flies across the room.
     */
    private void showFlyMsg(CostumFlyMsgExtra extra, String msg) {
        if (extra == null) {
            // Without a style nothing flies; callers have already added the line.
            return;
        }
        FlyMsgItem item = new FlyMsgItem();
        item.msg = msg;
        flyMsgView.dispatch(extra, item);
    }

    @Override
    public void handleHongBao(HBFInfo hongbaofa) {
        super.handleHongBao(hongbaofa);
        msgPanel.addMsg(hongbaofa);
        // The same red pack goes both to the message list and to the red pack layer.
        redPackLayout.postPack(hongbaofa);
    }

    @Override
    public void handleHongBaoCountdown(HBFInfo hbfInfo) {
        super.handleHongBaoCountdown(hbfInfo);
        // Countdown packs go only to the service red pack layer, with no message line.
        serviceRedPackLayout.postPack(hbfInfo);
    }

    /**
     * The share taken from the red pack this viewer opened.
     */
    @Override
    public void handleHongBaoQuery(HBQInfo hongbaoquery) {
        super.handleHongBaoQuery(hongbaoquery);
        // The dialog is built once with its share listener and reused; each query only swaps the
        // info.
        if (hbqDialog == null) {
            hbqDialog = new HbqDialog(this);
            hbqDialog.setListener(new ShareListener(this));
        }
        hbqDialog.setHbqInfo(hongbaoquery);
        hbqDialog.show();
    }

    /**
     * A pay room starts charging: the viewer agrees or leaves the room.
     */
    @Override
    public void handleBeginPay(BeginPayInfo beginPayInfo) {
        super.handleBeginPay(beginPayInfo);
        // The dialog is built once and reused; every begin-pay message shows it again.
        if (payModeDialog == null) {
            payModeDialog = new PayModeDialog(this);
            payModeDialog.setListener(new PayModeListener(this));
        }
        payModeDialog.show();
    }

    // 界面动作

    final void showTip(String tip) {
        showToast(tip);
    }

    final void showGiftPanel() {
        // The receiver goes back to the anchor each time before the panel opens.
        sidePanel.setToUser(roomInfo.userid, roomInfo.nickname);
        showSidePanel();
    }

    /**
     * The gift panel comes up over the bottom bar and the messages.
     */
    final void showSidePanel() {
        // The input and the gift panel do not show together: an open input is hidden first.
        if (roomEditView.isShowing()) {
            roomEditView.hide();
        }
        // The balance refreshes on each opening; offset 0 is the open position.
        sidePanel.updateBalance();
        sidePanel.animateOffsetY(0, animDuration);
    }

    final void onGiftPanelOpen() {
        // Any running bar animation is cancelled before the bar slides down by its own height.
        bottomBar.cancelAnimation();
        bottomBar.animateOffsetY(bottomBar.getViewHeight(), animDuration);
    }

    /**
     * An open gift panel goes away before the input opens.
     */
    final void prepareEdit() {
        if (sidePanel.isShowing()) {
            // The gift panel slides down by its own height, and the bar slides back to 0.
            sidePanel.animateOffsetY(sidePanel.getViewHeight(), animDuration);
            bottomBar.cancelAnimation();
            bottomBar.animateOffsetY(0, animDuration);
        }
    }

    final void showShare() {
        shareRoom();
    }

    final void showMoreFunction() {
        if (moreFunctionDialog == null) {
            moreFunctionDialog = new MoreFunctionDialog(this);
            // Orientation, category and listener are fixed when the dialog is built.
            moreFunctionDialog.setLandscape(false);
            moreFunctionDialog.setCategory(0);
            moreFunctionDialog.setListener(new MoreFunctionListener(this));
        }
        // The effect toggles and the role are set before every show, so they follow the current
        // effects.
        moreFunctionDialog.setAnimateOn(roomEffects.isAnimateOn());
        moreFunctionDialog.setGiftMusicOn(roomEffects.isGiftMusicOn());
        moreFunctionDialog.setRole(MoreFunctionDialog.ROLE_COMMON);
        moreFunctionDialog.show();
    }

    final void showGameDialog() {
        if (gameListDialog == null) {
            gameListDialog = new GameListDialog(this);
            gameListDialog.setSelectListener(new GameChooseListener(this));
        }
        // The room number is set again on each show.
        gameListDialog.setRoomNumber(roomNumber);
        gameListDialog.show();
    }

    final void showMusic() {
        ActivityRouter.getRoute("MUSICSEARCHACTIVITY").startActivity(this, new Intent());
    }

    /**
     * The viewer asks the anchor to go on the mic with the camera.
     */
    final void showCamera() {
        // As in connectRoom, the mic request goes to the service when it runs and to roomClient
        // when it is present.
        if (RoomService.isRunning()) {
            RoomService.getInstance().requestMic();
        }
        if (roomClient != null) {
            roomClient.requestMic();
        }
    }

    final void showRedPack() {
        faHongBaoRL.show(this, userInfo);
    }

    final void showGuiZu() {
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", roomNumber);
        ActivityRouter.getRoute("GUIZUACTIVITY").startActivity(this, intent);
    }

    final void showShouHu() {
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", roomNumber);
        ActivityRouter.getRoute("KAISHOUHUACTIVITY").startActivity(this, intent);
    }

    final void showAdminList() {
        // The admin list is told whether the current user owns the room.
        adminUserRL.show(isCurrentUserOwner());
    }

    final void showBlackList() {
        blackUserRL.show();
    }

    final void showOnlineUsers() {
        onlineUserPanel.show();
    }

    final void onOnlineUsersShown() {
        bottomBar.cancelAnimation();
        bottomBar.animateOffsetY(bottomBar.getViewHeight(), animDuration);
    }

    /**
     * The card of a user by id; usernumber may stand in when the id is not known.
     */
    final void showUserCard(String userid, String usernumber) {
        // The card needs at least an id or a number; with neither, no card opens.
        if (StringUtil.isEmptyOrNull(userid) && StringUtil.isEmptyOrNull(usernumber)) {
            return;
        }
        userCardRL.setUserId(userid);
        userCardRL.setUserNumber(usernumber);
        userCardRL.setRoomNumber(roomNumber);
        userCardRL.setAdmins(adminIds);
        userCardRL.setActivity(this);
        // The card is marked as not being in an audio room.
        userCardRL.setIsAudioRoom(false);
        // The anchor mark compares ids only, so a card opened by number alone never shows as the
        // anchor.
        userCardRL.setIsAnchor(userid != null && userid.equals(roomInfo.userid));
        userCardRL.show();
    }

    /**
     * The manage dialog for a user from the card (owner and admins manage the room's users).
     */
    final void handleCardOption(String userid, boolean up, boolean down) {
        if (roomManageDialog == null) {
            roomManageDialog = new RoomManageDialog(this);
            roomManageDialog.setListener(new RoomActionListener(this));
        }
        // Everything from here on is set again on each call, so the rights follow the current
        // user's owner and admin state.
        roomManageDialog.setRoomInfoCache(roomInfo);
        roomManageDialog.setAdminUserIds(adminIds);
        roomManageDialog.setUserId(userid);
        roomManageDialog.setIsAnchor(isCurrentUserOwner());
        roomManageDialog.setIsAdmin(isCurrentUserAdmin());
        roomManageDialog.setCanManage(isCurrentUserOwner() || isCurrentUserAdmin());
        roomManageDialog.show();
    }

    final void openMessage(String userid, String nickname) {
        Intent intent = new Intent();
        intent.putExtra("USERID", userid);
        intent.putExtra("NICKNAME", nickname);
        ActivityRouter.getRoute("ROOMCHATACTIVITY").startActivity(this, intent);
    }

    /**
     * Follows the anchor and tells the room.
     */
    final void followAnchor() {
        // The follow request goes out by room number with the viewer source; the lines after it do
        // not wait for its result.
        new UserInfoManager(getApplication()).followUserByNumberWithSource(this, roomNumber, viewerSource);
        if (RoomService.isRunning()) {
            RoomService.getInstance().updateFollow(roomNumber, userInfo.nickname);
        }
        if (roomClient != null) {
            roomClient.updateFollow(roomNumber, userInfo.nickname);
        }
        // Local state changes right away, matching initViews, where isfav "1" hides the follow
        // button.
        roomInfo.isfav = "1";
        followTv.setVisibility(View.GONE);
    }

    final void jumpToRoom(String targetRoom) {
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", targetRoom);
        // The quick-skip flag and the fly-message source go along with the room number.
        intent.putExtra("ROOMQUICKSKIP", true);
        intent.putExtra("VIEWERSOURCE", getResources().getString(R.string.viewer_source_flymsg));
        WatchLiveActivity.start(this, intent);
        // This screen finishes after starting the new room, so the old room does not stay below
        // it.
        finish();
    }

    final void onDelayedTask() {
        // Runs the base class's checkMobileData.
        checkMobileData();
    }

    /**
     * The gift this viewer sent, on its own screen.
     */
    final void handleGift(Gift gift, String touserid, String touserNickname, ArrayList<GiftReceUser> receUsers) {
        if (roomEffects.isAnimateOn() && gift != null) {
            // The effect plays by the gift's id; nothing plays with animations off or with no
            // gift.
            roomEffects.playEffect(gift.id, false);
        }
    }

    // 游戏面板

    final void onGameReady() {
        // The bottom bar shows the game icon, and the red pack layers get the game panel's bottom.
        bottomBar.refreshGameIcon();
        refreshGameLayout();
    }

    /**
     * Input goes back to the game page.
     */
    final void onGameInput() {
        gameWebView.requestFocus();
    }

    /**
     * Red packs stay above an open game panel.
     */
    final void refreshGameLayout() {
        // With the panel down the bottom is 0; with it up and a 500 px game, both red pack layers
        // get 500.
        int bottom = panelDown ? 0 : gameWebView.getGameHeight();
        redPackLayout.setPkBottomY(bottom);
        serviceRedPackLayout.setPkBottomY(bottom);
    }

    final void resetGameLayout() {
        // Both layers go back to bottom 0, whatever panelDown says.
        redPackLayout.setPkBottomY(0);
        serviceRedPackLayout.setPkBottomY(0);
    }

    final void handleDragStart(float y) {
        panelMoving = true;
        dragStartY = y;
    }

    /**
     * A drag of more than a third of the panel closes it, a shorter one opens it again.
     */
    final void handleDragEnd(float y) {
        panelMoving = false;
        int height = gameWebView.getGameHeight();
        // With a 600 px game, a 250 px drag down (more than 200) slides the panel to 600, out of
        // view, while a 150 px drag brings it back to 0. An upward drag gives a negative distance
        // and reopens it.
        if (y - dragStartY > height / 3f) {
            gameWebView.animateOffsetY(height, animDuration);
        } else {
            gameWebView.animateOffsetY(0, animDuration);
        }
    }

    final void handleTouchDown(float x, float y, ArrayList<Touch> touches) {
        // A touch also sets the start, so later moves are measured from the touch point.
        dragStartY = y;
    }

    final void handleTouchMove(float x, float y, ArrayList<Touch> touches) {
        if (panelMoving) {
            // The offset is clamped at 0, so dragging above the start never lifts the panel past
            // its open place.
            gameWebView.setOffsetY(Math.max(0, y - dragStartY));
        }
    }

    final void handleTouchEnd(float x, float y, ArrayList<Touch> touches) {
        // Ending a touch also ends a drag, so later moves stop moving the panel.
        panelMoving = false;
    }

    @Override
    public void onBackPressed() {
        // The screen closes only when both return true; the gift panel is asked only after the
        // card returns true.
        if (userCardRL.handleBack() && sidePanel.handleBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback, hideViewTask and deferredTask included, so
        // neither runs on a destroyed screen.
        handler.removeCallbacksAndMessages(null);
        // Tries to interrupt the background loader if it is still running.
        executor.shutdownNow();
        keyboardPopup.dismissPopup();
        gameWebView.release();
        msgPanel.release();
        roomUserListRL.release();
        sidePanel.release();
        roomEffects.release();
        flyMsgView.release();
        userCardRL.release();
        // The red pack layers detach, pairing with attach in initViews.
        redPackLayout.detach();
        serviceRedPackLayout.detach();
        super.onDestroy();
        // The service is released after the base destroy, and only when it is running.
        if (RoomService.isRunning()) {
            RoomService.getInstance().release();
        }
    }
}
