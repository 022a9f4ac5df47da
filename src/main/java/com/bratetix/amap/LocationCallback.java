/*
 * Handles each AMap location update for a LocationHelper. A good fix is copied into the shared
 * result and into the persistent LocationCache, and a failed one is only marked. In both cases the
 * result is posted on EventBus and the client is stopped.
 */
package com.bratetix.amap;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.bratetix.commonbase.application.base.BaseApp;
import com.bratetix.commonbase.cache.location.LocationCache;

import org.greenrobot.eventbus.EventBus;

class LocationCallback implements AMapLocationListener {
    final LocationHelper owner;

    LocationCallback(LocationHelper _owner) {
        owner = _owner;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // The result object is created once and then reused, so every post carries the same
        // instance.
        if (owner.lastResult == null) {
            owner.lastResult = new LocationResult();
        }
        // A null location or a nonzero error code counts as a failure.
        if (location != null && location.getErrorCode() == 0) {
            owner.lastResult.cityCode = location.getCityCode();
            owner.lastResult.cityName = location.getCity();
            owner.lastResult.disName = location.getDistrict();
            owner.lastResult.lat = String.valueOf(location.getLatitude());
            owner.lastResult.lng = String.valueOf(location.getLongitude());
            owner.lastResult.isSuccess = true;

            // Only the coordinates and the city go to LocationCache; the district is kept only in
            // the result.
            LocationCache cache = LocationCache.getCache(BaseApp.getBaseApp());
            cache.lat = owner.lastResult.lat;
            cache.lng = owner.lastResult.lng;
            cache.cityCode = owner.lastResult.cityCode;
            cache.cityName = owner.lastResult.cityName;
            LocationCache.saveCache(BaseApp.getBaseApp(), cache);
        } else {
            // On failure the previous fix's fields stay in place, so subscribers must check
            // isSuccess.
            owner.lastResult.isSuccess = false;
        }
        EventBus.getDefault().post(owner.lastResult);
        owner.stop();
    }
}
