/*
 * Runnable that shows the message as a short toast through the application-wide ToastManager, and
 * logs any exception under the showToastLong label instead of throwing it.
 */
package com.bratetix.commonbase.activity.abs;

import android.util.Log;

import com.bratetix.commonbase.toast.ToastManager;

class ToastLongRunnable implements Runnable {
    final AbsActivity activity;
    final String message;

    ToastLongRunnable(AbsActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            ToastManager.getInstance(activity.getApplication()).showShort(message);
        } catch (Exception e) {
            Log.e("AbsActivity", "showToastLong: ", e);
        }
    }
}
