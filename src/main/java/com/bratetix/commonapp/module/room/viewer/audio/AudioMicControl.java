/*
 * Wraps the mic TextView. setOnMic swaps its label between the leave-seat and take-seat strings,
 * and updateMicState sets its alpha to 1 for an open mic or 0.5 for a closed one. The activity
 * calls both together from refreshMicState, so the label and the dimming come from the same seat
 * check.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import android.widget.TextView;

import com.bratetix.commonapp.R;

/**
 * The screen's mic button as the seat layouts report the own seat: 下麦 while seated, the hint to
 * take a seat otherwise; a seated user whose mic is closed sees the button dimmed.
 */
class AudioMicControl {
    private final TextView micView;

    AudioMicControl(TextView micView) {
        this.micView = micView;
    }

    void setOnMic(boolean onMic) {
        micView.setText(micView.getResources().getString(onMic
                ? R.string.audioroom_txt_downmic : R.string.audioroom_txt_upmic));
    }

    /**
     * The mic of the own seat at slot (0: the seat layout's own seat) is open or closed.
     */
    void updateMicState(int slot, boolean open) {
        micView.setAlpha(open ? 1f : 0.5f);
    }
}
