/*
 * Turns a date chosen in the picker into a new query for the record fragment: pickMode decides
 * whether the start or end bound and its text change, and then the list reloads from the first
 * page.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi.xingtanrecord;

import com.bratetix.commonapp.module.editinfo.dialog.DatePickerDialog;

class XingTanDateListener implements DatePickerDialog.DateSelectListener {
    final XingTanShouyiRecordFragment fragment;

    XingTanDateListener(XingTanShouyiRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSelected(long time, String dateText) {
        if (fragment.pickMode == 0) {
            fragment.startTime = time;
            fragment.refreshStartDate();
        } else if (fragment.pickMode == 1) {
            fragment.endTime = time;
            fragment.refreshEndDate();
        }
        // A changed bound makes the reply replace the list rather than extend it.
        fragment.pageIndex = 0;
        fragment.loadType = 0;
        fragment.requestRecords();
    }
}
