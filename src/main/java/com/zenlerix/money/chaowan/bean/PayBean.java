/*
 * Holds an order number, order status and reference URL for a payment, with getters that never
 * return null.
 */
package com.zenlerix.money.chaowan.bean;

public class PayBean {
    private String orderNo;
    private String orderStatus;
    private String refUrl;

    /**
     * Null reads back as "", so callers can call isEmpty() directly, but an unset value and an
     * explicitly empty one then look alike.
     */
    public String getOrderNo() {
        return orderNo == null ? "" : orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderStatus() {
        return orderStatus==null?"":orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getRefUrl() {
        return refUrl == null ? "" : refUrl;
    }

    public void setRefUrl(String refUrl) {
        this.refUrl = refUrl;
    }
}
