/*
 * Handles actions from the mic management dialog. Mic commands go to RoomService when it is
 * running and to connectHelper when it is set. The info action opens a card, and the Paidan action
 * asks roomController for an order, but only for a user that micStatusHelper knows.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.audio.dialog.MicManageDialog;
import com.bratetix.live.entity.MicStatusInfo;

class AudioPushUserListener extends MicManageDialog.MicManageListener {
    final AudioPushActivity activity;

    AudioPushUserListener(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPaidan(String userid) {
        super.onPaidan(userid);
        // The lookup uses micStatusHelper only, so this path depends on mic status data. An
        // unknown user sends nothing.
        MicStatusInfo.User user = activity.micStatusHelper.findUser(userid);
        if (user != null) {
            activity.roomController.requestShowerOrder(activity, user.userid, activity.roomNumber);
        }
    }

    @Override
    public void onSetMic(String userId) {
        // Only the superclass runs here. No command is sent.
        super.onSetMic(userId);
    }

    @Override
    public void onShangmai(String userid) {
        super.onShangmai(userid);
        if (RoomService.isRunning()) {
            // The invite carries the host's own number, nickname and gender, together with the
            // target userid.
            RoomService.getInstance().inviteUpMic(activity.userInfo.usernumber, activity.userInfo.nickname, userid, activity.userInfo.gender);
        }
        if (activity.connectHelper != null) {
            activity.connectHelper.inviteUpMic(activity.userInfo.usernumber, activity.userInfo.nickname, userid, activity.userInfo.gender);
        }
    }

    @Override
    public void onInfo(String userid) {
        super.onInfo(userid);
        activity.showUserCard(userid, null, false);
    }

    @Override
    public void onLock(String userId, boolean isMic) {
        super.onLock(userId, isMic);
        // isMic true sends lockMic and false sends unlockMic for userId.
        if (isMic) {
            if (RoomService.isRunning()) {
                RoomService.getInstance().lockMic(userId);
            }
            if (activity.connectHelper != null) {
                activity.connectHelper.lockMic(userId);
            }
        } else {
            if (RoomService.isRunning()) {
                RoomService.getInstance().unlockMic(userId);
            }
            if (activity.connectHelper != null) {
                activity.connectHelper.unlockMic(userId);
            }
        }
    }

    @Override
    public void onMute(String userId, String targetId, boolean isMute) {
        super.onMute(userId, targetId, isMute);
        // Only userId is sent. targetId goes to the superclass alone.
        if (isMute) {
            if (RoomService.isRunning()) {
                RoomService.getInstance().muteMic(userId);
            }
            if (activity.connectHelper != null) {
                activity.connectHelper.muteMic(userId);
            }
        } else {
            if (RoomService.isRunning()) {
                RoomService.getInstance().unmuteMic(userId);
            }
            if (activity.connectHelper != null) {
                activity.connectHelper.unmuteMic(userId);
            }
        }
    }

    @Override
    public void onMove(String targetUserId, String fromMicNum) {
        super.onMove(targetUserId, fromMicNum);
        // The move is carried out as removeFromMic on the target. fromMicNum is used only by the
        // superclass.
        if (RoomService.isRunning()) {
            RoomService.getInstance().removeFromMic(targetUserId);
        }
        if (activity.connectHelper != null) {
            activity.connectHelper.removeFromMic(targetUserId);
        }
    }
}
