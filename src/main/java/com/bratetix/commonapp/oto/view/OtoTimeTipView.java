/*
 * A TextView that formats seconds left into the oto_time_tip string. It shows itself and can hide
 * itself after a delay using one shared Runnable.
 */
package com.bratetix.commonapp.oto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bratetix.commonapp.R;

/**
 * The tip over a call that the caller's balance is running out: how long the call can still
 * last. Hidden until showTip.
 */
public class OtoTimeTipView extends TextView {
    /**
     * How long a tip shown with autoHide stays.
     */
    private static final long AUTO_HIDE_MS = 5000;

    /**
     * One instance, so that removeCallbacks can find and cancel the pending hide.
     */
    private final Runnable hideTask = this::hideTip;

    public OtoTimeTipView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public OtoTimeTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    /**
     * Shows the seconds left, e.g. 95 as 1分35秒; with autoHide the tip goes after a few seconds,
     * otherwise it stays until hideTip.
     */
    public void showTip(long seconds, boolean autoHide) {
        // A negative count is shown as zero, for example -5 becomes 0 and 0.
        long left = Math.max(0, seconds);
        // Minutes and seconds are split by integer division, for example 130 gives 2 and 10.
        setText(getResources().getString(R.string.oto_time_tip, left / 60, left % 60));
        setVisibility(VISIBLE);
        // A pending hide from an earlier autoHide call is cancelled, so a newer tip without
        // autoHide stays up.
        removeCallbacks(hideTask);
        if (autoHide) {
            postDelayed(hideTask, AUTO_HIDE_MS);
        }
    }

    public void hideTip() {
        // The pending hide is dropped too, so it cannot fire after a later showTip.
        removeCallbacks(hideTask);
        setVisibility(GONE);
    }
}
