/*
 * Turns a date chosen in the picker into a new query: the activity's pickMode decides whether the
 * start or end bound and its shown text change, and then the list reloads from the first page.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi.tuiguangrecord;

import com.bratetix.commonapp.module.editinfo.dialog.DatePickerDialog;

class RecordDateListener implements DatePickerDialog.DateSelectListener {
    final TuiGuangShouyiRecordActivity activity;

    RecordDateListener(TuiGuangShouyiRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(long time, String dateText) {
        if (activity.pickMode == 0) {
            activity.startTime = time;
            activity.refreshStartDate();
        } else if (activity.pickMode == 1) {
            activity.endTime = time;
            activity.refreshEndDate();
        }
        // A changed bound makes the reply replace the list instead of extending it.
        activity.pageIndex = 0;
        activity.loadType = 0;
        activity.requestRecords();
    }
}
