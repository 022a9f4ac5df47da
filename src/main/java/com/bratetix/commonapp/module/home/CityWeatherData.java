/*
 * Event carrying the city name, temperature and weather text from WeatherCallback.
 */
package com.bratetix.commonapp.module.home;

import java.io.Serializable;

public class CityWeatherData implements Serializable {
    public String city;
    public String tmp;
    public String wea;
}
