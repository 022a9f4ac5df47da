package com.bratetix.commonapp.module.room.viewer.audio;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.common.RoomActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.AnchorLeaveBitmapData;
import com.bratetix.commonapp.module.room.extra.AnchorPauseBitmapData;
import com.bratetix.commonapp.widget.view.audioroom.AudioUserView;
import com.bratetix.commonapp.widget.view.roomflymsg.FlyMsgItem;
import com.bratetix.commonapp.widget.view.roomflymsg.NormalFlyMsgView;
import com.bratetix.live.entity.CostumFlyMsgExtra;
import com.bratetix.live.entity.ByeInfo;
import com.bratetix.live.entity.MicStatusInfo;
import com.bratetix.rtcowt.RtcManager;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.StringUtil;

/**
 * 声音房 (观众)
 * The voice room as a listener sees it: the host's seat and eight mic seats. Tapping a free seat
 * takes it (the seats go to the room as a "micstatus" message and the viewer's voice is
 * published in the room's RTC session); tapping one's own seat or the mic button leaves it.
 * Extras as for every room screen: ROOMNUMBER, ROOMINFO, VIEWERSOURCE.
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

    private TextView titleView;
    private TextView numberView;
    private TextView micView;
    private ImageView closeView;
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
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        user = UserCache.getInstance().getCache();
        micStatus = emptySeats();
        if (roomInfo != null) {
            titleView.setText(roomInfo.getRoomTitle());
            audioUserView.setZhuChi(roomInfo.userid);
            audioUserView.setZhuChiDisplay(ApiUrl.avatarUrl(roomInfo.userid, roomInfo.update_avatar_time),
                    roomInfo.nickname);
        }
        numberView.setText(String.format(getResources().getString(R.string.audioroom_txt_number), roomNumber));
        normalFlyMsgView.resume();
        showSeats();
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        audioUserView.setListener(new SeatClickListener(this));
        micView.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_audio_close) {
            finish();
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
