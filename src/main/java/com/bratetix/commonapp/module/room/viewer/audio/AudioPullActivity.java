package com.bratetix.commonapp.module.room.viewer.audio;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.room.anchor.audio.BitmapData;
import com.bratetix.commonapp.module.room.common.RoomActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.RoomManageDialog;
import com.bratetix.commonapp.module.room.dialog.game.GameListDialog;
import com.bratetix.commonapp.module.room.dialog.action.RoomOptionDialog;
import com.bratetix.commonapp.module.room.extra.AnchorLeaveBitmapData;
import com.bratetix.commonapp.module.room.extra.AnchorPauseBitmapData;
import com.bratetix.commonapp.widget.view.audioroom.AudioUserView;
import com.bratetix.commonapp.widget.view.roomflymsg.FlyMsgItem;
import com.bratetix.commonapp.widget.view.roomedit.RoomEditView;
import com.bratetix.commonapp.widget.view.roomflymsg.NormalFlyMsgView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.AdminUserRL;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.BlackUserRL;
import com.bratetix.commonapp.widget.view.usercard.UserCardRL;
import com.bratetix.live.entity.CostumFlyMsgExtra;
import com.bratetix.live.entity.ByeInfo;
import com.bratetix.live.entity.MicStatusInfo;
import com.bratetix.live.entity.PublicMsg;
import com.bratetix.rtcowt.RtcManager;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.BitmapUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 声音房 (观众)
 * The voice room as a listener sees it: the host's seat and eight mic seats. Tapping a free seat
 * takes it (the seats go to the room as a "micstatus" message and the viewer's voice is
 * published in the room's RTC session); tapping one's own seat or the mic button leaves it.
 * The room's chat lines show in the message list; the chat button opens the input (a line, or a
 * fly message); the gift button opens the gift panel, whose gifts go to the host or a seated user.
 * Tapping a seated user (or the host) shows the user's card; a room admin gets the manage sheet
 * (kick, admin, black list) instead. Tapping the title opens the option sheet (follow the host,
 * one's own card). Extras as for every room screen: ROOMNUMBER, ROOMINFO, VIEWERSOURCE.
 */
public class AudioPullActivity extends RoomActivity {
    public static final int SEAT_COUNT = 8;

    /**
     * The logged-in user.
     */
    public UserCache user;
    public AudioUserView audioUserView;
    /**
     * The seats: users and status by seat index, null for a free seat.
     */
    MicStatusInfo micStatus;
    /**
     * The red pack being opened, kept from the open request for its result.
     */
    public String openingRedPackId;
    /**
     * The room's pictures for a host who left or paused, loaded off the UI thread
     * (LeaveBitmapLoader, PauseBitmapLoader).
     */
    public Bitmap leaveBitmap;
    public Bitmap pauseBitmap;
    /**
     * The logged-in user's picture, sent with a request for a seat.
     */
    public String userPic;
    /**
     * Set while a follow of the host asked for from the option sheet is on its way.
     */
    public boolean followPending;
    /**
     * The room's default background pictures (RoomBgLoadTask).
     */
    public BitmapData roomBgData;
    /**
     * The room's game page, loaded from roomInfo's game urls (AudioGameSelectListener).
     */
    public RoomWebRL roomWebView;

    private TextView titleView;
    private TextView numberView;
    private TextView micView;
    private ImageView closeView;
    private View rootView;
    private TextView gameView;
    private TextView chatView;
    private TextView giftButton;
    private RoomGiftRL giftView;
    private RoomMsgRL roomMsgView;
    private RoomEditView roomEditView;
    private UserCardRL userCardView;
    private AdminUserRL adminUserView;
    private BlackUserRL blackUserView;
    private RoomManageDialog roomDialog;
    private RoomOptionDialog optionDialog;
    private GameListDialog gameDialog;
    private NormalFlyMsgView normalFlyMsgView;
    private ExecutorService rtcExecutor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        audioRoom = true;
        micMuted = true;
        cameraOff = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_audio_pull);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        titleView = (TextView) findViewById(R.id.tv_audio_title);
        numberView = (TextView) findViewById(R.id.tv_audio_number);
        micView = (TextView) findViewById(R.id.tv_audio_mic);
        closeView = (ImageView) findViewById(R.id.iv_audio_close);
        audioUserView = (AudioUserView) findViewById(R.id.audio_user_view);
        normalFlyMsgView = (NormalFlyMsgView) findViewById(R.id.roomFlyMsgFL);
        rootView = findViewById(R.id.audio_pull_root);
        gameView = (TextView) findViewById(R.id.tv_audio_game);
        chatView = (TextView) findViewById(R.id.tv_audio_chat);
        giftButton = (TextView) findViewById(R.id.tv_audio_gift);
        giftView = (RoomGiftRL) findViewById(R.id.roomGiftRL);
        roomMsgView = (RoomMsgRL) findViewById(R.id.roomMsgRL);
        roomEditView = (RoomEditView) findViewById(R.id.roomEditView);
        roomWebView = (RoomWebRL) findViewById(R.id.roomWebRL);
        userCardView = (UserCardRL) findViewById(R.id.userCardRL);
        adminUserView = (AdminUserRL) findViewById(R.id.adminUserRL);
        blackUserView = (BlackUserRL) findViewById(R.id.blackUserRL);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        user = UserCache.getInstance().getCache();
        userPic = ApiUrl.avatarUrl(user.userid, user.update_avatar_time);
        micStatus = emptySeats();
        if (roomInfo != null) {
            titleView.setText(roomInfo.getRoomTitle());
            audioUserView.setZhuChi(roomInfo.userid);
            audioUserView.setZhuChiDisplay(ApiUrl.avatarUrl(roomInfo.userid, roomInfo.update_avatar_time),
                    roomInfo.nickname);
        }
        numberView.setText(String.format(getResources().getString(R.string.audioroom_txt_number), roomNumber));
        normalFlyMsgView.resume();
        roomMsgView.init();
        // the gift panel waits below the screen until the gift button opens it
        giftView.offsetY(giftView.getViewHeight());
        showSeats();
        if (roomInfo != null) {
            roomMsgView.setRoomUerId(roomInfo.userid);
            giftView.init(this);
            giftView.setRoomInfo(roomInfo, null);
            roomWebView.setRoomInfo(roomInfo);
            new Thread(new RoomBgLoadTask(this)).start();
        }
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        audioUserView.setListener(new AudioUserListener(this));
        normalFlyMsgView.setListener(new FlyMsgListener(this));
        userCardView.setListener(new UserCardRL.Listener());
        adminUserView.setListener(new AudioAdminUserListener(this));
        blackUserView.setListener(new AudioBlackUserListener(this));
        micView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        titleView.setOnClickListener(this);
        gameView.setOnClickListener(this);
        chatView.setOnClickListener(this);
        giftButton.setOnClickListener(this);
        giftView.setListener(new AudioGiftListener(this));
        roomMsgView.setListener(new AudioRoomMsgListener(this));
        roomEditView.setListener(new AudioRoomEditListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_audio_close) {
            finish();
        } else if (id == R.id.tv_audio_title) {
            showOptionDialog();
        } else if (id == R.id.tv_audio_game) {
            showGameList();
        } else if (id == R.id.tv_audio_chat && roomInfo != null) {
            roomEditView.showEdit();
        } else if (id == R.id.tv_audio_gift && roomInfo != null) {
            showGiftPanel();
        } else if (id == R.id.tv_audio_mic) {
            if (isOnSeat()) {
                leaveSeat();
            } else {
                showToast(getResources().getString(R.string.audioroom_txt_upmic));
            }
        }
    }

    /**
     * RoomService has bound this screen: the voice room's socket is opened.
     */
    @Override
    protected void onServiceReady() {
        super.onServiceReady();
        RoomService service = RoomService.getInstance();
        service.setSource(viewerSource);
        service.setNickname(user.nickname);
        service.setHost(ApiUrl.wsVoiceHost);
        service.setRoomNumber(roomNumber);
        service.setToken(user.token);
        service.setUserId(user.userid);
        service.setUserNumber(user.usernumber);
        service.connect();
    }

    /**
     * A free seat ("-" or none) was tapped: the viewer takes it, unless it is locked or the viewer
     * already sits on another.
     */
    final void onEmptySeatClick(String seatIndex) {
        int index = Integer.parseInt(seatIndex);
        if (index >= SEAT_COUNT) {
            // the host seat is the host's
            return;
        }
        if (MicStatusInfo.isLock(micStatus.status.get(index))) {
            showToast(getResources().getString(R.string.audioroom_tip_seat_locked));
            return;
        }
        if (isOnSeat()) {
            showToast(getResources().getString(R.string.audioroom_tip_seat_taken));
            return;
        }
        MicStatusInfo.User me = new MicStatusInfo.User();
        me.userid = user.userid;
        me.usernumber = user.usernumber;
        me.nickname = user.nickname;
        me.gender = user.gender;
        me.update_avatar_time = user.update_avatar_time;
        micStatus.users.set(index, me);
        sendMicStatus();
        // the seat is the right to speak: the voice goes into the room's RTC session
        getRtcExecutor().execute(new AudioJoinRoomTask(this));
        getRtcExecutor().execute(new AudioPublishTask(this));
    }

    /**
     * 上麦 from the seat list: the viewer takes the first free seat that is not locked.
     */
    final void openShangmai() {
        for (int i = 0; i < SEAT_COUNT; i++) {
            if (micStatus.users.get(i) == null && !MicStatusInfo.isLock(micStatus.status.get(i))) {
                onEmptySeatClick(String.valueOf(i));
                return;
            }
        }
    }

    final void leaveSeat() {
        int index = seatOf(user.usernumber);
        if (index < 0) {
            return;
        }
        micStatus.users.set(index, null);
        sendMicStatus();
        RtcManager.getInstance().setPublished(false);
    }

    /**
     * True while the logged-in user has a seat.
     */
    public boolean isOnSeat() {
        return user != null && seatOf(user.usernumber) >= 0;
    }

    /**
     * One's own seat: the seat is left.
     */
    final void showSelfMenu() {
        leaveSeat();
    }

    /**
     * A user tapped in the room: a room admin manages the user (kick, admin, black list), anyone
     * else sees the user's card.
     */
    final void showUserCard(String userid, String nickname, boolean fromSeat) {
        if (StringUtil.isEmptyOrNull(userid)) {
            return;
        }
        if (isCurrentUserAdmin() && !userid.equals(user.userid) && !isRoomOwner(userid)) {
            if (roomDialog == null) {
                roomDialog = new RoomManageDialog(this);
                roomDialog.setListener(new RoomActionListener(this));
            }
            roomDialog.setAdminUserIds(adminIds);
            roomDialog.setUserId(userid);
            roomDialog.setIsBlack(false);
            roomDialog.setRoomInfoCache(roomInfo);
            roomDialog.setIsAnchor(false);
            roomDialog.show();
            return;
        }
        userCardView.setUserId(userid);
        userCardView.setRoomNumber(roomNumber);
        userCardView.setAdmins(adminIds);
        userCardView.setActivity(this);
        userCardView.setIsAudioRoom(true);
        userCardView.setIsMicUser(fromSeat);
        userCardView.setIsAnchor(isRoomOwner(userid));
        userCardView.show();
    }

    final void showOptionDialog() {
        if (optionDialog == null) {
            optionDialog = new RoomOptionDialog(this);
            optionDialog.setIsAnchor(false);
            optionDialog.setListener(new FollowListener(this));
        }
        optionDialog.show();
    }

    /**
     * The room's games; the one picked is loaded in the room's game page.
     */
    final void showGameList() {
        if (roomInfo == null) {
            return;
        }
        if (gameDialog == null) {
            gameDialog = new GameListDialog(this);
            gameDialog.setSelectListener(new AudioGameSelectListener(this));
        }
        gameDialog.setRoomNumber(roomNumber);
        gameDialog.show();
    }

    /**
     * The room's own background, a picture file (RoomBgLoadTask, off the UI thread).
     */
    final void applyRoomBg(String path) {
        final Bitmap bitmap = BitmapUtil.getBitmapHD(path);
        if (bitmap == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rootView.setBackground(new BitmapDrawable(getResources(), bitmap));
            }
        });
    }

    /**
     * The default background pictures are loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBgBitmap(BitmapData data) {
        if (data.bitmap != null && !data.bitmap.isRecycled()) {
            rootView.setBackground(new BitmapDrawable(getResources(), data.bitmap));
        }
    }

    /**
     * The gift panel, with the host and the seated users to give to.
     */
    final void showGiftPanel() {
        ArrayList<MicStatusInfo.User> seated = new ArrayList<>();
        for (MicStatusInfo.User seat : micStatus.users) {
            if (seat != null) {
                seated.add(seat);
            }
        }
        giftView.updateMicUsers(roomInfo, seated);
        giftView.animateOffsetY(0, 150);
    }

    /**
     * True while someone sits on a seat: a gift then goes with the seat of its receiver.
     */
    final boolean hasUserSeats() {
        for (MicStatusInfo.User seat : micStatus.users) {
            if (seat != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * The gift panel closed: the next gift goes to the host again unless another is chosen.
     */
    final void onGiftPanelHide() {
        giftView.setToUser(roomInfo.userid, roomInfo.nickname);
    }

    final void openAdminList() {
        adminUserView.show(false);
    }

    final void openBlackList() {
        blackUserView.setActivity(this);
        blackUserView.setRoomNumber(roomNumber);
        blackUserView.show();
    }

    /**
     * Closes the open panels (card, admin and black lists).
     */
    final void closePanels() {
        userCardView.hide();
        adminUserView.dismissIfShown();
        blackUserView.dismissIfShown();
    }

    /**
     * A fly message's room was tapped: this room is left for that one.
     */
    final void switchRoom(String number) {
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", number);
        WatchLiveActivity.startFrom(this, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (roomEditView.isShowing()) {
            roomEditView.hide();
            return;
        }
        if (!giftView.handleBack()) {
            return;
        }
        if (userCardView.handleBack() || adminUserView.dismissIfShown() || blackUserView.dismissIfShown()) {
            return;
        }
        super.onBackPressed();
    }

    private void sendMicStatus() {
        if (RoomService.isRunning()) {
            RoomService.getInstance().updateMicStatus(micStatus);
        }
        if (connectHelper != null) {
            connectHelper.updateMicStatus(micStatus);
        }
    }

    /**
     * The room's seats changed (someone took or left a seat, the host locked one).
     */
    @Override
    public void handleMicStatus(MicStatusInfo micStatusInfo) {
        micStatus = normalize(micStatusInfo);
        showSeats();
    }

    /**
     * A chat line of the room (one's own lines come back from RoomService as well).
     */
    @Override
    public void handlePublicMsg(PublicMsg publicMsg) {
        super.handlePublicMsg(publicMsg);
        roomMsgView.addMsg(publicMsg);
    }

    /**
     * Someone who leaves the room leaves their seat too.
     */
    @Override
    public void handleBye(ByeInfo bye) {
        super.handleBye(bye);
        int index = seatOf(bye.getUsernumber());
        if (index >= 0) {
            micStatus.users.set(index, null);
            showSeats();
        }
    }

    @Override
    protected void onAnchorLeft() {
        super.onAnchorLeft();
        showToast(getResources().getString(R.string.room_tip_force_close));
    }

    @Override
    protected void onDestroy() {
        if (RoomService.isRunning()) {
            RoomService.getInstance().release();
        }
        if (rtcExecutor != null) {
            rtcExecutor.shutdown();
        }
        RtcManager.getInstance().release();
        normalFlyMsgView.release();
        userCardView.release();
        roomWebView.release();
        roomMsgView.release();
        giftView.release();
        adminUserView.unregister();
        blackUserView.unregister();
        super.onDestroy();
    }

    /**
     * Fills the seats in order: a user, or the free / locked placeholder.
     */
    final void showSeats() {
        audioUserView.resetAllSeats();
        for (int i = 0; i < SEAT_COUNT; i++) {
            MicStatusInfo.User seat = micStatus.users.get(i);
            if (seat != null) {
                audioUserView.fillEmptySeat(seat.userid, seat.usernumber, seat.getAvatar(), seat.nickname);
            } else {
                audioUserView.fillEmptySeatPlaceholder(MicStatusInfo.isLock(micStatus.status.get(i)));
            }
        }
        micView.setText(getResources().getString(isOnSeat()
                ? R.string.audioroom_txt_downmic : R.string.audioroom_txt_upmic));
    }

    private int seatOf(String userNumber) {
        if (micStatus == null || StringUtil.isEmptyOrNull(userNumber)) {
            return -1;
        }
        for (int i = 0; i < SEAT_COUNT; i++) {
            MicStatusInfo.User seat = micStatus.users.get(i);
            if (seat != null && userNumber.equals(seat.usernumber)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A fly message crosses the room (SfmSendTask, SanInfoRunnable, HbfSendTask).
     */
    final void sendMsg(CostumFlyMsgExtra extra, int type, String msg, String fromid, String state) {
        normalFlyMsgView.dispatch(extra, flyMsgItem(type, msg, fromid, state));
    }

    /**
     * The event telling subscribers that leaveBitmap is ready.
     */
    final AnchorLeaveBitmapData createLeaveData() {
        return new AnchorLeaveBitmapData();
    }

    /**
     * The event telling subscribers that pauseBitmap is ready.
     */
    final AnchorPauseBitmapData createPauseData() {
        return new AnchorPauseBitmapData();
    }

    private ExecutorService getRtcExecutor() {
        if (rtcExecutor == null) {
            rtcExecutor = Executors.newSingleThreadExecutor();
        }
        return rtcExecutor;
    }

    /**
     * A fly message of the given FlyMsgItem type (弹幕, 喇叭, 红包); a sender without a numeric id
     * above 0 gets no avatar.
     */
    public static FlyMsgItem flyMsgItem(int type, String msg, String fromid, String state) {
        FlyMsgItem item = new FlyMsgItem();
        item.type = type;
        item.msg = msg;
        item.state = state;
        try {
            item.avatar = Long.parseLong(fromid) > 0 ? ApiUrl.avatarUrl(fromid, null) : null;
        } catch (NumberFormatException e) {
            item.avatar = null;
        }
        return item;
    }

    public static MicStatusInfo emptySeats() {
        return normalize(new MicStatusInfo());
    }

    /**
     * The seat lists padded (or cut) to eight entries, so a seat index always has its slot.
     */
    public static MicStatusInfo normalize(MicStatusInfo info) {
        if (info.users == null) {
            info.users = new ArrayList<>();
        }
        if (info.status == null) {
            info.status = new ArrayList<>();
        }
        while (info.users.size() < SEAT_COUNT) {
            info.users.add(null);
        }
        while (info.status.size() < SEAT_COUNT) {
            info.status.add(MicStatusInfo.DEFAULT);
        }
        while (info.users.size() > SEAT_COUNT) {
            info.users.remove(info.users.size() - 1);
        }
        while (info.status.size() > SEAT_COUNT) {
            info.status.remove(info.status.size() - 1);
        }
        return info;
    }
}
