/*
 * Computes the great-circle distance between two points with the haversine formula.
 */
package com.zenlerix.money.chaowan.utils;

/**
 * 两个经纬度之间的球面距离, 单位米
 */
public class DistanceUtils {

    /**
     * Arguments are in degrees, and for each point the longitude comes before the latitude.
     */
    public static double getDistance(double longitude1, double latitude1, double longitude2, double latitude2) {
        double lat1 = Math.toRadians(latitude1), lat2 = Math.toRadians(latitude2);
        double a = Math.sin((lat1 - lat2) / 2), b = Math.sin(Math.toRadians(longitude1 - longitude2) / 2);
        double s = 2 * Math.asin(Math.sqrt(a * a + Math.cos(lat1) * Math.cos(lat2) * b * b));
        // Uses an Earth radius of 6378137 m and rounds to whole metres, but still returns a
        // double.
        return Math.round(s * 6378137.0);
    }
}
