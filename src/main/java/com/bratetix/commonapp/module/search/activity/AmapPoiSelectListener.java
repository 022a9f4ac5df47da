/*
 * When a list row is picked, this looks up that POI by position, stores its coordinates as the
 * selected point and notifies the activity. It then animates the camera there at zoom 18 and
 * redraws the markers.
 */
package com.bratetix.commonapp.module.search.activity;

import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.bratetix.commonapp.module.befriend.location.PoiAdapter;

/**
 * 列表项目点击监听
 */
class AmapPoiSelectListener implements PoiAdapter.PoiSelectListener {
    final AmapGetLocationActivity activity;

    AmapPoiSelectListener(AmapGetLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPoiSelected(int position) {
        // position must be a valid index into poiItems, or get() throws.
        LatLonPoint point = activity.poiItems.get(position).latLonPoint;
        // The point is stored on the activity before the notification, camera and marker steps
        // below.
        activity.selectedLatLng = new LatLng(point.getLatitude(), point.getLongitude());

        activity.onLocationSelected(activity.selectedLatLng);

        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(activity.selectedLatLng, 18f, 0f, 30f));
        activity.animateCamera(cameraUpdate, null);

        // Clearing before addMarkers stops markers from earlier selections from building up on the
        // map.
        activity.aMap.clear();
        activity.addMarkers();
    }
}
