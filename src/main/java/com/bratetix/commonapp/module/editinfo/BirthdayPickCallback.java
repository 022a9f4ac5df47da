/*
 * Stores the formatted text of a date picked in the dialog as the birthday in the edit screen's
 * save parameters. It then calls updateInfo to apply the change.
 */
package com.bratetix.commonapp.module.editinfo;

import com.bratetix.commonapp.module.editinfo.dialog.DatePickerDialog;

class BirthdayPickCallback implements DatePickerDialog.DateSelectListener {

    private final EditInfoActivity activity;

    public BirthdayPickCallback(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(long millis, String text) {
        activity.saveParams.birthday = text;
        activity.updateInfo();
    }
}
