/*
 * Shows a platform confirmation dialog before paying. The caller sets an optional callback and
 * then calls show, and only the positive button reaches that callback.
 */
package com.bratetix.commonapp.ui.dialog.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.bratetix.commonapp.R;

/**
 * Asks before going on to pay; the callback hears only a confirm.
 */
public class PayDialog {
    private final Activity activity;
    private PayDialogCallback callback;

    /**
     * A concrete class with an empty onConfirm, so a caller overrides just the hook it needs.
     */
    public static class PayDialogCallback {
        public void onConfirm() {
        }
    }

    public PayDialog(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(PayDialogCallback callback) {
        this.callback = callback;
    }

    public void show() {
        // Cancel has a null listener, so it only dismisses the dialog and never calls back.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.lqadv_pay_confirm)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The callback field is read at click time, not at show, so a setCallback
                        // after show still applies; with none set, OK just closes the dialog.
                        if (callback != null) {
                            callback.onConfirm();
                        }
                    }
                })
                .show();
    }
}
