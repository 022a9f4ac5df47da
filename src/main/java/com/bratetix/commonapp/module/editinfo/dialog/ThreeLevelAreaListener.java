/*
 * Writes each area picked on AreaPickerDialog's area wheel into its selectedArea field, the value
 * a confirm click passes to AreaPickedListener.
 */
package com.bratetix.commonapp.module.editinfo.dialog;

import com.bratetix.commonapp.module.city.db.table.AreaTable;

import lib.wheelview.one.widget.WheelView;

class ThreeLevelAreaListener implements WheelView.OnWheelItemSelectedListener<AreaTable> {

    final AreaPickerDialog areaPicker;

    ThreeLevelAreaListener(AreaPickerDialog areaPicker) {
        this.areaPicker = areaPicker;
    }

    @Override
    public void onItemSelected(int index, AreaTable item) {
        areaPicker.selectedArea = item;
    }

}
