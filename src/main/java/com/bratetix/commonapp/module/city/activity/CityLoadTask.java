package com.bratetix.commonapp.module.city.activity;

import com.bratetix.commonapp.module.city.db.CityDataBaseHolder;
import com.bratetix.commonapp.module.city.db.table.CityAllTable;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Loads off the main thread and fills the activity's lists on the main thread. The done event is posted even
 * when the query returns nothing, so the index is still built over an empty list.
 */
class CityLoadTask implements Runnable {

    final CityChooseActivity activity;

    CityLoadTask(CityChooseActivity cityChooseActivity) {
        activity = cityChooseActivity;
    }

    @Override
    public void run() {
        final ArrayList<CityAllTable> data = (ArrayList<CityAllTable>) CityDataBaseHolder.init(activity.getApplication()).getDefaultDatabase().getProvinceDao().getAll();
        if (data != null && data.size() != 0) {
            activity.sortCities(data);
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fillLists(data);
            }
        });
    }

    private void fillLists(ArrayList<CityAllTable> data) {
        if (data != null && data.size() != 0) {
            activity.allCities.clear();
            activity.allCities.addAll(data);
            // This placeholder takes row 0 so that buildLetterIndex and the adapter line up with
            // the header.
            activity.cityList.add(new CityAllTable());// 头部占位
            activity.cityList.addAll(activity.allCities);
        }
        EventBus.getDefault().post(activity.listData);
    }
}
