/*
 * Click handler tied to one city row: each click passes the CityAllTable captured at bind time to
 * CityChoosePoster.postCityChoice.
 */
package com.bratetix.commonapp.module.city.activity.choose;

import android.view.View;

import com.bratetix.commonapp.module.city.activity.CityChoosePoster;
import com.bratetix.commonapp.module.city.db.table.CityAllTable;

public class CityItemClickListener implements View.OnClickListener {
    private CityAllTable city;

    public CityItemClickListener(CityAllTable cityAllTable) {
        this.city = cityAllTable;
    }

    @Override
    public void onClick(View v) {
        CityChoosePoster.postCityChoice(city);
    }
}
