/*
 * Records each city chosen on CityPickerDialog's city wheel in the dialog's selectedCity field,
 * which a later confirm click reports.
 */
package com.bratetix.commonapp.module.editinfo.dialog;

import com.bratetix.commonapp.module.city.db.table.CityTable;

import lib.wheelview.one.widget.WheelView;

class CityDialogCityListener implements WheelView.OnWheelItemSelectedListener<CityTable> {

    final CityPickerDialog dialog;

    CityDialogCityListener(CityPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(int index, CityTable item) {
        dialog.selectedCity = item;
    }

}
