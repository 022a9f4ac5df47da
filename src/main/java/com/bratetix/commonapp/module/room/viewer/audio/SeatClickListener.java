/*
 * Maps a seat tap, by the seat's user id, to the activity's take-seat or leave-seat action.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.widget.view.audioroom.AudioUserView;

import lib.util.StringUtil;

/**
 * A tap on a mic seat: a free seat is taken, one's own seat is left; a seat of another user does
 * nothing here.
 */
class SeatClickListener extends AudioUserView.SeatListener {
    final AudioPullActivity activity;

    SeatClickListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSeatClick(String userId, String userNumber, String seatIndex) {
        // A missing id and the EMPTY_SEAT and LOCKED_SEAT markers all count as a free seat, and
        // the tapped seat's index is passed on.
        if (StringUtil.isEmptyOrNull(userId) || AudioUserView.EMPTY_SEAT.equals(userId)
                || AudioUserView.LOCKED_SEAT.equals(userId)) {
            activity.onEmptySeatClick(seatIndex);
        } else if (userId.equals(activity.user.userid)) {
            activity.leaveSeat();
        }
    }
}
