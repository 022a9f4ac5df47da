/*
 * Carries a single CityWeather record in data beside the ResponseResult fields.
 */
package com.bratetix.commonapp.pojo.home;

import com.bratetix.commonapp.pojo.ResponseResult;

public class CityWeatherResponse extends ResponseResult {
    public CityWeather data;
}
