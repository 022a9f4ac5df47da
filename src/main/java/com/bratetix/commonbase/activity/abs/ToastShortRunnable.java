/*
 * Runnable that shows the message as a long toast through the application-wide ToastManager, and
 * logs any exception under the showToastShort label instead of throwing it.
 */
package com.bratetix.commonbase.activity.abs;

import android.util.Log;

import com.bratetix.commonbase.toast.ToastManager;

class ToastShortRunnable implements Runnable {

    final AbsActivity activity;
    final String message;

    ToastShortRunnable(AbsActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            ToastManager.getInstance(activity.getApplication()).showLong(message);
        } catch (Exception e) {
            Log.e("AbsActivity", "showToastShort: ", e);
        }
    }
}
