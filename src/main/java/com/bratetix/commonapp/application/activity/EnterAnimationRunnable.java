/*
 * Runs the page's onEnterAnimation once layout is done, unless the page is already finishing.
 */
package com.bratetix.commonapp.application.activity;

/**
 * 布局完成后执行页面的进场动画
 */
class EnterAnimationRunnable implements Runnable {

    private final BaseTransActivity activity;

    EnterAnimationRunnable(BaseTransActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.onEnterAnimation();
        }
    }
}
