/*
 * Routes taps on audio-room seats to the activity: an empty seat, the user's own seat or another
 * user's card, with the host seat handled by its own callback.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.widget.view.audioroom.AudioUserView;

import lib.util.StringUtil;

class AudioUserListener extends AudioUserView.SeatListener {

    final AudioPullActivity activity;

    AudioUserListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSeatClick(String userid, String username, String state) {
        super.onSeatClick(userid, username, state);
        // A null or empty id, "-" or "--" all count as an empty seat, and the seat's state is
        // passed on unchanged.
        if (StringUtil.isEmptyOrNull(userid) || "-".equals(userid) || "--".equals(userid)) {
            activity.onEmptySeatClick(state);
        } else {
            if (userid.equals(activity.user.userid)) {
                activity.showSelfMenu();
            } else {
                activity.showUserCard(userid, username, true);
            }
        }
    }

    @Override
    public void onZhuChiClick() {
        super.onZhuChiClick();
        if (activity.audioUserView.hasZhuChi()) {
            if (activity.user.userid.equals(activity.audioUserView.getZhuChiUserid())) {
                activity.showSelfMenu();
            } else {
                activity.showUserCard(activity.audioUserView.getZhuChiUserid(), null, false);
            }

        } else {
            // With no host present the host slot is treated as an empty seat with the fixed state
            // "8".
            activity.onEmptySeatClick("8");
        }
    }
}
