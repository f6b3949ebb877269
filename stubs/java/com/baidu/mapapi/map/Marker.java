/*
 * Stand-in for the Baidu map SDK (not served by a package registry): a marker on a BaiduMap.
 * Moving it redraws the map.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker {

    private final BaiduMap map;
    final MarkerOptions options;
    LatLng position;

    Marker(BaiduMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
        this.position = options.position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        map.changed();
    }
}
