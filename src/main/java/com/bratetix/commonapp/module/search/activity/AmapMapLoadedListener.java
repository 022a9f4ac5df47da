/*
 * When the map finishes loading, this can move the camera to the activity's start point, then
 * redraws the markers and sets a minimum zoom of 17. AmapCameraChangeListener lifts that limit
 * after the next completed camera move.
 */
package com.bratetix.commonapp.module.search.activity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;

/**
 * 地图打开监听类
 */
class AmapMapLoadedListener implements AMap.OnMapLoadedListener {
    final AmapGetLocationActivity activity;

    AmapMapLoadedListener(AmapGetLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapLoaded() {
        // Only mode 3 animates to the start position at zoom 18 and clears the existing overlays.
        if (activity.mode == 3) {
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(activity.startLatLng, 18f, 0f, 30f));
            activity.animateCamera(cameraUpdate, null);
            activity.aMap.clear();
        }
        // The markers are added after clear(), so in mode 3 the map shows only the activity's own
        // markers.
        activity.addMarkers();
        activity.aMap.setMinZoomLevel(17);
    }
}
