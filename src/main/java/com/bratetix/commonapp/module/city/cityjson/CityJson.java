/*
 * A city in the serializable tree: its name and code, plus its AreaJson areas.
 */
package com.bratetix.commonapp.module.city.cityjson;

import java.io.Serializable;
import java.util.ArrayList;

public class CityJson implements Serializable {
    public String  name;
    public String code;
    public ArrayList<AreaJson> areaList;
}
