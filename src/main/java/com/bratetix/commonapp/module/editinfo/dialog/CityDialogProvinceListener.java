/*
 * Records each province chosen on CityPickerDialog's province wheel in its selectedProvince field;
 * selectedCity is written only by the city wheel's own listener.
 */
package com.bratetix.commonapp.module.editinfo.dialog;

import com.bratetix.commonapp.module.city.db.table.ProvinceTable;

import lib.wheelview.one.widget.WheelView;

class CityDialogProvinceListener implements WheelView.OnWheelItemSelectedListener<ProvinceTable> {

    final CityPickerDialog dialog;

    CityDialogProvinceListener(CityPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(int index, ProvinceTable item) {
        dialog.selectedProvince = item;
    }

}
