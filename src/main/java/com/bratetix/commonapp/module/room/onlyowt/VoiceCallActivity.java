/*
 * Runs one side of a voice call with a single user. The extras name the peer, ticket and room, and
 * onInitViews hands all of them to the AudioRoomManager singleton, which keeps the call alive when
 * this screen goes to the back. A fresh start records the start time and joins the RTC room on a
 * background thread with the mic on. A return from the float window only closes that window.
 * Hanging up goes through the manager's release.
 */
package com.bratetix.commonapp.module.room.onlyowt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.viewer.audio.AudioRoomManager;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.rtcowt.RtcManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 语音通话
 * A voice call with one user in the OWT session of ROOMNUMBER; the call is kept by
 * AudioRoomManager, so the screen can shrink to the float window and be opened again from it.
 * Extras: USERID, USERINFO (User), TICKETID, ROOMNUMBER, MODE (2: back from the float window).
 */
public class VoiceCallActivity extends BaseRouterActivity implements View.OnClickListener {
    public static final int MODE_BACK = 2;

    private String userId;
    private User user;
    private String ticketId;
    private String roomNumber;
    private int mode;

    private ImageView avatarView;
    private TextView nameView;
    private ExecutorService rtcExecutor;

    /**
     * Starting an activity from a non-Activity context, such as the application, requires
     * FLAG_ACTIVITY_NEW_TASK on Android.
     */
    public static void startFrom(Context context, Intent intent) {
        intent.setClass(context, VoiceCallActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        userId = intent.getStringExtra("USERID");
        user = (User) intent.getSerializableExtra("USERINFO");
        ticketId = intent.getStringExtra("TICKETID");
        roomNumber = intent.getStringExtra("ROOMNUMBER");
        // A missing MODE reads as 0, so any value other than MODE_BACK starts a new call.
        mode = intent.getIntExtra("MODE", 0);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_voice_call);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        avatarView = findViewById(R.id.iv_call_avatar);
        nameView = findViewById(R.id.tv_call_name);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        AudioRoomManager manager = AudioRoomManager.getInstance();
        manager.setLiveType(1);
        manager.setCallUser(userId, user);
        manager.setTicketId(ticketId);
        manager.setRoomNumber(roomNumber);
        manager.setHostActivity(this);
        // Without a User extra, the peer's id stands in for the name, and the avatar URL is built
        // with no update time.
        String name = user == null ? userId : user.nickname;
        String avatar = ApiUrl.avatarUrl(userId, user == null ? null : user.update_avatar_time);
        manager.setDisplayName(name);
        manager.setPicPath(avatar);
        nameView.setText(name);
        ImageLoader.loadAvatar(this, avatarView, avatar);
        if (mode == MODE_BACK) {
            // the call goes on: only the float window closes
            manager.closeFloatWindow();
        } else {
            manager.setStartTime(System.currentTimeMillis());
            manager.setRtcEngine(RtcManager.getInstance());
            // A single-thread executor runs joinRoom and then setMicEnabled in that order, off the
            // main thread, so the mic is enabled only after the join returns.
            rtcExecutor = Executors.newSingleThreadExecutor();
            // Captured as a final local, as the anonymous Runnable requires.
            final String me = UserCache.getInstance().getCache().usernumber;
            rtcExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    RtcManager.getInstance().joinRoom(roomNumber, me, null);
                    RtcManager.getInstance().setMicEnabled(true);
                }
            });
        }
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        findViewById(R.id.tv_call_hangup).setOnClickListener(this);
        findViewById(R.id.iv_call_float).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_call_hangup) {
            // ends the call: the call status is sent and this screen is finished
            AudioRoomManager.getInstance().release();
        } else if (id == R.id.iv_call_float) {
            // moveTaskToBack(true) sends the whole task to the background without finishing this
            // activity, so the call and the screen stay alive until reopened from the float
            // window.
            AudioRoomManager.getInstance().startFloatWindow(getApplicationContext());
            moveTaskToBack(true);
        }
    }

    @Override
    protected void onDestroy() {
        if (rtcExecutor != null) {
            // shutdown lets a queued join finish but accepts no new tasks; in MODE_BACK no
            // executor was made, so there is nothing to stop.
            rtcExecutor.shutdown();
        }
        super.onDestroy();
    }
}
