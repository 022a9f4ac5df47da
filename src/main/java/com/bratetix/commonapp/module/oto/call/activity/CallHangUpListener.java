/*
 * Forwards the call view's hang-up to OtoCallActivity.hangUp, which ends the call on the server
 * and closes the screen.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import com.bratetix.commonapp.oto.view.OneToOneCallView;

/**
 * The caller hangs up, before or during the call.
 */
class CallHangUpListener implements OneToOneCallView.CallActionListener {
    final OtoCallActivity activity;

    CallHangUpListener(OtoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHangUp() {
        activity.hangUp();
    }

    /**
     * Camera toggles are ignored on the caller's screen.
     */
    @Override
    public void onCameraToggled(boolean cameraOn) {
    }
}
