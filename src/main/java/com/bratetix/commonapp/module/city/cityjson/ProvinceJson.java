/*
 * Top of the serializable tree: a province's name and code, with its CityJson cities below.
 */
package com.bratetix.commonapp.module.city.cityjson;

import java.io.Serializable;
import java.util.ArrayList;

public class ProvinceJson implements Serializable {
    public String name;
    public String code;
    public ArrayList<CityJson> cityList;
}
