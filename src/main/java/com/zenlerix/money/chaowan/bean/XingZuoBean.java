/*
 * Stores one xingzuo value as a plain string, unchecked and null until set.
 */
package com.zenlerix.money.chaowan.bean;

/**
 * 星座
 */

public class XingZuoBean {
    private String xingzuo;

    public String getXingzuo() {
        return xingzuo;
    }

    public void setXingzuo(String xingzuo) {
        this.xingzuo = xingzuo;
    }
}
