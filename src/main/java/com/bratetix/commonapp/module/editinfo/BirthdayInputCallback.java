/*
 * Turns an age chosen in the date picker dialog into a birthday on the edit screen's pending save
 * parameters. It then calls updateInfo so the change is applied.
 */
package com.bratetix.commonapp.module.editinfo;

import com.bratetix.commonapp.module.editinfo.dialog.DatePickerDialog;

class BirthdayInputCallback extends DatePickerDialog.AgeSelectListener {

    private final EditInfoActivity activity;

    public BirthdayInputCallback(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAgeSelected(String age) {
        super.onAgeSelected(age);
        activity.saveParams.birthday = activity.ageToBirthday(age);
        activity.updateInfo();
    }
}
