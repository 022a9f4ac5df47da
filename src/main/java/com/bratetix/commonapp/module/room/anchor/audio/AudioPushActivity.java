package com.bratetix.commonapp.module.room.anchor.audio;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.anchor.AnchorActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.RoomManageDialog;
import com.bratetix.commonapp.module.room.dialog.game.GameListDialog;
import com.bratetix.commonapp.module.room.dialog.action.RoomOptionDialog;
import com.bratetix.commonapp.module.room.viewer.audio.AudioPullActivity;
import com.bratetix.commonapp.widget.view.audioroom.AudioUserView;
import com.bratetix.commonapp.widget.view.roomflymsg.NormalFlyMsgView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.AdminUserRL;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.BlackUserRL;
import com.bratetix.live.entity.CostumFlyMsgExtra;
import com.bratetix.live.entity.ByeInfo;
import com.bratetix.live.entity.MicStatusInfo;
import com.bratetix.live.entity.WelcomInfo;
import com.bratetix.rtcowt.RtcManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 声音房 (主播)
 * The host's voice room: the host sits on the host seat, starts the voice show once the room's
 * socket is open and publishes the voice in the room's RTC session. The host keeps the seats:
 * a newcomer is sent them, and tapping a free seat locks or unlocks it. Tapping a seated user
 * opens the manage sheet (kick, admin, black list); the option sheet turns the host's away state
 * on or off. Opened by PlayLiveActivity with ROOMNUMBER, ROOMINFO and the start settings of
 * StartVoiceShowActivity.
 */
public class AudioPushActivity extends AnchorActivity {

    public UserCache userInfo;
    public AudioUserView audioUserView;
    /**
     * The seats: users and status by seat index.
     */
    MicStatusInfo micStatus;
    /**
     * The red pack being opened, kept from the open request for its result.
     */
    public String redPackUserid;
    /**
     * The room's default background pictures (AudioPushBackgroundTask).
     */
    public BitmapData bgBitmapData;
    /**
     * Set once the host has turned its away state on or off.
     */
    boolean stateToggled;
    /**
     * The room's game page, loaded from roomInfo's game urls (AudioPushGameListener).
     */
    RoomWebRL roomWebView;

    private TextView titleView;
    private TextView numberView;
    private TextView micView;
    private ImageView closeView;
    private TextView manageView;
    private TextView gameView;
    private GameListDialog gameDialog;
    private View rootView;
    private AdminUserRL adminUserView;
    private BlackUserRL blackUserView;
    private RoomManageDialog roomDialog;
    private RoomOptionDialog optionDialog;
    private NormalFlyMsgView normalFlyMsgView;
    private ExecutorService rtcExecutor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        audioRoom = true;
        cameraOff = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_audio_push);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        titleView = (TextView) findViewById(R.id.tv_audio_title);
        numberView = (TextView) findViewById(R.id.tv_audio_number);
        micView = (TextView) findViewById(R.id.tv_audio_mic);
        closeView = (ImageView) findViewById(R.id.iv_audio_close);
        audioUserView = (AudioUserView) findViewById(R.id.audio_user_view);
        manageView = (TextView) findViewById(R.id.tv_audio_manage);
        gameView = (TextView) findViewById(R.id.tv_audio_game);
        roomWebView = (RoomWebRL) findViewById(R.id.roomWebRL);
        rootView = findViewById(R.id.audio_push_root);
        adminUserView = (AdminUserRL) findViewById(R.id.adminUserRL);
        blackUserView = (BlackUserRL) findViewById(R.id.blackUserRL);
        normalFlyMsgView = (NormalFlyMsgView) findViewById(R.id.roomFlyMsgFL);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        userInfo = UserCache.getInstance().getCache();
        micStatus = AudioPullActivity.emptySeats();
        titleView.setText(title);
        numberView.setText(String.format(getResources().getString(R.string.audioroom_txt_number), roomNumber));
        micView.setText(getResources().getString(R.string.audioroom_txt_leave));
        audioUserView.setZhuChi(userInfo.userid);
        audioUserView.setZhuChiDisplay(ApiUrl.avatarUrl(userInfo.userid, userInfo.update_avatar_time),
                userInfo.nickname);
        normalFlyMsgView.resume();
        showSeats();
        if (roomInfo != null) {
            roomWebView.setRoomInfo(roomInfo);
            new Thread(new AudioPushBackgroundTask(this)).start();
        }
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        audioUserView.setListener(new AudioPushAudioUserViewListener(this));
        adminUserView.setListener(new AudioPushAdminUserListener(this));
        blackUserView.setListener(new AudioPushBlackUserListener(this));
        micView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        manageView.setOnClickListener(this);
        gameView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_audio_close || id == R.id.tv_audio_mic) {
            finish();
        } else if (id == R.id.tv_audio_manage) {
            showOptionDialog();
        } else if (id == R.id.tv_audio_game) {
            showGameList();
        }
    }

    @Override
    public void onBackPressed() {
        if (adminUserView.dismissIfShown() || blackUserView.dismissIfShown()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * RoomService has bound this screen: the room's socket is opened and the voice show starts.
     */
    @Override
    protected void onServiceReady() {
        super.onServiceReady();
        RoomService service = RoomService.getInstance();
        service.setNickname(userInfo.nickname);
        service.setHost(ApiUrl.wsVoiceHost);
        service.setRoomNumber(roomNumber);
        service.setToken(userInfo.token);
        service.setUserId(userInfo.userid);
        service.setUserNumber(userInfo.usernumber);
        service.connect();
        startVoiceShow();
        getRtcExecutor().execute(new Runnable() {
            @Override
            public void run() {
                RtcManager.getInstance().joinRoom(roomInfo == null ? roomNumber : roomInfo.rtcroom,
                        userInfo.usernumber, null);
                RtcManager.getInstance().setMicEnabled(true);
            }
        });
    }

    /**
     * A free seat was tapped: it is locked, or unlocked if it was.
     */
    final void toggleSeatLock(String seatIndex) {
        int index = Integer.parseInt(seatIndex);
        boolean locked = MicStatusInfo.isLock(micStatus.status.get(index));
        micStatus.status.set(index, locked ? MicStatusInfo.UNLOCK : MicStatusInfo.LOCK);
        sendMicStatus();
    }

    /**
     * A free seat (0-7) was tapped; the host seat ("8") is the host's own.
     */
    final void onEmptySeatClick(String micNumber) {
        if (!AudioUserView.ZHUCHI_SEAT_INDEX.equals(micNumber)) {
            toggleSeatLock(micNumber);
        }
    }

    /**
     * The host tapped a user: its own seat opens the option sheet, anyone else's the manage sheet
     * for that user.
     */
    final void showUserCard(String userid, String nickname, boolean fromSeat) {
        if (userid == null || userid.equals(userInfo.userid)) {
            showOptionDialog();
            return;
        }
        if (roomDialog == null) {
            roomDialog = new RoomManageDialog(this);
            roomDialog.setListener(new AudioPushChatListener(this));
        }
        roomDialog.setAdminUserIds(adminIds);
        roomDialog.setUserId(userid);
        roomDialog.setIsBlack(false);
        roomDialog.setRoomInfoCache(roomInfo);
        roomDialog.setIsAnchor(true);
        roomDialog.show();
    }

    final void showOptionDialog() {
        if (optionDialog == null) {
            optionDialog = new RoomOptionDialog(this);
            optionDialog.setIsAnchor(true);
            optionDialog.setListener(new AudioPushStateListener(this));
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
            gameDialog.setSelectListener(new AudioPushGameListener(this));
        }
        gameDialog.setRoomNumber(roomNumber);
        gameDialog.show();
    }

    final void showAdminList() {
        adminUserView.show(true);
    }

    final void showBlackList() {
        blackUserView.setActivity(this);
        blackUserView.setRoomNumber(roomNumber);
        blackUserView.show();
    }

    /**
     * The room's own background, a picture file (AudioPushBackgroundTask, off the UI thread).
     */
    final void showRoomBackground(final String path) {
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

    private void sendMicStatus() {
        if (RoomService.isRunning()) {
            RoomService.getInstance().updateMicStatus(micStatus);
        }
        if (connectHelper != null) {
            connectHelper.updateMicStatus(micStatus);
        }
    }

    /**
     * Someone came in: the room gets the seats as the host keeps them.
     */
    @Override
    public void handleWelcome(WelcomInfo welcom) {
        super.handleWelcome(welcom);
        if (!userInfo.userid.equals(welcom.getUserinfo().getUserid())) {
            sendMicStatus();
        }
    }

    @Override
    public void handleMicStatus(MicStatusInfo micStatusInfo) {
        micStatus = AudioPullActivity.normalize(micStatusInfo);
        showSeats();
    }

    @Override
    public void handleBye(ByeInfo bye) {
        super.handleBye(bye);
        for (int i = 0; i < AudioPullActivity.SEAT_COUNT; i++) {
            MicStatusInfo.User seat = micStatus.users.get(i);
            if (seat != null && seat.usernumber != null && seat.usernumber.equals(bye.getUsernumber())) {
                micStatus.users.set(i, null);
                sendMicStatus();
                return;
            }
        }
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
        adminUserView.unregister();
        blackUserView.unregister();
        roomWebView.release();
        super.onDestroy();
    }

    /**
     * A fly message crosses the room (AudioPushSfmTask, AudioPushSanTask, AudioPushHbfTask).
     */
    final void showRoomNotice(CostumFlyMsgExtra extra, int type, String msg, String fromid, String state) {
        normalFlyMsgView.dispatch(extra, AudioPullActivity.flyMsgItem(type, msg, fromid, state));
    }

    private void showSeats() {
        audioUserView.resetAllSeats();
        for (int i = 0; i < AudioPullActivity.SEAT_COUNT; i++) {
            MicStatusInfo.User seat = micStatus.users.get(i);
            if (seat != null) {
                audioUserView.fillEmptySeat(seat.userid, seat.usernumber, seat.getAvatar(), seat.nickname);
            } else {
                audioUserView.fillEmptySeatPlaceholder(MicStatusInfo.isLock(micStatus.status.get(i)));
            }
        }
    }

    private ExecutorService getRtcExecutor() {
        if (rtcExecutor == null) {
            rtcExecutor = Executors.newSingleThreadExecutor();
        }
        return rtcExecutor;
    }
}
