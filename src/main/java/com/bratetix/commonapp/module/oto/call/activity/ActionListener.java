/*
 * Handles call-view actions for the receiving activity. Hanging up cancels the call for the
 * activity's room number and then finishes the activity, while camera toggles are ignored.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import com.bratetix.commonapp.oto.view.OneToOneCallView;

class ActionListener implements OneToOneCallView.CallActionListener {
    final OtoReceiveActivity activity;

    ActionListener(OtoReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHangUp() {
        activity.callManager.cancelCall(activity.roomNumber);
        activity.finish();
    }

    @Override
    public void onCameraToggled(boolean z) {

    }
}
