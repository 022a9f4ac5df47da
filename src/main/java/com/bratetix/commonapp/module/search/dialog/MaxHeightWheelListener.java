/*
 * Copies the max height wheel's selected position into the dialog's maxIndex, which submit later
 * reads to check and build the range.
 */
package com.bratetix.commonapp.module.search.dialog;

import lib.wheelview.one.widget.WheelView;

class MaxHeightWheelListener implements WheelView.OnWheelItemSelectedListener<String> {

    final HeightSelectionDialog owner;

    MaxHeightWheelListener(HeightSelectionDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(int position, String value) {
        owner.maxIndex = position;
    }
}
