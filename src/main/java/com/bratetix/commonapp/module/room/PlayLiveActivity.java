/*
 * Starts the logged-in user's own show. The room number comes from the user cache, and the launch
 * intent is copied. loadData asks for the camera and the microphone before anything goes to the
 * server. PlayLivePermissionObserver calls loadRoomInfo on a grant, and PlayLiveRoomCallback calls
 * startPush with the parsed RoomInfo. startPush reuses the copied intent, so every launch extra
 * reaches the next screen. Every dead end (no number, a denied permission, a network or parse
 * error) finishes the activity, so it never stays on screen.
 */
package com.bratetix.commonapp.module.room;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.module.room.anchor.normal.FullScreenPushActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.util.HttpHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;

import lib.util.StringUtil;

/**
 * 开始直播
 * Entry to the anchor's own room: gets the camera and microphone permissions, loads the room info
 * of the logged-in user's room, then opens the push screen with the start settings (MODE2 1: the
 * voice room, otherwise the video room) and finishes. An incoming one-on-one call (extra
 * "extraMap", from a push message) opens the call screen instead, with the info of the user's
 * room, the call's room.
 */
public class PlayLiveActivity extends BaseRouterActivity {

    /**
     * The push screens; the voice and call screens are named rather than imported so that this
     * entry does not build on their many widgets.
     */
    static final String VIDEO_SCREEN = FullScreenPushActivity.class.getName();
    static final String VOICE_SCREEN = "com.bratetix.commonapp.module.room.anchor.audio.AudioPushActivity";
    static final String CALL_SCREEN = "com.bratetix.commonapp.module.oto.call.activity.OtoReceiveActivity";

    private Intent showIntent;
    /**
     * The usernumber of the cached user: the anchor always pushes into the room of this number.
     */
    private String roomNumber;

    public static void start(Context context, Intent intent) {
        startFrom(context, intent);
    }

    /**
     * From a context that may not be an activity (a push receiver).
     */
    public static void startFrom(Context context, Intent intent) {
        intent.setClass(context, PlayLiveActivity.class);
        if (!(context instanceof Activity)) {
            // Android rejects starting an activity from a non-activity context unless it gets a
            // new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void readIntent(Intent intent) {
        super.readIntent(intent);
        // A copy, so MODE2, extraMap and the other launch extras are kept for startPush, which
        // only changes the target class and adds the room extras.
        showIntent = new Intent(intent);
        roomNumber = UserCache.getInstance().getCache().usernumber;
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        super.loadData(savedInstanceState);
        // Without a number there is no room to load, so the screen closes before any permission
        // prompt.
        if (StringUtil.isEmptyOrNull(roomNumber)) {
            showToast(getResources().getString(R.string.room_tip_no_number));
            finish();
            return;
        }
        new RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .subscribe(new PlayLivePermissionObserver(this));
    }

    final void loadRoomInfo() {
        showProgress();
        String url = ApiUrl.apiHost + "v4/live/" + roomNumber + "?";
        HttpHelper.getInstance(getApplication()).request(url, null, new PlayLiveRoomCallback(this));
    }

    /**
     * Opens the push screen with the room info and the start settings of the start screen.
     */
    final void startPush(RoomInfo roomInfo) {
        if (roomInfo.roomnumber == null) {
            roomInfo.roomnumber = roomNumber;
        }
        boolean voice = showIntent.getIntExtra("MODE2", 0) == 1;
        // Example: with extraMap present the target is CALL_SCREEN whatever MODE2 is; otherwise
        // MODE2 1 picks VOICE_SCREEN, and 0 or no MODE2 picks VIDEO_SCREEN.
        showIntent.setClassName(this, showIntent.hasExtra("extraMap") ? CALL_SCREEN : voice ? VOICE_SCREEN : VIDEO_SCREEN);
        showIntent.putExtra("ROOMNUMBER", roomNumber);
        showIntent.putExtra("ROOMINFO", roomInfo);
        showIntent.putExtra("NEED_STARTSHOW_VIEW", true);
        startActivity(showIntent);
        // Finishing here keeps this blank entry off the back stack.
        finish();
    }
}
