package com.bratetix.commonapp.module.oto.call.activity;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomlux.path.PathImageTouchView;

import java.util.ArrayList;

/**
 * The path gift is sent through the running service singleton, or through the activity's bound
 * roomService when the singleton is not running, so the gift goes out once.
 */
class PathTouchListener extends PathImageTouchView.SendListener {
    final OtoReceiveActivity activity;

    PathTouchListener(OtoReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSend(String gameid, String gametitle, String gift_id, int number, int consumetype, ArrayList<ArrayList<Float>> list) {
        super.onSend(gameid, gametitle, gift_id, number, consumetype, list);
        if (RoomService.isRunning()) {
            RoomService.getInstance().sendPathGift(gift_id, number, consumetype, gameid, gametitle, activity.selfInfo.userid, activity.selfInfo.nickname, "", activity.roomInfo.showid, activity.roomNumber, list);
        } else if (activity.roomService != null) {
            activity.roomService.sendPathGift(gift_id, number, consumetype, gameid, gametitle, activity.selfInfo.userid, activity.selfInfo.nickname, "", activity.roomInfo.showid, activity.roomNumber, list);
        }
    }

    /**
     * Brings the room views back when the path panel is hidden.
     */
    @Override
    public void onHidden() {
        super.onHidden();
        activity.restoreRoomViews();
    }
}
