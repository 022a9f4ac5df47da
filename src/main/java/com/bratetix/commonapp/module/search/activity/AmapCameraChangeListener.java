/*
 * Passes the end of each map camera move to the owning activity and then clears the map's zoom
 * limits; it ignores camera changes while a move is still in progress.
 */
package com.bratetix.commonapp.module.search.activity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;

/**
 * 地图移动监听
 */
class AmapCameraChangeListener implements AMap.OnCameraChangeListener {
    final AmapGetLocationActivity activity;

    AmapCameraChangeListener(AmapGetLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        activity.onCameraChanged();
        // This drops the minimum zoom that AmapMapLoadedListener sets when the map loads, so that
        // floor only holds until the first camera move finishes.
        activity.aMap.resetMinMaxZoomPreference();
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }
}
