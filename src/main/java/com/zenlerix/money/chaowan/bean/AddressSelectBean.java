/*
 * One place in the address picker: name, address line and coordinates from the POI search, and a
 * check flag for the row shown as chosen.
 */
package com.zenlerix.money.chaowan.bean;

public class AddressSelectBean {
    private String name;
    private String address;
    private Double latitude;
    private Double longitude;
    private boolean check;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public boolean isCheck() {
        return check;
    }
}
