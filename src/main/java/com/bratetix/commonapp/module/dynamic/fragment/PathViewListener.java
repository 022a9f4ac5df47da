package com.bratetix.commonapp.module.dynamic.fragment;

import com.bratetix.commonapp.widget.view.roomlux.path.PathImageTouchView;

import java.util.ArrayList;

/**
 * Forwards a path-drawing send to the owning fragment, passing the radius as the count string.
 */
class PathViewListener extends PathImageTouchView.SendListener {

    final DynamicFragment owner;

    PathViewListener(DynamicFragment ref) {
        this.owner = ref;
    }

    @Override
    public void onSend(String userid, String path, String dynamicid, int radius, int speed, ArrayList<ArrayList<Float>> pathList) {
        super.onSend(userid, path, dynamicid, radius, speed, pathList);
        // Runs after the superclass handler, so any base behaviour happens before the fragment is
        // notified.
        owner.notifyGiftSent(userid, dynamicid, String.valueOf(radius));
    }

    @Override
    public void onHidden() {
        super.onHidden();
    }
}
