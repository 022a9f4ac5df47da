/*
 * Touch handler that turns a press and release on a view into the activity's start and stop
 * recording calls.
 */
package com.bratetix.commonapp.module.identy.merge.assist;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hold to record the voice invite: pressing starts the recording, lifting or cancelling stops it.
 */
class RecordTouchListener implements View.OnTouchListener {
    final AutoInviteSettingActivity activity;

    RecordTouchListener(AutoInviteSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activity.startRecording();
                // Returning true on down keeps the later up or cancel events of this gesture
                // coming to this listener, so the stop call is reached.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activity.stopRecording();
                return true;
        }
        // Moves and other actions are not consumed, and recording carries on until up or cancel.
        return false;
    }
}
