/*
 * Connects ShouHuModeView callbacks to AudioPullActivity. Mic and mute changes update controlView
 * and the music control, and seat taps go to the activity's onSeatClick. User taps open a profile,
 * card or mic-user dialog, seat refresh redraws that mic, and the start action loads data through
 * shouHuController for the room.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.module.room.extra.audio.userview.ShouHuModeView;

import lib.util.StringUtil;

class AudioShouHuModeListener extends ShouHuModeView.ShouHuModeViewCallback {
    final AudioPullActivity activity;

    AudioShouHuModeListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMicToggle(boolean open) {
        super.onMicToggle(open);
        activity.controlView.setOnMic(open);
        if (open) {
            activity.showOpenMusic(false);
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
        activity.onSeatClick(targetUserid, ishost, isonMic, index);
    }

    @Override
    public void onUserClick(String userid, String extraData) {
        // With a null or empty id, the dialog of userManager's mic users is shown instead of a
        // single profile.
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
    public void onSeatRefresh(int index) {
        super.onSeatRefresh(index);
        activity.showAudioMic(index);
    }

    @Override
    public void onShouHuStart() {
        super.onShouHuStart();
        // The null check makes the start action do nothing when shouHuController is not set.
        if (activity.shouHuController != null) {
            activity.shouHuController.loadShouHu(activity.roomNumber);
        }
    }
}
