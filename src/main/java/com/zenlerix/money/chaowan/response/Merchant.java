/*
 * A merchant's id, name, logo, phone, address, province and city as strings, its picture urls as a
 * String list, and its coordinates as doubles.
 */
package com.zenlerix.money.chaowan.response;

import java.util.List;

public class Merchant {
    private String id;
    //商家名称
    private String name;
    private String logo;
    //电话
    private String phone;
    //地址
    private String address;
    //省
    private String province;
    //市
    private String city;
    //纬度
    private double latitude;
    //经度
    private double longitude;
    //商家图片
    private List<String> imgList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public List<String> getImgList() {
        return imgList;
    }
}
