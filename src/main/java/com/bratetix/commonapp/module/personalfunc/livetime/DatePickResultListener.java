/*
 * Takes the date chosen in HistoryLiveTimeActivity's dialog and stores its text as the start or
 * the end date. It picks the field by the activity's pickIndex, which showDatePicker sets just
 * before opening the dialog.
 */
package com.bratetix.commonapp.module.personalfunc.livetime;

import com.bratetix.commonapp.module.editinfo.dialog.DatePickerDialog;

class DatePickResultListener implements DatePickerDialog.DateSelectListener {
    final HistoryLiveTimeActivity activity;

    DatePickResultListener(HistoryLiveTimeActivity historyLiveTimeActivity) {
        activity = historyLiveTimeActivity;
    }

    @Override
    public void onDateSelected(long times, String dateText) {
        // Any pickIndex other than 0 or 1 is ignored.
        if (activity.pickIndex == 0) {
            activity.startDate = dateText;
            activity.startTimeView.setText(activity.startDate);
        } else if (activity.pickIndex == 1) {
            activity.endDate = dateText;
            activity.endTimeView.setText(activity.endDate);
        }
    }
}
