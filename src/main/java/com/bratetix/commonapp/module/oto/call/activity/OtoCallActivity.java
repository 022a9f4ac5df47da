/*
 * Runs the caller's side of a one-to-one call. Two setup paths, view setup and the RoomService
 * binding, each raise readyState, and the second one places the call through OtoCallManager.
 * OtoCallCallback brings the server's answer back to onCallPlaced on the UI thread, which joins
 * RoomService to the call's room and starts the ringback loop. The loop runs startRingback, then
 * EndPlayListener into onCallSoundComplete, then a delayed restart on the main handler; it ends
 * when callConnected is set or volumeFollowing is cleared. handleOtoStart joins the media room,
 * and onDestroy releases the player, observer, RoomService and RtcManager.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.common.RoomActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.oto.view.OneToOneCallView;
import com.bratetix.commonapp.pojo.oto.OtoCallInfo;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.live.entity.OTOStartInfo;
import com.bratetix.rtcowt.RtcManager;

/**
 * 1v1呼叫
 * Places a one-to-one call: the server rings the callee (extras USERID, USERINFO; MODE 1 for a
 * voice call), then the screen waits in the call's room, the callee's, until the callee answers
 * ({"type":"otostart"}) or leaves. Hanging up ends the call on the server. While it rings, the
 * caller hears a ringback sound that follows the music volume.
 */
public class OtoCallActivity extends RoomActivity {
    /**
     * Silence between two rings of the ringback sound.
     */
    static final long RINGBACK_PAUSE_MS = 1000;

    public OtoCallManager callManager;
    /**
     * Counts finished setup steps; the call is placed once the count passes 1.
     */
    private int readyState;
    /**
     * Set once the callee answers; it stops any further ringing.
     */
    public boolean callConnected;
    /**
     * The ringback sound while the callee is rung.
     */
    public OtoSoundPlayer audioPlayer;
    /**
     * While set, the ringback volume follows the music stream (VolumeObserver).
     */
    public boolean volumeFollowing;

    private String userId;
    private User userInfo;
    private boolean voice;
    private OneToOneCallView callView;
    private TextView stateView;
    private VolumeObserver volumeObserver;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static void start(Activity activity, Intent intent) {
        intent.setClass(activity, OtoCallActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void readIntent(Intent intent) {
        super.readIntent(intent);
        userId = intent.getStringExtra("USERID");
        userInfo = (User) intent.getSerializableExtra("USERINFO");
        // Any MODE but 1, including an absent extra, gives a video call.
        voice = intent.getIntExtra("MODE", 0) == 1;
        // USERINFO's id is used only when no USERID extra came.
        if (userId == null && userInfo != null) {
            userId = userInfo.id;
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_oto_call);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        callView = (OneToOneCallView) findViewById(R.id.oto_call_view);
        stateView = (TextView) findViewById(R.id.tv_oto_state);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        callManager = new OtoCallManager(getApplication());
        audioPlayer = new OtoSoundPlayer(this);
        volumeObserver = new VolumeObserver(this, handler);
        // Observes Settings.System and its descendants; it is unregistered in onDestroy whenever
        // audioPlayer was created.
        getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, volumeObserver);
        if (userInfo != null) {
            callView.bindUser(userInfo, null);
        }
        // One of the two setup steps; if the service is already bound, this call places the call.
        placeCallIfReady();
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        callView.setListener(new CallHangUpListener(this));
    }

    /**
     * RoomService has bound this screen: once the views are set up too, the call is placed.
     */
    @Override
    protected void onServiceReady() {
        super.onServiceReady();
        placeCallIfReady();
    }

    /**
     * Raised by onInitViews and onServiceReady, which come in either order; the second places the call.
     */
    private void placeCallIfReady() {
        // Example: views first raise it to 1 and nothing happens; onServiceReady raises it to 2
        // and the call is placed. The reverse order gives the same result.
        readyState++;
        if (readyState > 1) {
            callManager.placeCall(this, userId, voice);
        }
    }

    /**
     * The server rang the callee (info names the call's room), or refused: then the screen closes.
     */
    final void onCallPlaced(OtoCallInfo info) {
        if (info == null || !"200".equals(info.getApi_code())) {
            showToast(info == null ? getResources().getString(R.string.oto_tip_call_failed)
                    : info.getApi_msg(getResources().getString(R.string.oto_tip_call_failed)));
            finish();
            return;
        }
        // The user left while the request ran, e.g. hangUp before roomNumber was known: the call
        // the server just made is ended here instead.
        if (isFinishing()) {
            callManager.cancelCall(info.roomnumber);
            return;
        }
        // From here on, hangUp and the room connection use this roomNumber.
        roomNumber = info.roomnumber;
        startRingback();
        // Without a running RoomService no room connection is made, but the ringback still plays.
        if (RoomService.isRunning()) {
            UserCache user = UserCache.getInstance().getCache();
            RoomService service = RoomService.getInstance();
            service.setNickname(user.nickname);
            service.setHost(ApiUrl.wsHost1v1);
            service.setRoomNumber(roomNumber);
            service.setToken(user.token);
            service.setUserId(user.userid);
            service.setUserNumber(user.usernumber);
            service.connect();
        }
    }

    /**
     * The callee answered: both sides are in the call.
     */
    @Override
    public void handleOtoStart(OTOStartInfo otoStartInfo) {
        callConnected = true;
        stopRingback();
        stateView.setText(getResources().getString(R.string.oto_tip_connected));
        // The RTC join runs on its own thread, off the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                RtcManager.getInstance().joinRoom(roomNumber, UserCache.getInstance().getCache().usernumber, null);
                RtcManager.getInstance().setMicEnabled(true);
            }
        }).start();
    }

    /**
     * The callee, whose room this is, hung up or left.
     */
    @Override
    protected void onAnchorLeft() {
        super.onAnchorLeft();
        showToast(getResources().getString(R.string.oto_tip_call_ended));
        finish();
    }

    private void startRingback() {
        volumeFollowing = true;
        audioPlayer.play(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), new EndPlayListener(this));
        // Runs the observer once by hand, so the current music volume applies from the first ring
        // and not only after the next settings change.
        volumeObserver.onChange(false);
    }

    private void stopRingback() {
        // Clearing volumeFollowing and the handler's pending posts keeps a ring queued in
        // onCallSoundComplete from starting again.
        volumeFollowing = false;
        handler.removeCallbacksAndMessages(null);
        audioPlayer.stop();
    }

    /**
     * One ring is over: it rings again after a pause until the callee answers.
     */
    final void onCallSoundComplete() {
        // Checked here and again in the delayed run, because the callee may answer or the ringing
        // may stop during the pause.
        if (callConnected || isFinishing() || !volumeFollowing) {
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!callConnected && volumeFollowing) {
                    startRingback();
                }
            }
        }, RINGBACK_PAUSE_MS);
    }

    final void hangUp() {
        // Before onCallPlaced there is no room to end; onCallPlaced then sees isFinishing and ends
        // the call itself.
        if (roomNumber != null) {
            callManager.cancelCall(roomNumber);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // audioPlayer is null only if onInitViews never ran, and then the observer was never
        // registered either.
        if (audioPlayer != null) {
            stopRingback();
            getContentResolver().unregisterContentObserver(volumeObserver);
        }
        if (RoomService.isRunning()) {
            RoomService.getInstance().release();
        }
        // Released even when no media room was joined.
        RtcManager.getInstance().release();
        super.onDestroy();
    }
}
