/*
 * Runnable that closes the activity's loading dialog when it exists and is showing, and logs any
 * exception under the dismissProgressAll label instead of throwing it.
 */
package com.bratetix.commonbase.activity.abs;

import android.util.Log;

class ProgressDismissAllRunnable implements Runnable {
    final AbsActivity activity;

    ProgressDismissAllRunnable(AbsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
        } catch (Exception e) {
            Log.e("AbsActivity", "dismissProgressAll: ", e);
        }
    }
}
