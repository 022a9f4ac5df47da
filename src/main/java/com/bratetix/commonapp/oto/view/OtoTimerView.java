/*
 * Shows a countdown split into hour, minute and second fields, with an optional charge link. A
 * CountDownTicker built from seconds calls setTime on each tick, and setTime records the remaining
 * milliseconds that extendCountDown later adds to. Each start or extension stops the previous
 * ticker first, so only one runs at a time. A charge tap opens the balance screen through
 * ActivityRouter, notifies the ChargeListener and sets a flag that consumeChargeClick reads once;
 * setActivity must be called first or the tap does nothing.
 */
package com.bratetix.commonapp.oto.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.router.activity.ActivityRouter;

import lib.util.CountDownTimer;
import lib.util.DateUtil;
import lib.util.StringUtil;

public class OtoTimerView extends ConstraintLayout implements View.OnClickListener {

    private TextView hourView;
    private TextView minuteView;
    private TextView secondView;
    private TextView chargeView;
    private CountDownTicker timer;
    private boolean chargeClicked = false;
    private Activity activity;
    private ChargeListener listener;
    /**
     * The last value passed to setTime, from a tick or a start, and the base for extendCountDown.
     */
    private long remainingMillis;

    private class CountDownTicker extends CountDownTimer {
        public CountDownTicker(long totalSeconds, long intervalSeconds) {
            // Converts the second counts to milliseconds for the base timer, so 60 seconds becomes
            // 60000.
            super(totalSeconds * 1000L, intervalSeconds * 1000L);
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onTick(long millisUntilFinished) {
            setTime(millisUntilFinished);
        }

        @Override
        public void onFinish() {

        }
    }

    public OtoTimerView(Context context) {
        super(context);
        initViews();
    }

    public OtoTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public OtoTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public OtoTimerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.layout_oto_time_tip, this, true);
        hourView = (TextView) root.findViewById(R.id.tv_hour);
        minuteView = (TextView) root.findViewById(R.id.tv_minute);
        secondView = (TextView) root.findViewById(R.id.tv_second);
        chargeView = (TextView) root.findViewById(R.id.tv_charge);
        chargeView.setOnClickListener(this);
    }

    private void setTime(long millisUntilFinished) {
        remainingMillis = millisUntilFinished;
        int[] time = DateUtil.formatCountDownTime(millisUntilFinished);
        int hour = time[0];
        int min = time[1];
        int sec = time[2];
        // Each part is formatted with the "00" pattern so all fields show two digits.
        hourView.setText(StringUtil.formatDecimal(hour, "00"));
        minuteView.setText(StringUtil.formatDecimal(min, "00"));
        secondView.setText(StringUtil.formatDecimal(sec, "00"));
    }

    /**
     * Keeps the whole time left plus the extra minutes. For example, 125000 ms left and 2 extra
     * minutes gives 125 + 120 = 245 seconds. If nothing remains, the timer runs from 0 and the
     * extra minutes are ignored.
     */
    public void extendCountDown(long extraMinutes) {
        if (timer != null) {
            timer.stop();
            timer = null;
        }
        long remainingSeconds = 0;
        if (remainingMillis > 0) {
            // Integer division drops the fraction, so 125900 ms counts as 125 seconds.
            long remainingSecondsTotal = remainingMillis / 1000L;
            remainingSeconds = remainingSecondsTotal;
            remainingSeconds += extraMinutes * 60L;
        }
        timer = new CountDownTicker(remainingSeconds, 1L);
        timer.start();
        // Shows the new total at once instead of waiting for the first tick.
        setTime(remainingSeconds * 1000L);
        setVisibility(VISIBLE);
    }

    public void startCountDownWithCharge(long totalSeconds) {
        startCountDown(totalSeconds, true);
    }

    public void startCountDown(long totalSeconds, boolean isCharge) {
        if (isCharge) {
            // The charge link's visibility is set only here; extendCountDown leaves it as it is.
            chargeView.setVisibility(VISIBLE);
        } else {
            chargeView.setVisibility(INVISIBLE);
        }
        if (timer != null) {
            timer.stop();
            timer = null;
        }
        timer = new CountDownTicker(totalSeconds, 1L);
        timer.start();
        setTime(totalSeconds * 1000L);
        setVisibility(VISIBLE);
    }

    public void stopAndHide() {
        if (timer != null) {
            timer.stop();
            timer = null;
        }
        setVisibility(INVISIBLE);
    }

    public boolean isTipVisible() {
        return getVisibility() == VISIBLE;
    }

    /**
     * Unlike stopAndHide, this keeps the view visible with the last time it showed.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.stop();
            timer = null;
        }
    }

    /**
     * Read-and-clear: returns true once after a charge tap, then false until the next tap.
     */
    public boolean consumeChargeClick() {
        boolean result = chargeClicked;
        chargeClicked = false;
        return result;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_charge) {
            // Without an activity the tap is ignored: no navigation, no flag and no callback.
            if (activity != null) {
                chargeClicked = true;
                ActivityRouter.getRoute("BALANCEACTIVITY").startActivity(activity, null);
                if (listener != null) {
                    listener.onChargeClick();
                }
            }
        }
    }

    public void setListener(ChargeListener listener) {
        this.listener = listener;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * An overridable class with a no-op default, so callers override only what they need.
     */
    public static class ChargeListener {
        public void onChargeClick() {

        }
    }
}
