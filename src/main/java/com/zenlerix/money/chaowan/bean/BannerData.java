/*
 * Holds a single int resouseId, 0 until set, behind a plain getter and setter.
 */
package com.zenlerix.money.chaowan.bean;

public class BannerData {
    private int resouseId;

    public int getResouseId() {
        return resouseId;
    }

    public void setResouseId(int resouseId) {
        this.resouseId = resouseId;
    }
}
