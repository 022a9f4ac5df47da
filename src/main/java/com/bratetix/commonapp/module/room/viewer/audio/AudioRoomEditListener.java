package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;

/**
 * Each outgoing message is sent through the room service when it is running and through the
 * connection helper when present. It may go out on both.
 */
class AudioRoomEditListener extends com.bratetix.commonapp.widget.view.roomedit.RoomEditView.EditListener {
    final AudioPullActivity activity;

    AudioRoomEditListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSendPublic(String key) {
        super.onSendPublic(key);
        if (RoomService.isRunning()) {
            RoomService.getInstance().sendPublicMsg(activity.anchorInfo.userid, activity.anchorInfo.nickname, activity.selfUser.userid, activity.selfUser.nickname, key, activity.anchorInfo.showid, activity.roomNumber);
        }
        if (activity.connectHelper != null) {
            activity.connectHelper.sendPublicMsg(activity.anchorInfo.userid, activity.anchorInfo.nickname, activity.selfUser.userid, activity.selfUser.nickname, key, activity.anchorInfo.showid, activity.roomNumber);
        }
    }

    @Override
    public void onSendBarrage(String key) {
        super.onSendBarrage(key);
        if (RoomService.isRunning()) {
            RoomService.getInstance().sendBarrageMsg(activity.anchorInfo.userid, activity.anchorInfo.nickname, activity.selfUser.userid, activity.selfUser.nickname, key, activity.anchorInfo.showid, activity.roomNumber);
        }
        if (activity.connectHelper != null) {
            activity.connectHelper.sendBarrageMsg(activity.anchorInfo.userid, activity.anchorInfo.nickname, activity.selfUser.userid, activity.selfUser.nickname, key, activity.anchorInfo.showid, activity.roomNumber);
        }

    }

    @Override
    public void onSendRaw(String key) {
        super.onSendRaw(key);
        if (RoomService.isRunning()) {
            RoomService.getInstance().sendRawMsg(key);
        }
        if (activity.connectHelper != null) {
            activity.connectHelper.sendRawMsg(key);
        }
    }

    @Override
    public void onSendFly(String key) {
        super.onSendFly(key);
        if (RoomService.isRunning()) {
            RoomService.getInstance().sendFlyMsg(activity.anchorInfo.userid, activity.anchorInfo.nickname, activity.selfUser.userid, activity.selfUser.nickname, key, activity.anchorInfo.showid, activity.roomNumber);
        }
        if (activity.connectHelper != null) {
            activity.connectHelper.sendFlyMsg(activity.anchorInfo.userid, activity.anchorInfo.nickname, activity.selfUser.userid, activity.selfUser.nickname, key, activity.anchorInfo.showid, activity.roomNumber);
        }
    }
}
