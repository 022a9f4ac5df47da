/*
 * Closes MergeAuthActivity when the user backs out of the not-yet-submitted hint dialog, after the
 * base callback runs.
 */
package com.bratetix.commonapp.module.identy.merge;

import com.bratetix.commonapp.dialog.common.ExplainTipDialog;

class SubmitHintDialogListener extends ExplainTipDialog.ExplainCallback {
    final MergeAuthActivity activity;

    SubmitHintDialogListener(MergeAuthActivity mergeAuthActivity) {
        this.activity = mergeAuthActivity;
    }

    @Override
    public void onBack() {
        super.onBack();
        activity.finish();
    }
}
