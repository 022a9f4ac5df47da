/*
 * Posts a ChooseCityData with isChoosed true and the given city's id, code and name;
 * CityChooseActivity finishes when it receives it.
 */
package com.bratetix.commonapp.module.city.activity;

import com.bratetix.commonapp.module.city.db.table.CityAllTable;

import org.greenrobot.eventbus.EventBus;

public class CityChoosePoster {

    public static void postCityChoice(CityAllTable unchoosedCity) {
        ChooseCityData data = new ChooseCityData();
        data.isChoosed = true;
        data.cityId = unchoosedCity.cityid;
        data.cityCode = unchoosedCity.code;
        data.cityName = unchoosedCity.name;
        EventBus.getDefault().post(data);
    }
}
