/*
 * Runnable that looks up a string resource id in the activity's resources and shows the text as a
 * long toast through ToastManager. A missing resource or any other exception is logged, not
 * thrown.
 */
package com.bratetix.commonbase.activity.abs;

import android.util.Log;

import com.bratetix.commonbase.toast.ToastManager;

class ToastShortResRunnable implements Runnable {
    final AbsActivity activity;
    final int messageResId;

    ToastShortResRunnable(AbsActivity activity, int messageResId) {
        this.activity = activity;
        this.messageResId = messageResId;
    }

    @Override
    public void run() {
        try {
            ToastManager.getInstance(activity.getApplication()).showLong(activity.getResources().getString(messageResId));
        } catch (Exception e) {
            Log.e("AbsActivity", "showToastShort: ", e);
        }
    }
}
