/*
 * Stores the income option chosen in the income dialog in the edit screen's save parameters, then
 * calls updateInfo to apply it.
 */
package com.bratetix.commonapp.module.editinfo;

import com.bratetix.commonapp.dialog.IncomeDialog;

class IncomeCallback extends IncomeDialog.IncomeOptionListener {

    private final EditInfoActivity activity;

    public IncomeCallback(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionSelected(String amount) {
        super.onOptionSelected(amount);
        activity.saveParams.income = amount;
        activity.updateInfo();
    }

}
