/*
 * Relays seat-view events to the audio activity. Seat clicks open a user card or the mic menu, and
 * mic, mute and link-count changes update the bottom bar and mic state.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;

import lib.util.StringUtil;

class AudioUserViewListener extends AudioAUserView.UserViewListener {
    final AudioPullActivity activity;

    AudioUserViewListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserClick(String userid, String position) {
        // Clicking your own seat shows the mic menu, unless a link is active in your own room, in
        // which case it shows your card. Another user's seat opens that user's card. An empty
        // userid opens the card for getZhuChiUserid.
        if (!StringUtil.isEmptyOrNull(userid)) {
            if (activity.user.userid.equals(userid)) {
                if (activity.linkHelper.isLinking() && activity.roomNumber.equals(activity.user.usernumber)) {
                    activity.showUserCard(userid, null, false);
                } else {
                    activity.showMicMenu();
                }
            } else {
                activity.showUserCard(userid, null, false);
            }
        } else {
            activity.showUserCard(activity.audioUserView.getZhuChiUserid());
        }
    }

    @Override
    public void onMicOpen(boolean isOpen) {
        super.onMicOpen(isOpen);
        // The bottom bar follows isOpen, and the mic state is refreshed with false for either
        // value.
        activity.bottomView.setMicOn(isOpen);
        if (isOpen) {
            activity.refreshMicState(false);
        } else {
            activity.refreshMicState(false);
        }
    }

    @Override
    public void onLinkNumChanged(int onLinkNum) {
        super.onLinkNumChanged(onLinkNum);
        activity.setOnLinkNum(onLinkNum);
    }

    @Override
    public void onMute(boolean isMute) {
        super.onMute(isMute);
        if (isMute) {
            activity.refreshMicState(false);
        }

    }

    @Override
    public void onMicSwitch(String pos, boolean open, boolean showtip, int resid) {
        activity.onMicSwitch(pos, open, showtip, resid);
    }
}
