/*
 * Shows the elapsed recording time on AutoInviteSettingActivity's timeHintView. Each tick derives
 * the elapsed time from the activity's maxDuration, while start and finish do nothing.
 */
package com.bratetix.commonapp.module.identy.merge.assist;

import lib.util.CountDownTimer;

class RecordCountdownTimer extends CountDownTimer {

    final AutoInviteSettingActivity activity;

    RecordCountdownTimer(AutoInviteSettingActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onTick(long millisUntil) {
        activity.timeHintView.setSelected(true);
        // Elapsed whole seconds plus one count the second in progress. For example, maxDuration
        // 15000 and millisUntil 12000 give 3000/1000 + 1 = 4, shown as 00:04.
        int currentTime = (int) ((activity.maxDuration - millisUntil) / 1000L) + 1;
        String result = currentTime < 10 ? "00:0" + currentTime : "00:" + currentTime;
        activity.timeHintView.setText(result);
    }

}
