/*
 * Copies a date picked in the birthday dialog into both the visible birth label and the pending
 * profile parameters of the registration activity.
 */
package com.bratetix.commonapp.module.login.regist;

import com.bratetix.commonapp.module.editinfo.dialog.DatePickerDialog;

class BirthdaySelectListener implements DatePickerDialog.DateSelectListener {

    final RegistEditInfoActivity activity;

    BirthdaySelectListener(RegistEditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(long timestamp, String text) {
        activity.birthText.setText(text);
        activity.saveParams.birthday = text;
    }
}
