/*
 * Holds the recharge order's number, status and reference URL as three strings that are copied into
 * a PayBean by the caller.
 */
package com.zenlerix.money.chaowan.response;

public class GetOrderResponseData {
    private String orderNo;
    private String orderStatus;
    private String refUrl;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getRefUrl() {
        return refUrl;
    }

    public void setRefUrl(String refUrl) {
        this.refUrl = refUrl;
    }
}
