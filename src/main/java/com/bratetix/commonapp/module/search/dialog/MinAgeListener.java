/*
 * Copies the min wheel's selected position into AgeRangeDialog.minIndex, where position 0 is 不限
 * and position 1 is age 18.
 */
package com.bratetix.commonapp.module.search.dialog;

import lib.wheelview.one.widget.WheelView;

class MinAgeListener implements WheelView.OnWheelItemSelectedListener<String> {
    final AgeRangeDialog dialog;

    MinAgeListener(AgeRangeDialog ageRangeDialog) {
        this.dialog = ageRangeDialog;
    }

    @Override
    public void onItemSelected(int position, String s) {
        this.dialog.minIndex = position;
    }
}
