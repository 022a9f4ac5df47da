/*
 * Routes taps on the audio room seats. A seat that holds a user opens that user's card. Any other
 * seat goes to the activity's empty-seat handling, and a tap on the zhuChi seat opens the card of
 * its user.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.widget.view.audioroom.AudioUserView;

import lib.util.StringUtil;

class AudioPushAudioUserViewListener extends AudioUserView.SeatListener {
    final AudioPushActivity activity;

    AudioPushAudioUserViewListener(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSeatClick(String userid, String nickname, String micNumber) {
        super.onSeatClick(userid, nickname, micNumber);
        // "-" and "--" mark a seat without a user
        if (!StringUtil.isEmptyOrNull(userid) && !"-".equals(userid) && !"--".equals(userid)) {
            // Only this seat path passes true as the third argument. The zhuChi and other card
            // openers pass false.
            activity.showUserCard(userid, nickname, true);
        } else {
            activity.onEmptySeatClick(micNumber);
        }
    }

    @Override
    public void onZhuChiClick() {
        super.onZhuChiClick();
        // The card is opened with a null nickname, so showUserCard receives only the id from
        // audioSeatView.
        activity.showUserCard(activity.audioSeatView.getZhuChiUserid(), null, false);
    }
}
