/*
 * One merchant place: id, name and address as strings, and its latitude and longitude as doubles.
 */
package com.zenlerix.money.chaowan.response;

public class MerchantListBean {
    //商家id
    private String id;
    //商家名称
    private String name;
    //地址
    private String address;
    //纬度
    private double latitude;
    //经度
    private double longitude;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
