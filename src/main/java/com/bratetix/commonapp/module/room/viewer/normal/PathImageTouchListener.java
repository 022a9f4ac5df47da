/*
 * Connects the drawing gift view to the activity. A send goes through roomDataHelper, and closing
 * the drawing brings back all the room's views.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.view.roomlux.path.PathImageTouchView;

import java.util.ArrayList;

/**
 * A drawn (path) gift is sent to its receiver; the room comes back when the drawing closes.
 */
class PathImageTouchListener extends PathImageTouchView.SendListener {
    final FullScreenPullActivity activity;

    PathImageTouchListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSend(String userid, String nickname, String giftid, int giftGroup, int giftCount, ArrayList<ArrayList<Float>> number_l) {
        // The count goes on as a string because sendGift takes it that way; for example, 12
        // becomes "12".
        activity.roomDataHelper.sendGift(userid, giftid, String.valueOf(giftCount));
    }

    @Override
    public void onHidden() {
        activity.showAllViews();
    }
}
