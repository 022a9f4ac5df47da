/*
 * Handles the area picker's result by joining the picked province, city and area names through the
 * activity's buildPlaceName, keeping that text in the activity's placeName field and showing it in
 * the activity's place view.
 */
package com.bratetix.commonapp.module.login.role;

import com.bratetix.commonapp.module.city.db.table.AreaTable;
import com.bratetix.commonapp.module.city.db.table.CityTable;
import com.bratetix.commonapp.module.city.db.table.ProvinceTable;
import com.bratetix.commonapp.module.editinfo.dialog.AreaPickerDialog;

class RoleAreaPickListener implements AreaPickerDialog.AreaPickedListener {
    private final RoleYuShangNextActivity activity;

    RoleAreaPickListener(RoleYuShangNextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAreaPicked(ProvinceTable provinceTable, CityTable cityTable, AreaTable areaTable) {
        // Reads name from each of the three tables, so none of the picked arguments may be null.
        activity.placeName = activity.buildPlaceName(provinceTable.name, cityTable.name, areaTable.name);
        activity.placeView.setText(activity.placeName);
    }
}
