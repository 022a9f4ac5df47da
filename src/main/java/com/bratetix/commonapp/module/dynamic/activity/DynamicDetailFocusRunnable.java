/*
 * Puts the focus in DynamicDetailActivity's comment input and opens the soft keyboard, reaching
 * the activity through the input listener that schedules it.
 */
package com.bratetix.commonapp.module.dynamic.activity;

import lib.util.SysUtil;

class DynamicDetailFocusRunnable implements Runnable {
    final DynamicDetailInputListener activity;

    DynamicDetailFocusRunnable(DynamicDetailInputListener dynamicdetailinputlistener) {
        activity = dynamicdetailinputlistener;
    }

    @Override
    public void run() {
        activity.activity.commentEdit.requestFocus();
        SysUtil.showSoftInput(activity.activity.commentEdit);
    }
}
