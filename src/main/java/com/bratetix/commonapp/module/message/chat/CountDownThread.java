/*
 * Gives its thread a Looper and starts a 10-second timer ticking each second, whose finish calls
 * back into the fragment.
 */
package com.bratetix.commonapp.module.message.chat;

import android.os.Looper;

class CountDownThread implements Runnable {
    final ChatFragment fragment;

    CountDownThread(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // 子线程中需要自己的Looper来运行10秒倒计时
        Looper.prepare();
        new ChatCountDownTimer(this, 10000, 1000).start();
        // loop blocks here, so the thread keeps running after the timer finishes.
        Looper.loop();
    }
}
