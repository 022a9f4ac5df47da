/*
 * Serializable snapshot that is posted on EventBus. The coordinates are decimal strings, and
 * isSuccess tells whether the fields come from the latest fix.
 */
package com.bratetix.amap;

import java.io.Serializable;

public class LocationResult implements Serializable {

    public boolean isSuccess;

    public String cityCode;
    public String cityName;
    public String disName;
    public String lng;
    public String lat;

}
