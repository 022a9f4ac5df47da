/*
 * Carries out actions chosen in the per-user mic management dialog. Commands are sent to
 * RoomService while it is running and to the activity's connectHelper when one exists, and the two
 * checks are independent. Info shows a user card. Lock and mute pick the on or off command from a
 * flag. Move and up-mic send requests. Paidan looks the user up in micStatusCache before asking
 * roomDataHelper for the order.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.audio.dialog.MicManageDialog;
import com.bratetix.live.entity.MicStatusInfo;

class MicUserDialogListener extends MicManageDialog.MicManageListener {

    final AudioPullActivity activity;

    MicUserDialogListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInfo(String userId) {
        super.onInfo(userId);
        activity.showUserCard(userId, null, false);
    }

    @Override
    public void onLock(String userId, boolean isLock) {//锁麦/解麦
        super.onLock(userId, isLock);
        // true sends lockMic and false sends unlockMic, both keyed by userId.
        if (isLock) {
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().lockMic(userId);
            }
            if (activity.connectHelper != null) {
                activity.connectHelper.lockMic(userId);
            }
        } else {
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().unlockMic(userId);
            }
            if (activity.connectHelper != null) {
                activity.connectHelper.unlockMic(userId);
            }
        }
    }

    @Override
    public void onMute(String operateid, String userid, boolean isMute) {
        super.onMute(operateid, userid, isMute);
        // Mute commands are keyed by operateid, not userid; userid is passed only to the
        // superclass handler.
        if (isMute) {
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().muteMic(operateid);
            }
            if (activity.connectHelper != null) {
                activity.connectHelper.muteMic(operateid);
            }
        } else {
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().unmuteMic(operateid);
            }
            if (activity.connectHelper != null) {
                activity.connectHelper.unmuteMic(operateid);
            }
        }
    }

    @Override
    public void onMove(String fromNumber, String sertchuNum) {
        super.onMove(fromNumber, sertchuNum);
        // Only fromNumber is sent on; the second argument reaches only the superclass handler.
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().moveMic(fromNumber);
        }
        if (activity.connectHelper != null) {
            activity.connectHelper.moveMic(fromNumber);
        }
    }

    @Override
    public void onPaidan(String userId) {
        super.onPaidan(userId);
        // If micStatusCache has no entry for this id, no order request is made.
        MicStatusInfo.User user = activity.micStatusCache.findUser(userId);
        if (user != null) {
            // The request uses the userid stored in the cached entry rather than the id passed in.
            activity.roomDataHelper.requestShowerOrder(activity, user.userid, activity.roomNumber);
        }
    }

    @Override
    public void onShangmai(String userId) {
        super.onShangmai(userId);
        // Sends the current user's number, nickname and gender, with userId as the third argument;
        // UserCardListener fills that same position with userPic.
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().requestUpMic(activity.user.usernumber, activity.user.nickname, userId, activity.user.gender);
        }
        if (activity.connectHelper != null) {
            activity.connectHelper.requestUpMic(activity.user.usernumber, activity.user.nickname, userId, activity.user.gender);
        }
    }

    @Override
    public void onSetMic(String userNumber) {
        // Only the superclass handler runs; no command is sent for this action.
        super.onSetMic(userNumber);

    }
}
