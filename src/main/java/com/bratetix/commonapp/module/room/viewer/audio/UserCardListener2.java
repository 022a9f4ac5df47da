/*
 * Carries actions from a user's profile card to the activity and to the room channels. Seat, home,
 * private chat and mention actions stay local, while kick, mute and buckle-ratio actions go to the
 * running RoomService and the connect helper. Kick and mute first map the card's user id to a user
 * number, through the seat manager when the activity has one and otherwise through the audio user
 * view, and stop if no number comes back.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.usercard.UserCardRL;

import lib.util.StringUtil;

class UserCardListener2 extends UserCardRL.UserCardListener {
final AudioPullActivity activity;

    UserCardListener2(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSeatAction(String index, boolean isOnline, boolean isRobot) {
        super.onSeatAction(index, isOnline, isRobot);
        activity.handleSeatAction(index, isOnline, isRobot);
    }

    @Override
    public void onHomeClick(String id, String name) {
        super.onHomeClick(id, name);
        activity.openUserHome(id, name);
    }

    @Override
    public void onPrivateChatClick(String userNumber, String name) {
        super.onPrivateChatClick(userNumber, name);
        // The chat partner is set before the view is shown.
        activity.privateChatView.setChatUser(userNumber, name);
        activity.showPrivateChat();
    }

    @Override
    public void onAtClick(String userNumber, String nickName) {
        super.onAtClick(userNumber, nickName);
        activity.hideAllPanels();
        // Prefills the input with "@", the nickname and a trailing space before binding the
        // keyboard; for nickname Tom the text is "@Tom ".
        activity.editPanel.setText("@" + nickName + " ");
        activity.keyboardPopup.attachEditText(activity.editPanel.getEt_content());
        activity.editPanel.showInput();
    }

    @Override
    public void onKickClick(String userid) {
        super.onKickClick(userid);
        String usernumber;
        if (activity.hasSeatManager()) {
            usernumber = activity.seatManager.getUserNumber(userid);
        } else {
            usernumber = activity.audioUserView.getUserNumber(userid);
        }
        // With no user number, nothing is sent.
        if (StringUtil.isEmptyOrNull(usernumber)) {
            return;
        }
        if (RoomService.isRunning()) {
            RoomService.getInstance().kickUser(usernumber);
        }
        if (activity.connectHelper != null) {
            activity.connectHelper.kickUser(usernumber);
        }
    }

    @Override
    public void onBuckleRatioClick(String type, String value, String buckleRatio) {
        super.onBuckleRatioClick(type, value, buckleRatio);
        if (RoomService.isRunning()) {
            // Only value and buckleRatio are sent; type reaches the superclass alone.
            RoomService.getInstance().setBuckleRatio(value, buckleRatio);
        }
        if (activity.connectHelper != null) {
            activity.connectHelper.setBuckleRatio(value, buckleRatio);
        }
    }

    @Override
    public void onMuteClick(String userid) {
        super.onMuteClick(userid);
        String usernumber;
        boolean ismute;
        if (activity.hasSeatManager()) {
            usernumber = activity.seatManager.getUserNumber(userid);
            // With a seat manager the mute state is looked up by user number, without one by user
            // id.
            ismute = activity.seatManager.isMuted(usernumber);
        } else {
            ismute = activity.audioUserView.isMuted(userid);
            usernumber = activity.audioUserView.getUserNumber(userid);
        }
        if (StringUtil.isEmptyOrNull(usernumber)) {
            return;
        }
        // The click toggles: a muted user is unmuted and any other user is muted, on both
        // channels.
        if (ismute) {
            if (RoomService.isRunning()) {
                RoomService.getInstance().unmuteUser(usernumber);
            }
            if (activity.connectHelper != null) {
                activity.connectHelper.unmuteUser(usernumber);
            }
        } else {
            if (RoomService.isRunning()) {
                RoomService.getInstance().muteUser(usernumber);
            }
            if (activity.connectHelper != null) {
                activity.connectHelper.muteUser(usernumber);
            }
        }
    }
}
