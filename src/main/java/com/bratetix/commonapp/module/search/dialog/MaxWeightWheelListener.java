package com.bratetix.commonapp.module.search.dialog;

import lib.wheelview.one.widget.WheelView;

class MaxWeightWheelListener implements WheelView.b_2<String> {

    final WeightSelectionDialog owner;

    MaxWeightWheelListener(WeightSelectionDialog owner) {
        this.owner = owner;
    }

    @Override
    public void a(int position, String value) {
        owner.maxIndex = position;
    }
}
