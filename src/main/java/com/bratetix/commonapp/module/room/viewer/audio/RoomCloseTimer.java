/*
 * Finishes AudioPullActivity once the given milliseconds have run out.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import android.os.CountDownTimer;

/**
 * The host left the room: the screen closes when the time is up, unless the host is back before
 * (CancelTimerTask).
 */
class RoomCloseTimer extends CountDownTimer {
    final AudioPullActivity activity;

    RoomCloseTimer(AudioPullActivity activity, long millis) {
        // Ticks come every second, but onTick does nothing; only onFinish acts.
        super(millis, 1000L);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        activity.finish();
    }
}
