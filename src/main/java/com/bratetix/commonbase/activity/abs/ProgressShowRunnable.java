/*
 * Runnable that builds the activity's loading dialog for the message through showLoadingDialog and
 * shows it, logging rather than throwing any exception raised on the way.
 */
package com.bratetix.commonbase.activity.abs;

import android.util.Log;

class ProgressShowRunnable implements Runnable {
    final AbsActivity activity;
    final String message;

    ProgressShowRunnable(AbsActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            activity.showLoadingDialog(message).show();
        } catch (Exception e) {
            Log.e("AbsActivity", "showProgress: ", e);
        }
    }
}
