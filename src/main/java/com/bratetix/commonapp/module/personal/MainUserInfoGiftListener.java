/*
 * Passes each gift sent from the room gift panel to the owner activity's handleGift, after the
 * base listener has handled it.
 */
package com.bratetix.commonapp.module.personal;

import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;

import lib.util.StringUtil;

class MainUserInfoGiftListener extends RoomGiftRL.RoomGiftListener {
    final MainUserInfoActivity activity;

    MainUserInfoGiftListener(MainUserInfoActivity owner) {
        activity = owner;
    }

    @Override
    public void onSendGift(String program, String infosId, String weight, int value, int directToUser, String senderAVatar, String uil) {
        super.onSendGift(program, infosId, weight, value, directToUser, senderAVatar, uil);
        // An empty or null program falls back to the profile's own userId, and the value is passed
        // as a string, so 10 becomes "10".
        String userID = StringUtil.isEmptyOrNull(program) ? activity.userId : program;
        activity.handleGift(userID, weight, String.valueOf(value));
    }
}
