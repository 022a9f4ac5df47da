package com.bratetix.commonapp.module.oto.call.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.common.RoomActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.roomconnection.RoomConnectHelper;
import com.bratetix.commonapp.oto.view.OneToOneCallView;
import com.bratetix.commonapp.oto.view.ReceiveCallView;
import com.bratetix.commonapp.pojo.oto.OtoCallInfo;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.ksy.BeautyConfigStore;
import com.bratetix.live.entity.ByeInfo;
import com.bratetix.rtcowt.RtcManager;
import com.google.gson.Gson;

/**
 * 1v1来电
 * An incoming one-to-one call, opened by PlayLiveActivity for a "1v1" push (extra "extraMap": the
 * call's room, ticket, mode and caller). The screen waits in the call's room; answering tells the
 * caller ({"type":"otostart"}) and the server, then shows the call; hanging up or a minute without
 * an answer closes it. The caller leaving the room ends the call.
 */
public class OtoReceiveActivity extends RoomActivity {
    static final long ANSWER_TIMEOUT_MS = 60 * 1000;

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

    private ReceiveCallView receiveView;
    private OneToOneCallView callView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TimeoutTask timeoutTask;

    @Override
    protected void readIntent(Intent intent) {
        super.readIntent(intent);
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
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        callManager = new OtoCallManager(getApplication());
        if (callInfo == null) {
            finish();
            return;
        }
        receiveView.bindUser(callInfo, null);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        receiveView.setListener(new CallStateListener(this));
        callView.setListener(new ActionListener(this));
    }

    /**
     * RoomService has bound this screen: it waits for the answer in the call's room.
     */
    @Override
    protected void onServiceReady() {
        super.onServiceReady();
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
        handler.postDelayed(timeoutTask, ANSWER_TIMEOUT_MS);
    }

    /**
     * The callee answered: the server records it and the call view replaces the ringing one.
     */
    final void startAnswer() {
        callConnected = true;
        callManager.answerCall(roomNumber);
        receiveView.setVisibility(View.GONE);
        callView.setVisibility(View.VISIBLE);
        callView.setIsReceive(true);
        callView.bindUser(callInfo, null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                RtcManager.getInstance().joinRoom(roomNumber, UserCache.getInstance().getCache().usernumber, null);
                RtcManager.getInstance().setMicEnabled(true);
            }
        }).start();
    }

    final void openCamera() {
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
        if (callInfo != null && callInfo.haoma != null && callInfo.haoma.equals(bye.getUsernumber())) {
            showToast(getResources().getString(R.string.oto_tip_call_ended));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (callConnected && !selfHangUp && callManager != null) {
            callManager.cancelCall(roomNumber);
        }
        if (RoomService.isRunning()) {
            RoomService.getInstance().release();
        }
        RtcManager.getInstance().release();
        super.onDestroy();
    }
}
