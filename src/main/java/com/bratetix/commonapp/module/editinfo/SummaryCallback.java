/*
 * Stores the summary from the edit dialog in the save parameters, applies it and closes the
 * dialog. Unlike the nickname path, no validation happens first.
 */
package com.bratetix.commonapp.module.editinfo;

import com.bratetix.commonapp.dialog.common.EditInfoDialog;

class SummaryCallback extends EditInfoDialog.EditListener {

    private final EditInfoActivity activity;

    public SummaryCallback(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(String summary) {
        super.onConfirm(summary);
        activity.saveParams.summary = summary;
        activity.updateInfo();
        activity.summaryDialog.cancel();
    }
}
