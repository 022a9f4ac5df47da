/*
 * Copies the max weight wheel's selected position into the dialog's maxIndex, which submit later
 * reads to check and build the range.
 */
package com.bratetix.commonapp.module.search.dialog;

import lib.wheelview.one.widget.WheelView;

class MaxWeightWheelListener implements WheelView.OnWheelItemSelectedListener<String> {

    final WeightSelectionDialog owner;

    MaxWeightWheelListener(WeightSelectionDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(int position, String value) {
        owner.maxIndex = position;
    }
}
