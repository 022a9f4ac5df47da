package com.bratetix.commonapp.module.room;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.module.room.dialog.paymode.PayModeDialog;
import com.bratetix.commonapp.module.room.viewer.normal.FullScreenPullActivity;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.util.HttpHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;

import lib.util.StringUtil;

/**
 * 进入直播间
 * Entry to a room for a viewer: loads the room info, asks to pay for a pay room, gets the camera
 * and microphone permissions (for joining the mic later), then opens the room screen with the
 * info and finishes. Extras: ROOMNUMBER, MODE2 (1 opens the game room), and passed on as they are
 * THISCOVER, ROOMQUICKSKIP, VIEWERSOURCE.
 */
public class WatchLiveActivity extends BaseRouterActivity {

    /**
     * A banner with this value means the room has none.
     */
    final String emptyTag = "empty";
    /**
     * Set once the user agreed to pay for the room.
     */
    boolean payRoomPending;
    public RoomInfo roomInfo;

    /**
     * The viewer room screen.
     */
    private static final String VIEWER_SCREEN = FullScreenPullActivity.class.getName();
    /**
     * The voice room screen, for a room whose room_type is "voice".
     */
    private static final String VOICE_SCREEN = "com.bratetix.commonapp.module.room.viewer.audio.AudioPullActivity";
    /**
     * The game room screen, for the "gameroom" entries (MODE2 1).
     */
    private static final String GAME_SCREEN = "com.bratetix.commonapp.module.room.viewer.game.GameRoomActivity";

    private String roomNumber;
    private Intent roomIntent;
    private PayModeDialog payModeDialog;

    public static void start(Activity activity, Intent intent) {
        intent.setClass(activity, WatchLiveActivity.class);
        activity.startActivity(intent);
    }

    /**
     * From a context that may not be an activity (a service, a float window).
     */
    public static void startFrom(Context context, Intent intent) {
        intent.setClass(context, WatchLiveActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void readIntent(Intent intent) {
        super.readIntent(intent);
        roomIntent = new Intent(intent);
        roomNumber = intent.getStringExtra("ROOMNUMBER");
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        super.loadData(savedInstanceState);
        if (StringUtil.isEmptyOrNull(roomNumber)) {
            showToast(getResources().getString(R.string.room_tip_no_number));
            resetRoomState();
            return;
        }
        showProgress();
        String url = ApiUrl.apiHost + "v4/live/" + roomNumber + "?";
        HttpHelper.getInstance(getApplication()).request(url, null, new RoomInfoCallback(this));
    }

    /**
     * Called with the loaded room info, and again after the user agreed to pay.
     */
    final void initRoomWithNewData(RoomInfo info) {
        roomInfo = info;
        if (roomInfo.roomnumber == null) {
            roomInfo.roomnumber = roomNumber;
        }
        String myId = UserCache.getInstance().getCache().userid;
        boolean owner = myId != null && myId.equals(roomInfo.userid);
        if (roomInfo.isPayMode() && !owner && !payRoomPending) {
            // The loaded room info comes on the http thread; the dialog is made on the main one.
            runOnUiThread(this::showPayDialog);
            return;
        }
        new RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .subscribe(new PermissionObserver(this));
    }

    private void showPayDialog() {
        if (payModeDialog == null) {
            payModeDialog = new PayModeDialog(this);
            payModeDialog.setListener(new PayModeCallback(this));
        }
        payModeDialog.setMessage(String.format(getResources().getString(R.string.payroom_begin_tip),
                roomInfo.room_price, TxtCache.getCache(getApplication()).balance_name));
        payModeDialog.show();
    }

    final void startRoomAfterPermission() {
        if ("voice".equals(roomInfo.room_type)) {
            roomIntent.setClassName(this, VOICE_SCREEN);
        } else if (roomIntent.getIntExtra("MODE2", 0) == 1) {
            roomIntent.setClassName(this, GAME_SCREEN);
        } else {
            roomIntent.setClassName(this, VIEWER_SCREEN);
        }
        roomIntent.putExtra("ROOMNUMBER", roomNumber);
        roomIntent.putExtra("ROOMINFO", roomInfo);
        startActivity(roomIntent);
        finish();
    }

    /**
     * The room cannot be entered this time: the screen closes, so a new try starts over.
     */
    final void resetRoomState() {
        payRoomPending = false;
        finish();
    }
}
