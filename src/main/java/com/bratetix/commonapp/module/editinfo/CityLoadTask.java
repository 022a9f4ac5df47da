/*
 * Reads every province and city from the local city database and builds the edit screen's province
 * picker data. cityMap is given an entry for each province, holding that province's cities and
 * possibly an empty list. provinceList receives only provinces with at least one matching city, in
 * the order the province DAO returned them. If the province table is empty, the activity's
 * existing list and map are left unchanged.
 */
package com.bratetix.commonapp.module.editinfo;

import com.bratetix.commonapp.module.city.db.CityDataBaseHolder;
import com.bratetix.commonapp.module.city.db.table.CityDao;
import com.bratetix.commonapp.module.city.db.table.CityTable;
import com.bratetix.commonapp.module.city.db.table.ProvinceDao;
import com.bratetix.commonapp.module.city.db.table.ProvinceTable;

import java.util.ArrayList;
import java.util.HashMap;

class CityLoadTask implements Runnable {
    private final EditInfoActivity activity;

    CityLoadTask(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ProvinceDao provinceDao = CityDataBaseHolder.init(activity.getApplication()).getDefaultDatabase().getCityAllDao();
        CityDao cityDao = CityDataBaseHolder.init(activity.getApplication()).getDefaultDatabase().getCityDao();
        ArrayList<ProvinceTable> all = (ArrayList<ProvinceTable>) provinceDao.getAll();
        ArrayList<CityTable> allCity = (ArrayList<CityTable>) cityDao.getAll();
        // Fresh collections are assigned before they are filled, replacing any earlier result.
        if (all != null && all.size() != 0) {
            activity.provinceList = new ArrayList<>();
            activity.cityMap = new HashMap<>();
            for (ProvinceTable provinceTable : all) {
                ArrayList<CityTable> citys = new ArrayList<>();
                boolean isAddProminence = false;
                for (CityTable cityTable : allCity) {
                    try {
                        // Cities are matched on the province row id, not on the provinceid field
                        // used when saving.
                        if (cityTable.province_id == provinceTable.id) {
                            isAddProminence = true;
                            citys.add(cityTable);
                        }
                    } catch (Exception e) {

                    }
                }
                activity.cityMap.put(provinceTable, citys);
                // Matched cities are removed from the working list, so each later province scans
                // only the cities not yet claimed.
                allCity.removeAll(citys);
                if (isAddProminence) {
                    activity.provinceList.add(provinceTable);
                }
            }
        }
    }
}
