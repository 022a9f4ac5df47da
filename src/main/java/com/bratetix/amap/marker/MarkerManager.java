/*
 * Places one marker per PoiItem on an AMap, keeps the markers in the same order and moves the
 * camera to show them. Each marker carries its POI index as its object, and indexOf returns its
 * list position, so both lead back to getPoiItem. The title, snippet and icon come from protected
 * hooks that a subclass can override for each index.
 */
package com.bratetix.amap.marker;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class MarkerManager {

    /**
     * Kept by reference, and its order defines the marker indices used throughout.
     */
    private List<PoiItem> poiItems;
    private ArrayList<Marker> markers;
    private AMap map;

    private int iconResId;

    public MarkerManager(AMap map, List<PoiItem> poiItems, final int markerIcon) {
        this.map = map;
        this.markers = new ArrayList<>();
        this.poiItems = poiItems;
        this.iconResId = markerIcon;
    }

    /**
     * Includes every POI coordinate; zoomToFit calls this only when there are two or more items.
     */
    private LatLngBounds buildBounds() {
        LatLngBounds.Builder b = LatLngBounds.builder();
        for (int i = 0; i < poiItems.size(); i++) {
            b.include(new LatLng(poiItems.get(i).getLatLonPoint().getLatitude(),
                    poiItems.get(i).getLatLonPoint().getLongitude()));
        }
        return b.build();
    }

    private MarkerOptions buildMarkerOptions(int index) {
        MarkerOptions options = new MarkerOptions()
                .position(new LatLng(poiItems.get(index).getLatLonPoint().getLatitude(),
                        poiItems.get(index).getLatLonPoint().getLongitude()))
                .title(getMarkerTitle(index))
                .snippet(getMarkerSnippet(index))
                .icon(createIcon(index));

        return options;
    }

    public void addMarkers() {
        // A failure on any POI ends the loop. Markers already added stay on the map and in the
        // list, and the later indices are missing.
        try {
            for (int i = 0; i < poiItems.size(); i++) {
                MarkerOptions options = buildMarkerOptions(i);
                Marker marker = map.addMarker(options);
                // Stores the POI index; for example, the third POI's marker carries 2.
                marker.setObject(i);
                markers.add(marker);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes markers from the map and clears the list, so a second addMarkers starts again at
     * index 0.
     */
    public void removeMarkers() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }

    public void zoomToFit() {
        try {
            // A null or empty list leaves the camera where it is.
            if (poiItems != null && poiItems.size() > 0) {
                if (map == null) {
                    return;
                }

                // A single POI is centered at zoom level 18, while two or more are fitted into
                // bounds with 5 pixels of padding.
                if(poiItems.size() == 1){
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(poiItems.get(0).getLatLonPoint().getLatitude(),
                            poiItems.get(0).getLatLonPoint().getLongitude()), 18));
                }else {
                    LatLngBounds bounds = buildBounds();
                    map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 5));
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public PoiItem getPoiItem(int index) {
        // Any index out of range, including the -1 from indexOf, gives null.
        if (index >= 0 && index < poiItems.size()) {
            return poiItems.get(index);
        }
        return null;
    }

    /**
     * Ignores the index, so every marker gets the same icon unless a subclass overrides this.
     */
    protected BitmapDescriptor createIcon(int index) {
        return new BitmapDescriptorFactory().fromResource(iconResId);
    }

    protected String getMarkerTitle(int index) {
        return poiItems.get(index).getTitle();
    }

    public int indexOf(Marker marker) {
        // Linear search by equals. It returns -1 for a marker not held here, for example after
        // removeMarkers has cleared the list.
        for (int i = 0; i < markers.size(); i++) {
            if (markers.get(i).equals(marker)) {
                return i;
            }
        }
        return -1;
    }

    protected String getMarkerSnippet(int index) {
        return poiItems.get(index).getSnippet();
    }

}
