/*
 * Serializable holder for a location, as longitude and latitude strings plus a LatLng.
 */
package com.bratetix.commonapp.widget.activity.largepic;

import com.amap.api.maps.model.LatLng;

import java.io.Serializable;

public class LocationItem implements Serializable{
    public String lng;
    public String lat;
    public LatLng latLng;
}
