/*
 * A timer that ignores start and tick events and, when it expires, calls onCountDownFinished on
 * the fragment held by the owning CountDownThread.
 */
package com.bratetix.commonapp.module.message.chat;

import lib.util.CountDownTimer;

class ChatCountDownTimer extends CountDownTimer {
    final CountDownThread task;

    ChatCountDownTimer(CountDownThread task, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.task = task;
    }

    @Override
    public void onTick(long l) {
    }

    @Override
    public void onFinish() {
        task.fragment.onCountDownFinished();
    }

    @Override
    public void onStart() {
    }
}
