/*
 * Holds two ints, resouseId and flag, both 0 until set; nothing here interprets the flag value.
 */
package com.zenlerix.money.chaowan.bean;

public class PartyDetailsBean {
    private int resouseId;
    private int flag;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getResouseId() {
        return resouseId;
    }

    public void setResouseId(int resouseId) {
        this.resouseId = resouseId;
    }
}
