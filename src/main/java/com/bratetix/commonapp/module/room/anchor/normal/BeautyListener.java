/*
 * Passes the three base beauty values (grind, red, white) from the panel to the activity's beauty
 * helper. The base listener handles each value first.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.ksy.BeautyChangeListener;

/**
 * Applies the base beauty levels chosen in the beauty panel to the push stream's filter.
 */
class BeautyListener extends BeautyChangeListener {
    final FullScreenPushActivity activity;

    BeautyListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBaseGrind(float value) {
        super.onBaseGrind(value);
        // beautyHelper is used without a null check, so it must be set before the panel can report
        // a change.
        activity.beautyHelper.changeBaseGrind(value);
    }

    @Override
    public void onBaseRed(float red) {
        super.onBaseRed(red);
        // Values pass through unscaled, so any range is whatever the panel sends.
        activity.beautyHelper.changeBaseRed(red);
    }

    @Override
    public void onBaseWhite(float white) {
        super.onBaseWhite(white);
        activity.beautyHelper.changeBaseWhite(white);
    }
}
