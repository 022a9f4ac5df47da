/*
 * Plain serializable holder for a chosen location: address text, place name, picture path and
 * coordinates, tagged with idCode.
 */
package com.bratetix.smack.event;

import com.amap.api.maps.model.LatLng;

import java.io.Serializable;

public class AMapLocationEvent implements Serializable {
    public String adress;
    public String poiName;
    public String picPath;
    public LatLng latLng;

    public int idCode;//发送定位返回时的标示码

}
