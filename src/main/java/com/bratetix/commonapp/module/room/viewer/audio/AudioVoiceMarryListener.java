/*
 * Drives the voice-marry seat mode for AudioPullActivity. Callbacks update the local UI, such as
 * controlView, the music control and profiles, and turn actions like start, accept, reject,
 * target, leave, timeout and end into messages. Each message goes to RoomService when isRunning is
 * true and to activity.audioRoomService when it is non-null. The same event therefore reaches
 * whichever channel exists, or both.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.audio.userview.VoiceMarryView;
import com.bratetix.commonapp.module.room.extra.audio.userview.control.VoiceMarryStatus;

import lib.util.StringUtil;

class AudioVoiceMarryListener extends VoiceMarryView.VoiceMarryViewCallback {
    final AudioPullActivity activity;

    AudioVoiceMarryListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMicToggle(boolean open) {
        super.onMicToggle(open);
        activity.controlView.setOnMic(open);
        if (open) {
            activity.showOpenMusic(false);
            // Opening the mic also starts the mode, but only when the user is on a mic and
            // marryController.canStart allows it. Otherwise opening only updates the UI.
            if (activity.userManager.isSelfOnMic() && activity.marryController.canStart()) {
                if (RoomService.isRunning()) {
                    RoomService.getInstance().sendMarryStart();
                }
                if (activity.audioRoomService != null) {
                    activity.audioRoomService.sendMarryStart();
                }
            }
        } else {
            activity.showOpenMusic(false);
        }
    }

    @Override
    public void onMuteChanged(boolean open) {
        super.onMuteChanged(open);
        if (open) {
            activity.showOpenMusic(false);
        }
    }

    @Override
    public void onSeatClick(String targetUserid, boolean ishost, boolean isonMic, int index) {
        super.onSeatClick(targetUserid, ishost, isonMic, index);
        // The base onSeatClick runs first, and the activity's own seat handling runs after it.
        activity.onSeatClick(targetUserid, ishost, isonMic, index);
    }

    @Override
    public void onMarryUserClick(String userid, String extraData) {
        super.onMarryUserClick(userid, extraData);
        // A matching id opens the user's own info and another id opens a card without seat data. A
        // null or empty id lists all mic users.
        if (!StringUtil.isEmptyOrNull(userid)) {
            if (activity.user.userid.equals(userid)) {
                activity.openSelfInfo();
            } else {
                activity.showUserCard(userid, null, false);
            }
        } else {
            activity.showUserDialog(activity.userManager.getMicUsers());
        }
    }

    @Override
    public void onMarryStatus(VoiceMarryStatus status) {
        super.onMarryStatus(status);
        // Waiting states leave the mic button untouched. Otherwise slot 0 shows open only if the
        // activity is still in marry mode and the user's mic is open, so after leaving the mode it
        // is always shown closed.
        if (!status.canShowWait) {//不是等待中
            boolean isOpen = false;
            if (activity.isMarryMode()) {//还是在这个模式里的
                isOpen = activity.userManager.isSelfMicOpen();
            }
            activity.controlView.updateMicState(0, isOpen);
        }
    }

    @Override
    public void onMarryInvite() {
        super.onMarryInvite();
        if (RoomService.isRunning()) {
            // An invite is answered by sending requestMic with the current user's number on each
            // available channel.
            RoomService.getInstance().requestMic(activity.user.usernumber);
        }
        if (activity.audioRoomService != null) {
            activity.audioRoomService.requestMic(activity.user.usernumber);
        }
    }

    @Override
    public void onMarryLeave() {
        super.onMarryLeave();
        if (RoomService.isRunning()) {
            // Leaving only sends the leave message; no local UI is changed here.
            RoomService.getInstance().sendMarryLeave();
        }
        if (activity.audioRoomService != null) {
            activity.audioRoomService.sendMarryLeave();
        }
    }

    @Override
    public void onSeatRefresh(int index) {
        super.onSeatRefresh(index);
        activity.showAudioMic(index);
    }

    @Override
    public void onMarryTimeout() {
        // Unlike the other handlers here, no base method is called before the timeout is sent.
        if (RoomService.isRunning()) {
            RoomService.getInstance().sendMarryTimeout();
        }
        if (activity.audioRoomService != null) {
            activity.audioRoomService.sendMarryTimeout();
        }
    }

    @Override
    public void onMarryStart() {
        super.onMarryStart();
        if (RoomService.isRunning()) {
            RoomService.getInstance().sendMarryStart();
        }
        if (activity.audioRoomService != null) {
            activity.audioRoomService.sendMarryStart();
        }
    }

    @Override
    public void onMarryRelease() {
        super.onMarryRelease();
        // Release is handled locally by the activity's onMarryStop, and no message is sent.
        activity.onMarryStop();
    }

    @Override
    public void onMarryEnd() {
        super.onMarryEnd();
        if (RoomService.isRunning()) {
            RoomService.getInstance().sendMarryEnd();
        }
        if (activity.audioRoomService != null) {
            activity.audioRoomService.sendMarryEnd();
        }
    }

    @Override
    public void onMarryAccept() {
        super.onMarryAccept();
        if (RoomService.isRunning()) {
            // The accept message carries the current user's number, nickname and gender.
            RoomService.getInstance().sendMarryAccept(activity.user.usernumber, activity.user.nickname, activity.user.gender);
        }
        if (activity.audioRoomService != null) {
            activity.audioRoomService.sendMarryAccept(activity.user.usernumber, activity.user.nickname, activity.user.gender);
        }
    }

    @Override
    public void onMarryReject() {
        super.onMarryReject();
        if (RoomService.isRunning()) {
            RoomService.getInstance().sendMarryReject();
        }
        if (activity.audioRoomService != null) {
            activity.audioRoomService.sendMarryReject();
        }
    }

    @Override
    public void onMarryTarget(String targetID) {
        super.onMarryTarget(targetID);
        if (RoomService.isRunning()) {
            // targetID is forwarded unchanged; no null or empty check is made here.
            RoomService.getInstance().sendMarryTarget(targetID);
        }
        if (activity.audioRoomService != null) {
            activity.audioRoomService.sendMarryTarget(targetID);
        }
    }
}
