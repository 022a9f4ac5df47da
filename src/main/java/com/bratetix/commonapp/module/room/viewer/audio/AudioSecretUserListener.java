/*
 * Adapts SecretUserView events for AudioPullActivity. Changes to the user's own mic update
 * controlView and hide the music control, turning mute on also hides it, and seat taps open a user
 * card.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.module.room.extra.audio.userview.SecretUserView;

import lib.util.StringUtil;

class AudioSecretUserListener extends SecretUserView.UserViewListener {
    final AudioPullActivity activity;

    AudioSecretUserListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelfOnMicChanged(boolean isOnMic) {
        super.onSelfOnMicChanged(isOnMic);
        activity.controlView.setOnMic(isOnMic);
        if (isOnMic) {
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
        // Null or empty ids are ignored. The current user's card is shown without seat data, while
        // another user's card gets userManager.getSeatUser for that id.
        if (!StringUtil.isEmptyOrNull(targetUserid)) {
            if (targetUserid.equals(activity.user.userid)) {
                activity.showUserCard(targetUserid, null, false);
            } else {
                activity.showUserCard(targetUserid, activity.userManager.getSeatUser(targetUserid), false);
            }
        }
    }
}
