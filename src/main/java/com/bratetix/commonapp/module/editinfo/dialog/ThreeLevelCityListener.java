/*
 * Writes each city picked on AreaPickerDialog's city wheel into its selectedCity field; the area
 * choice is left to ThreeLevelAreaListener.
 */
package com.bratetix.commonapp.module.editinfo.dialog;

import com.bratetix.commonapp.module.city.db.table.CityTable;

import lib.wheelview.one.widget.WheelView;

class ThreeLevelCityListener implements WheelView.OnWheelItemSelectedListener<CityTable> {

    final AreaPickerDialog areaPicker;

    ThreeLevelCityListener(AreaPickerDialog areaPicker) {
        this.areaPicker = areaPicker;
    }

    @Override
    public void onItemSelected(int index, CityTable item) {
        areaPicker.selectedCity = item;
    }

}
