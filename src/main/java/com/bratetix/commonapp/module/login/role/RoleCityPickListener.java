/*
 * Handles the city picker's result like the area listener but with only province and city: it
 * passes null as the third name to buildPlaceName, stores the result in placeName and shows it.
 */
package com.bratetix.commonapp.module.login.role;

import com.bratetix.commonapp.module.city.db.table.CityTable;
import com.bratetix.commonapp.module.city.db.table.ProvinceTable;
import com.bratetix.commonapp.module.editinfo.dialog.CityPickerDialog;

class RoleCityPickListener implements CityPickerDialog.CityPickedListener {
    private final RoleYuShangNextActivity activity;

    RoleCityPickListener(RoleYuShangNextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCityPicked(ProvinceTable provinceTable, CityTable cityTable) {
        activity.placeName = activity.buildPlaceName(provinceTable.name, cityTable.name, null);
        activity.placeView.setText(activity.placeName);
    }
}
