/*
 * Copies the provinceid and cityid fields of the picked rows into the edit screen's save
 * parameters, then calls updateInfo. Both arguments are read directly, so the dialog must pass
 * non-null rows.
 */
package com.bratetix.commonapp.module.editinfo;

import com.bratetix.commonapp.module.city.db.table.CityTable;
import com.bratetix.commonapp.module.city.db.table.ProvinceTable;
import com.bratetix.commonapp.module.editinfo.dialog.CityPickerDialog;

class CityPickCallback implements CityPickerDialog.CityPickedListener {

    private final EditInfoActivity activity;

    public CityPickCallback(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCityPicked(ProvinceTable provinceTable, CityTable cityTable) {
        activity.saveParams.province = provinceTable.provinceid;
        activity.saveParams.city = cityTable.cityid;
        activity.updateInfo();
    }
}
