/*
 * A restartable countdown driven by a Handler: start fixes an end time on the elapsedRealtime
 * clock and posts the tick runnable, which reschedules itself until the time left reaches zero.
 * The stopped flag is shared by start, stop and tick and is checked before every callback, so a
 * tick already queued when stop runs does nothing.
 */
package lib.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Counts down from millisInFuture, calling onTick every countDownInterval with the time left and
 * onFinish at the end. Callbacks run on the thread that made the timer (the main thread when
 * that thread has no looper). start() after stop() begins again from the full time.
 */
public abstract class CountDownTimer {

    private final long millisInFuture;
    private final long countDownInterval;
    private final Handler handler;
    private long stopTimeInFuture;
    private boolean stopped = true;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (stopped) {
                return;
            }
            // The time left is recomputed from the fixed end on every tick, so late ticks do not
            // add up to drift.
            long left = stopTimeInFuture - SystemClock.elapsedRealtime();
            if (left <= 0) {
                stopped = true;
                onFinish();
                return;
            }
            onTick(left);
            // Waiting the smaller of the interval and the time left makes the last wait land on
            // the end: with 2500 left and an interval of 1000 the waits are 1000, 1000 and 500,
            // and the tick after the 500 wait calls onFinish.
            handler.postDelayed(this, Math.min(countDownInterval, left));
        }
    };

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        Looper looper = Looper.myLooper();
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public final synchronized CountDownTimer start() {
        // Removing a pending tick first means a restart never runs two chains of ticks at once.
        handler.removeCallbacks(tick);
        stopped = false;
        onStart();
        // A zero or negative duration finishes at once, inside the start call, without any onTick.
        if (millisInFuture <= 0) {
            stopped = true;
            onFinish();
            return this;
        }
        // elapsedRealtime keeps counting in deep sleep and ignores changes to the wall clock.
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
        handler.post(tick);
        return this;
    }

    /**
     * Stops the count; onFinish is not called.
     */
    public final synchronized void stop() {
        stopped = true;
        handler.removeCallbacks(tick);
    }

    public abstract void onStart();

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();
}
