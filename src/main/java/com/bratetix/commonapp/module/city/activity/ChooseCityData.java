/*
 * EventBus result of city selection; the back button posts it with isChoosed false and no city
 * fields set.
 */
package com.bratetix.commonapp.module.city.activity;

import java.io.Serializable;

public class ChooseCityData implements Serializable {

    public boolean isChoosed;//true 选了城市，false未选

    public String cityName;
    public String cityId;
    public String cityCode;
}
