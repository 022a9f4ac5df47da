/*
 * Runnable that closes the activity's loading dialog when it exists and is showing, and logs any
 * exception under the dismissProgress label instead of throwing it.
 */
package com.bratetix.commonbase.activity.abs;

import android.util.Log;

class ProgressDismissRunnable implements Runnable {
    final AbsActivity activity;

    ProgressDismissRunnable(AbsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
        } catch (Exception e) {
            Log.e("AbsActivity", "dismissProgress: ", e);
        }
    }
}
