/*
 * Stand-in for the Baidu location SDK (not served by a package registry): one location result as
 * built by LocationClient from the device's last known location and, when asked for, the address
 * Android's Geocoder gives for it. Text fields are never null (empty when unknown).
 */
package com.baidu.location;

public class BDLocation {

    /** Result type of a fix that was found (reported for every known location). */
    public static final int TypeNetWorkLocation = 161;

    /** Result type of a satellite fix (a device's GPS; this stand-in reports none). */
    public static final int TypeGpsLocation = 61;

    /** Result type when no location could be had. */
    static final int TypeCriteriaException = 62;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final String addrStr;
    private final String city;
    private final String province;

    BDLocation(int locType, double latitude, double longitude, String addrStr, String city, String province) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.addrStr = addrStr == null ? "" : addrStr;
        this.city = city == null ? "" : city;
        this.province = province == null ? "" : province;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }
}
