package com.bratetix.commonapp.module.dynamic.fragment;

import com.bratetix.commonapp.widget.view.roomlux.path.PathImageTouchView;

import java.util.ArrayList;

/**
 * Forwards a path-drawing send to the owning fragment, which sends the points drawn as the
 * gift's count.
 */
class PathViewListener extends PathImageTouchView.SendListener {

    final DynamicFragment owner;

    PathViewListener(DynamicFragment ref) {
        this.owner = ref;
    }

    @Override
    public void onSend(String userid, String nickname, String giftid, int giftGroup, int giftCount, ArrayList<ArrayList<Float>> pathList) {
        super.onSend(userid, nickname, giftid, giftGroup, giftCount, pathList);
        owner.sendDrawing(userid, nickname, giftCount);
    }

    @Override
    public void onHidden() {
        super.onHidden();
    }
}
