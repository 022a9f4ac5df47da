/*
 * Copies the max wheel's selected position into AgeRangeDialog.maxIndex, which submit and the
 * confirm check in onClick then read.
 */
package com.bratetix.commonapp.module.search.dialog;

import lib.wheelview.one.widget.WheelView;

class MaxAgeListener implements WheelView.OnWheelItemSelectedListener<String> {
    final AgeRangeDialog dialog;

    MaxAgeListener(AgeRangeDialog ageRangeDialog) {
        this.dialog = ageRangeDialog;
    }

    @Override
    public void onItemSelected(int position, String s) {
        this.dialog.maxIndex = position;
    }
}
