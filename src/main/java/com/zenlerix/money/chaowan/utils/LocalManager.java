/*
 * Holds the device's last known location for every screen that sends or shows it: latitude and
 * longitude (as text), province, city, the address (shown to others) and the full address line. Empty until
 * the location client reports to MainNewActivity.
 */
package com.zenlerix.money.chaowan.utils;

import com.baidu.location.BDLocation;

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

    /**
     * 保存定位结果
     */
    public void setLocation(BDLocation location) {
        latitude = String.valueOf(location.getLatitude());
        longitude = String.valueOf(location.getLongitude());
        provice = location.getProvince();
        city = location.getCity();
        adress = location.getAddrStr();
        addrStr = location.getAddrStr();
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
