/*
 * Holds a city weather entry as three received strings: address, wea and tmp.
 */
package com.bratetix.commonapp.pojo.home;

import java.io.Serializable;

public class CityWeather implements Serializable {
    public String address;
    public String wea;
    public String tmp;
}
