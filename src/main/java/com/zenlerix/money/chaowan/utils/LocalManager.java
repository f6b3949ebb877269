/*
 * Holds the device's last known location for every screen that sends or shows it: latitude and
 * longitude (as text), province, city, district address and the full address line. Empty until
 * the location client reports.
 */
package com.zenlerix.money.chaowan.utils;

public class LocalManager {

    private static final LocalManager instance = new LocalManager();

    private String latitude = "";
    private String longitude = "";
    private String provice = "";
    private String city = "";
    private String adress = "";
    private String addrStr = "";

    public static LocalManager getInstance() {
        return instance;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getProvice() {
        return provice;
    }

    public String getCity() {
        return city;
    }

    public String getAdress() {
        return adress;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
