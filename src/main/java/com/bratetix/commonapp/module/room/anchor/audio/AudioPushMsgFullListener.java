/*
 * Connects the full-screen message view to the activity. Dragging passes the alpha through, onHide
 * sets panel state 2, and onBack hides the view and sets panel state 1.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.widget.view.roommsg.RoomMsgFullRL;

class AudioPushMsgFullListener extends RoomMsgFullRL.Listener {
    final AudioPushActivity activity;

    AudioPushMsgFullListener(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrag(float alpha) {
        // The superclass is not called, so the drag alpha goes straight to the activity.
        activity.setMsgFullAlpha(alpha);
    }

    @Override
    public void onHide() {
        super.onHide();
        activity.setPanelState(2);
    }

    @Override
    public void onBack() {
        super.onBack();
        activity.hideMsgFull();
        activity.setPanelState(1);
    }
}
