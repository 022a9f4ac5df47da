/*
 * Serializable map point entry that pairs a LatLonPoint with its address text and a selection
 * flag.
 */
package com.bratetix.commonapp.module.befriend;

import com.amap.api.services.core.LatLonPoint;

import java.io.Serializable;

public class AmapPoiItem implements Serializable{

    public LatLonPoint latLonPoint;
    public String adress;
    public boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
