package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.widget.view.audioroom.AudioUserView;

import lib.util.StringUtil;

/**
 * The host taps a seat: a free or locked one is locked or unlocked; a taken seat does nothing here.
 */
class AudioPushSeatListener extends AudioUserView.SeatListener {
    final AudioPushActivity activity;

    AudioPushSeatListener(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSeatClick(String userId, String userNumber, String seatIndex) {
        if (StringUtil.isEmptyOrNull(userId) || AudioUserView.EMPTY_SEAT.equals(userId)
                || AudioUserView.LOCKED_SEAT.equals(userId)) {
            activity.toggleSeatLock(seatIndex);
        }
    }
}
