/*
 * Stand-in for the Baidu map SDK (not served by a package registry): the map shown by a MapView:
 * its centre and zoom level and the markers on it. Every change redraws the view.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    private final MapView view;
    final List<Marker> markers = new ArrayList<>();
    LatLng center;
    float zoom = 12f;

    BaiduMap(MapView view) {
        this.view = view;
    }

    /** Adds a marker and returns it. */
    public Marker addOverlay(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        changed();
        return marker;
    }

    /** Removes every marker. */
    public void clear() {
        markers.clear();
        changed();
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update.target != null) {
            center = update.target;
        }
        zoom = update.zoom;
        changed();
    }

    void changed() {
        view.invalidate();
    }
}
