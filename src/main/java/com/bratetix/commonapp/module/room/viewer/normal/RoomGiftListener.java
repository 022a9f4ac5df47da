/*
 * Sends a gift to RoomService and, when one is set, to connectHelper, with identical arguments.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;

/**
 * A gift the server took is shown to the room (and here) as a gift message.
 */
class RoomGiftListener extends RoomGiftRL.RoomGiftListener {
    final FullScreenPullActivity activity;

    RoomGiftListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSendGift(String touserid, String tonickname, String giftid, int number, int combo, String taskid, String floattitle) {
        if (RoomService.isRunning()) {
            // Argument order: gift id, count, combo, the receiver's id and nickname, the sender's
            // id and nickname from userCache, an empty string, then the show id and the room
            // number.
            RoomService.getInstance().sendGift(giftid, number, combo, touserid, tonickname, activity.userCache.userid,
                    activity.userCache.nickname, "", activity.roomInfo.showid, activity.roomNumber);
        }
        // connectHelper is checked on its own, so the gift goes through it even when the service
        // is not running.
        if (activity.connectHelper != null) {
            activity.connectHelper.sendGift(giftid, number, combo, touserid, tonickname, activity.userCache.userid,
                    activity.userCache.nickname, "", activity.roomInfo.showid, activity.roomNumber);
        }
    }
}
