/*
 * Runs the callee's side of a one-to-one call. readIntent parses the extraMap JSON into the room,
 * ticket, mode and caller, and onInitViews closes the screen when there is no caller.
 * onServiceReady joins RoomService to the call's room and queues the answer timeout and the first
 * ring on the main handler. Answering goes through startAnswer, which swaps the views and later
 * joins the media room. Room socket events arrive through the handle overrides, with fly messages
 * built on a single background thread. callConnected is the flag most steps read, and onDestroy
 * clears every queued post, stops the threads and views, and ends a connected call on the server.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.common.RoomActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.hbq.HbqDialog;
import com.bratetix.commonapp.module.room.roomconnection.RoomConnectHelper;
import com.bratetix.commonapp.module.room.viewer.audio.AudioPullActivity;
import com.bratetix.commonapp.oto.view.OneToOneCallView;
import com.bratetix.commonapp.oto.view.OtoBottomLayout;
import com.bratetix.commonapp.oto.view.OtoTimeTipView;
import com.bratetix.commonapp.oto.view.ReceiveCallView;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.pojo.oto.OtoCallInfo;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;
import com.bratetix.commonapp.widget.view.roomflymsg.NormalFlyMsgView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgame.Touch;
import com.bratetix.commonapp.widget.view.roomgift.GiftReceUser;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomlux.path.PathImageTouchView;
import com.bratetix.ksy.BeautyConfigStore;
import com.bratetix.live.entity.ByeInfo;
import com.bratetix.live.entity.CostumFlyMsgExtra;
import com.bratetix.live.entity.HBFInfo;
import com.bratetix.live.entity.HBQInfo;
import com.bratetix.live.entity.OTOTimeTipInfo;
import com.bratetix.live.entity.SANInfo;
import com.bratetix.live.entity.SFMInfo;
import com.bratetix.rtcowt.RtcManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.StringUtil;

/**
 * 1v1来电
 * An incoming one-to-one call, opened by PlayLiveActivity for a "1v1" push (extra "extraMap": the
 * call's room, ticket, mode and caller). The screen waits in the call's room; answering tells the
 * caller ({"type":"otostart"}) and the server, then shows the call; hanging up or a minute without
 * an answer closes it. The caller leaving the room ends the call. The phone rings (its ringtone)
 * until the call is answered or closed; the room's fly messages cross the screen and the server's
 * time tip shows how long the caller's balance lasts. In the call, 礼物 opens the gift panel, whose
 * gifts go to the caller, and 红包 the form that sends a red pack to the call's room; red packs sent
 * there can be opened, the share taken shows in a dialog that shares the room.
 */
public class OtoReceiveActivity extends RoomActivity {
    /**
     * One minute. TimeoutTask is queued in onServiceReady and dropped with all other posts in
     * onDestroy.
     */
    static final long ANSWER_TIMEOUT_MS = 60 * 1000;
    /**
     * The ringing starts this long after the screen has joined the call's room.
     */
    static final long NOTIFY_DELAY_MS = 300;
    /**
     * After answering, the media call starts this much later, once the caller has the answer.
     */
    static final long CALL_DELAY_MS = 500;

    /**
     * The call's own connection, used when the screens do not share RoomService.
     */
    public RoomConnectHelper roomService;
    public OtoCallManager callManager;
    /**
     * The caller.
     */
    public User callInfo;
    public String ticketId;
    /**
     * 1 voice, 0 video.
     */
    public int callMode;
    public boolean cameraEnabled = true;
    /**
     * Set by startAnswer. It stops the ringing, picks which views restoreRoomViews shows, and
     * makes onDestroy end the call on the server.
     */
    public boolean callConnected;
    /**
     * Set when this side hung up.
     */
    public boolean selfHangUp;
    /**
     * The red pack being opened, so the open result can be matched to it.
     */
    public String openingRedPackId;
    /**
     * Beauty settings for this side's camera, changed by BeautyParamListener.
     */
    public BeautyConfigStore beautyFilter;
    /**
     * The logged-in user, the sender of gifts from this screen.
     */
    public UserCache selfInfo;
    public OtoTimeTipView timeTipView;
    /**
     * The web game over the call (RoomWebListener), in the bottom area that dragging it pulls up.
     */
    public RoomWebRL gameWebView;
    public OtoBottomLayout bottomLayout;
    /**
     * How the bottom area goes back when the game changes mode.
     */
    public int layoutFlag = OtoBottomLayout.FLAG_ANIMATE;
    public boolean gameShowing;
    /**
     * Recomputed on each sideways move; while true, vertical drags no longer move the bottom area.
     */
    public boolean gameMinimized;

    private ReceiveCallView receiveView;
    private OneToOneCallView callView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TimeoutTask timeoutTask;
    private NormalFlyMsgView flyMsgView;
    private OtoSoundPlayer ringPlayer;
    private TextView giftButton;
    private TextView redPackButton;
    private FaHongBaoRL faHongBaoRL;
    private HbqDialog hbqDialog;
    private RoomGiftRL giftView;
    private PathImageTouchView pathView;
    private RedPackFramLayout redPackLayout;
    private ServiceRedPackFramLayout serviceRedPackLayout;
    /**
     * Prepares fly messages off the main thread (SfmNotifyTask, SanNotifyTask, HbfNotifyTask).
     */
    private ExecutorService notifyExecutor;
    /**
     * Where the last touch on the game was, for its drags.
     */
    private float lastTouchY;

    @Override
    protected void readIntent(Intent intent) {
        super.readIntent(intent);
        // Without an extraMap Gson gives null and the fields stay unset; onInitViews then closes
        // the screen for want of a caller.
        OtoCallInfo info = new Gson().fromJson(intent.getStringExtra("extraMap"), OtoCallInfo.class);
        if (info != null) {
            roomNumber = info.roomnumber;
            ticketId = info.ticketid;
            callInfo = info.user;
            callMode = info.isVoice() ? 1 : 0;
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_oto_receive);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        receiveView = (ReceiveCallView) findViewById(R.id.oto_receive_view);
        callView = (OneToOneCallView) findViewById(R.id.oto_call_view);
        timeTipView = (OtoTimeTipView) findViewById(R.id.tv_oto_time_tip);
        flyMsgView = (NormalFlyMsgView) findViewById(R.id.roomFlyMsgFL);
        gameWebView = (RoomWebRL) findViewById(R.id.roomWebRL);
        bottomLayout = (OtoBottomLayout) findViewById(R.id.oto_bottom_layout);
        giftButton = (TextView) findViewById(R.id.tv_oto_gift);
        redPackButton = (TextView) findViewById(R.id.tv_oto_redpack);
        faHongBaoRL = (FaHongBaoRL) findViewById(R.id.faHongBaoRL);
        giftView = (RoomGiftRL) findViewById(R.id.roomgiftRL);
        pathView = (PathImageTouchView) findViewById(R.id.pathImageTouchView);
        redPackLayout = (RedPackFramLayout) findViewById(R.id.redpackFL);
        serviceRedPackLayout = (ServiceRedPackFramLayout) findViewById(R.id.serviceredpackFL);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        // Created before the caller check, so onDestroy, which still runs after that early finish,
        // finds the manager, the player and the attached red pack layouts to release.
        callManager = new OtoCallManager(getApplication());
        selfInfo = UserCache.getInstance().getCache();
        ringPlayer = new OtoSoundPlayer(this);
        redPackLayout.attach();
        serviceRedPackLayout.attach();
        // Without a caller there is nothing to show or send gifts to, so the screen closes before
        // any view is bound.
        if (callInfo == null) {
            finish();
            return;
        }
        receiveView.bindUser(callInfo, null);
        giftView.init(this);
        // When roomInfo is still null, the panel gets no room info from here.
        if (roomInfo != null) {
            giftView.setRoomInfo(roomInfo, null);
        }
        // the call's room is this user's own: its gifts go to the caller
        giftView.setToUser(callInfo.id, callInfo.nickname);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // Each listener is built with this activity so it can call back into it.
        receiveView.setListener(new CallStateListener(this));
        callView.setListener(new ActionListener(this));
        gameWebView.setListener(new RoomWebListener(this));
        giftView.setListener(new GiftListener(this));
        pathView.setListener(new PathTouchListener(this));
        redPackLayout.setListener(new RedPackSelectListener(this));
        serviceRedPackLayout.setListener(new ServiceRedPackSelectListener(this));
        faHongBaoRL.setListener(new RedPackSendListener(this));
        giftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGiftPanel();
            }
        });
        redPackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The send form gets the cached user, whose balance handleHongBao and
                // handleHongBaoQuery keep current.
                faHongBaoRL.show(OtoReceiveActivity.this, selfInfo);
            }
        });
    }

    /**
     * RoomService has bound this screen: it waits for the answer in the call's room.
     */
    @Override
    protected void onServiceReady() {
        super.onServiceReady();
        // Uses the same connection setup as the caller's screen: the logged-in user's identity on
        // the 1v1 socket host, for the room named in the push.
        UserCache user = UserCache.getInstance().getCache();
        RoomService service = RoomService.getInstance();
        service.setNickname(user.nickname);
        service.setHost(ApiUrl.wsHost1v1);
        service.setRoomNumber(roomNumber);
        service.setToken(user.token);
        service.setUserId(user.userid);
        service.setUserNumber(user.usernumber);
        service.connect();
        timeoutTask = new TimeoutTask(this);
        // Both posts go on the main handler, so onDestroy's removeCallbacksAndMessages cancels
        // them if the screen closes first.
        handler.postDelayed(timeoutTask, ANSWER_TIMEOUT_MS);
        handler.postDelayed(new NotifyTask(this), NOTIFY_DELAY_MS);
    }

    /**
     * Rings once; PlayEndListener rings again while the call waits for an answer.
     */
    final void onNotifyTask() {
        // This check ends the ring loop: once the call is answered or the screen is closing, a
        // finished ring does not start another.
        if (callConnected || isFinishing()) {
            return;
        }
        ringPlayer.play(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE), new PlayEndListener(this));
    }

    final void onReceiveSoundComplete() {
        // Unlike the caller's ringback there is no pause; the next ring starts as soon as the last
        // one ends.
        onNotifyTask();
    }

    /**
     * The callee answered: the server records it and the call view replaces the ringing one.
     */
    final void startAnswer() {
        // Set first, so a ring that ends during the swap does not start a new one, and onDestroy
        // knows to end the call.
        callConnected = true;
        // The request's result is not waited for.
        callManager.answerCall(roomNumber);
        receiveView.setVisibility(View.GONE);
        callView.setVisibility(View.VISIBLE);
        callView.setIsReceive(true);
        callView.bindUser(callInfo, null);
        giftButton.setVisibility(View.VISIBLE);
        redPackButton.setVisibility(View.VISIBLE);
        ringPlayer.stop();
        // The media join waits CALL_DELAY_MS; onDelayedCall checks whether the screen closed in
        // the meantime.
        handler.postDelayed(new DelayedCallRunnable(this), CALL_DELAY_MS);
    }

    /**
     * The media call starts: this side joins the call's room with its microphone on.
     */
    final void onDelayedCall() {
        if (isFinishing()) {
            return;
        }
        // Joining runs on its own thread, off the UI thread, with the logged-in user's number.
        new Thread(new Runnable() {
            @Override
            public void run() {
                RtcManager.getInstance().joinRoom(roomNumber, UserCache.getInstance().getCache().usernumber, null);
                RtcManager.getInstance().setMicEnabled(true);
            }
        }).start();
    }

    /**
     * The call's own views come back (the ringing or the call), e.g. when a panel over them closes.
     */
    final void restoreRoomViews() {
        // Example: before answering only receiveView shows; after answering, callView and both
        // buttons show and receiveView stays gone.
        receiveView.setVisibility(callConnected ? View.GONE : View.VISIBLE);
        callView.setVisibility(callConnected ? View.VISIBLE : View.GONE);
        giftButton.setVisibility(callConnected ? View.VISIBLE : View.GONE);
        redPackButton.setVisibility(callConnected ? View.VISIBLE : View.GONE);
    }

    /**
     * The call's own views give way to a panel shown full screen.
     */
    final void hideRoomViews() {
        // Hides the buttons as well as both call views, whatever the call state; restoreRoomViews
        // brings back the right set.
        receiveView.setVisibility(View.GONE);
        callView.setVisibility(View.GONE);
        giftButton.setVisibility(View.GONE);
        redPackButton.setVisibility(View.GONE);
    }

    // 网页游戏的拖动：上下拖动拉起底部区域，横向拖动移开游戏，松手时拉起不到一半则放回

    final void handleTouchDown(float x, float y, ArrayList<Touch> list) {
        // Only records the start point; the move and up events pull by the distance from here.
        lastTouchY = y;
    }

    final void handleTouchMove(float x, float y, ArrayList<Touch> list) {
        // A finger moving up gives a positive delta: going from y 500 to 440 pulls the area up by
        // 60.
        handleVerticalMove(lastTouchY - y);
        lastTouchY = y;
    }

    final void handleTouchUp(float x, float y, ArrayList<Touch> list) {
        handleVerticalMove(lastTouchY - y);
        // Example: with a game height of 600 the threshold is 300, so an area released at 250 high
        // is reset using layoutFlag, while one at 350 stays.
        if (bottomLayout.getViewHeight() < gameWebView.getGameHeight() / 2) {
            bottomLayout.resetHeight(bottomLayout.getViewHeight(), layoutFlag);
        }
    }

    /**
     * Pulls the bottom area up by y pixels (down when negative).
     */
    final void handleVerticalMove(float y) {
        // While the game is minimized, vertical drags leave the bottom area as it is.
        if (!gameMinimized) {
            bottomLayout.pullUp(y);
        }
    }

    /**
     * Moves the game sideways; moved past half the screen it is minimized.
     */
    final void handleHorizontalMove(float x) {
        gameWebView.setOffsetX(x);
        // Recomputed on every move, so sliding back under the threshold restores the game. On a
        // 1080-pixel-wide screen an offset of -600 minimizes it and 300 does not.
        gameMinimized = Math.abs(x) > getResources().getDisplayMetrics().widthPixels / 2f;
    }

    /**
     * The game's extra button: the balance screen, to keep the call going.
     */
    final void onWebGameAction() {
        // Opened through the router with no extras.
        ActivityRouter.getRoute("BALANCEACTIVITY").startActivity(this, null);
    }

    /**
     * The gift panel comes up over the call.
     */
    final void showGiftPanel() {
        // The views are hidden first, then the balance is refreshed and the panel slides to offset
        // 0 over 150.
        hideRoomViews();
        giftView.updateBalance();
        giftView.animateOffsetY(0, 150);
    }

    /**
     * The views the panel covered come back, chosen by callConnected.
     */
    final void onGiftPanelHidden() {
        restoreRoomViews();
    }

    /**
     * A gift sent from this screen has reached the server.
     */
    final void showGiftResult(Gift gift, String prizefreq, String sendername, ArrayList<GiftReceUser> list) {
        // Shows only a toast with the sender and gift name; the prize frequency and receivers are
        // not shown.
        showToast(getResources().getString(R.string.oto_gift_sent, sendername, gift.name));
    }

    @Override
    public void handleOtoTimeTip(OTOTimeTipInfo otoTimeTipInfo) {
        super.handleOtoTimeTip(otoTimeTipInfo);
        // Posted to the main handler so the tip view changes on the UI thread; onDestroy drops
        // tips still queued.
        handler.post(new TimeTipTask(this, otoTimeTipInfo));
    }

    @Override
    public void handleSfm(SFMInfo sfmInfo) {
        super.handleSfm(sfmInfo);
        // A single-thread executor builds fly messages one at a time, in the order they arrived.
        getNotifyExecutor().execute(new SfmNotifyTask(this, sfmInfo));
    }

    @Override
    public void handleSan(SANInfo sanInfo) {
        super.handleSan(sanInfo);
        getNotifyExecutor().execute(new SanNotifyTask(this, sanInfo));
    }

    @Override
    public void handleHongBao(HBFInfo hongbaofa) {
        super.handleHongBao(hongbaofa);
        // When this user sent the pack, the sender's new balance from the event replaces the
        // cached one.
        if (selfInfo.userid.equals(hongbaofa.getFromid())) {
            selfInfo.balance = hongbaofa.getFromyue();
        }
        getNotifyExecutor().execute(new HbfNotifyTask(this, hongbaofa));
        redPackLayout.postPack(hongbaofa);
    }

    /**
     * The share taken from a red pack opened in the call.
     */
    @Override
    public void handleHongBaoQuery(HBQInfo hongbaoquery) {
        super.handleHongBaoQuery(hongbaoquery);
        // Only this user's own share is added, and only to a known balance: a balance of "100" and
        // a share of "25" become "125".
        if (selfInfo.userid.equals(hongbaoquery.getUserid()) && !StringUtil.isEmptyOrNull(selfInfo.balance)) {
            selfInfo.balance = String.valueOf(Long.parseLong(selfInfo.balance) + Long.parseLong(hongbaoquery.getGet()));
        }
        // Built once with its share listener and reused for later results.
        if (hbqDialog == null) {
            hbqDialog = new HbqDialog(this);
            hbqDialog.setListener(new ShareClickListener(this));
        }
        hbqDialog.setHbqInfo(hongbaoquery);
        hbqDialog.show();
    }

    @Override
    public void handleHongBaoCountdown(HBFInfo info) {
        super.handleHongBaoCountdown(info);
        // Countdowns for other rooms are ignored.
        if (roomNumber.equals(info.getRoomnumber())) {
            serviceRedPackLayout.postPack(info);
        }
    }

    /**
     * A fly message (0 弹幕, 1 喇叭, 2 红包) crosses the screen.
     */
    final void handleNotifyInfo(CostumFlyMsgExtra extra, int type, String msg, String fromid, String state) {
        // Dropped when there is no extra or the view was not found.
        if (extra == null || flyMsgView == null) {
            return;
        }
        flyMsgView.dispatch(extra, AudioPullActivity.flyMsgItem(type, msg, fromid, state));
    }

    /**
     * Created lazily on the first fly message; synchronized so two callers cannot each create one.
     */
    private synchronized ExecutorService getNotifyExecutor() {
        if (notifyExecutor == null) {
            notifyExecutor = Executors.newSingleThreadExecutor();
        }
        return notifyExecutor;
    }

    final void openCamera() {
        // cameraOff belongs to the base screen; RoomService is told only while it runs.
        cameraOff = false;
        if (RoomService.isRunning()) {
            RoomService.getInstance().setCameraOff(false);
        }
    }

    final void closeCamera() {
        cameraOff = true;
        if (RoomService.isRunning()) {
            RoomService.getInstance().setCameraOff(true);
        }
    }

    /**
     * The caller left the call's room: the call is over.
     */
    @Override
    public void handleBye(ByeInfo bye) {
        super.handleBye(bye);
        // Only the caller's number ends the call. Anyone else leaving the room is ignored, as is
        // every bye when the caller has no haoma.
        if (callInfo != null && callInfo.haoma != null && callInfo.haoma.equals(bye.getUsernumber())) {
            showToast(getResources().getString(R.string.oto_tip_call_ended));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen only when both return true; && skips giftView.handleBack() when
        // tryHide() returns false.
        if (faHongBaoRL.tryHide() && giftView.handleBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the timeout, pending rings, the delayed media join and queued time tips together.
        handler.removeCallbacksAndMessages(null);
        if (ringPlayer != null) {
            ringPlayer.stop();
        }
        if (notifyExecutor != null) {
            // shutdownNow drops fly messages still queued and interrupts the one being built.
            notifyExecutor.shutdownNow();
        }
        if (flyMsgView != null) {
            flyMsgView.release();
        }
        if (gameWebView != null) {
            gameWebView.release();
        }
        if (giftView != null) {
            giftView.release();
        }
        if (redPackLayout != null) {
            // Both layouts were attached together in onInitViews, so one null check covers both.
            redPackLayout.detach();
            serviceRedPackLayout.detach();
        }
        // A call that was never answered is not ended from here. An answered call is, unless
        // selfHangUp shows this side already hung up.
        if (callConnected && !selfHangUp && callManager != null) {
            callManager.cancelCall(roomNumber);
        }
        if (RoomService.isRunning()) {
            RoomService.getInstance().release();
        }
        // Released whether or not the media room was ever joined.
        RtcManager.getInstance().release();
        super.onDestroy();
    }
}
