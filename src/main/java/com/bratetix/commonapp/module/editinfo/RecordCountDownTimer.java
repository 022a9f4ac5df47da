/*
 * Countdown used while recording a voice clip. On each tick it marks the edit screen's time label
 * as selected and shows the elapsed seconds.
 */
package com.bratetix.commonapp.module.editinfo;

import lib.util.CountDownTimer;

class RecordCountDownTimer extends CountDownTimer {
    private final EditInfoActivity activity;

    public RecordCountDownTimer(EditInfoActivity activity, long duration, long interval) {
        super(duration, interval);
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.recordTimeView.setSelected(true);
        // Elapsed time is the recording length minus the time left, in whole seconds, plus one so
        // the first tick reads 00:01. Example: recordDuration 15000 with 12400 left gives 2600 /
        // 1000 = 2, so 3 is shown as "00:03".
        int s = (int) ((activity.recordDuration - millisUntilFinished) / 1000);
        s++;
        String sshow = "";
        if (s < 10) {
            sshow = "00:0" + s;
        } else {
            sshow = "00:" + s;
        }
        activity.recordTimeView.setText(sshow);
    }

    @Override
    public void onFinish() {

    }
}
