/*
 * Writes each province picked on AreaPickerDialog's province wheel into its selectedProvince
 * field; the city and area fields are written only by their own wheels' listeners.
 */
package com.bratetix.commonapp.module.editinfo.dialog;

import com.bratetix.commonapp.module.city.db.table.ProvinceTable;

import lib.wheelview.one.widget.WheelView;

class ThreeLevelProvinceListener implements WheelView.OnWheelItemSelectedListener<ProvinceTable> {

    final AreaPickerDialog areaPicker;

    ThreeLevelProvinceListener(AreaPickerDialog areaPicker) {
        this.areaPicker = areaPicker;
    }

    @Override
    public void onItemSelected(int index, ProvinceTable item) {
        areaPicker.selectedProvince = item;
    }
}
