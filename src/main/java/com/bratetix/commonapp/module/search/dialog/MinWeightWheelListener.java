/*
 * Copies the min weight wheel's selected position into the dialog's minIndex, which submit later
 * reads to check and build the range.
 */
package com.bratetix.commonapp.module.search.dialog;

import lib.wheelview.one.widget.WheelView;

class MinWeightWheelListener implements WheelView.OnWheelItemSelectedListener<String> {

    final WeightSelectionDialog owner;

    MinWeightWheelListener(WeightSelectionDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(int position, String value) {
        owner.minIndex = position;
    }
}
