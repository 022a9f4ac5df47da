/*
 * Closes MergeAuthActivity when the user confirms the submit result dialog, after the base
 * callback's own confirm handling.
 */
package com.bratetix.commonapp.module.identy.merge;

import com.bratetix.commonapp.dialog.common.SubmitTipDialog;

class SubmitResultDialogListener extends SubmitTipDialog.SubmitTipCallback {
    final MergeAuthActivity activity;

    SubmitResultDialogListener(MergeAuthActivity mergeAuthActivity) {
        this.activity = mergeAuthActivity;
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        activity.finish();
    }
}
