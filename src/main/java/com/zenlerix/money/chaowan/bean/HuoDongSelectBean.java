/*
 * Holds one selectable activity location: its name, address, coordinates and a check flag. It also
 * tells SelectAddressAdapter which row layout to use, picking the type from whether the entry
 * carries an id.
 */
package com.zenlerix.money.chaowan.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenlerix.money.chaowan.adapter.SelectAddressAdapter;

/**
 * 活动地点列表的一项: 名称、地址、经纬度、是否选中; 有 id 的是商户, 没有的是百度地点
 */
public class HuoDongSelectBean implements MultiItemEntity {

    private String id;
    private String name;
    private String address;
    private double latitude;
    private double longitude;
    /**
     * Selection state, false for a new entry until setCheck(true) is called.
     */
    private boolean check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    @Override
    public int getItemType() {
        // Only a null id gives TYPE_BAIDU, so an empty-string id still counts as a merchant;
        // setId(null), not setId(""), turns an entry into a Baidu place.
        return id == null ? SelectAddressAdapter.TYPE_BAIDU : SelectAddressAdapter.TYPE_SHANGHU;
    }
}
