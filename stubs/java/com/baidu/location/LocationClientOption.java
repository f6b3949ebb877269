/*
 * Stand-in for the Baidu location SDK (not served by a package registry): the settings a
 * LocationClient runs with. openGps adds the GPS provider, scanSpan (ms, 1000 or more) repeats
 * the fix until stop(), isNeedAddress turns on the Geocoder look-up; the mode, coordinate type
 * and address-version flag are kept but change nothing (coordinates are the device's own).
 */
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    LocationMode locationMode = LocationMode.Hight_Accuracy;
    boolean openGps;
    String coorType = "";
    int scanSpan;
    boolean isNeedAddress;
    boolean needNewVersionRgc = true;

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setNeedNewVersionRgc(boolean needNewVersionRgc) {
        this.needNewVersionRgc = needNewVersionRgc;
    }
}
