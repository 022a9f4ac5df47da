/*
 * Serializable leaf of the province, city and area tree: an area's name and code.
 */
package com.bratetix.commonapp.module.city.cityjson;

import java.io.Serializable;

public class AreaJson implements Serializable {
    public String  name;
    public String code;
}
