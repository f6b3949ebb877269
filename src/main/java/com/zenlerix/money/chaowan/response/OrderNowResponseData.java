/*
 * Holds the number and creation time of the order just placed, both as strings that are null when
 * absent.
 */
package com.zenlerix.money.chaowan.response;

public class OrderNowResponseData {
    private String orderNo;
    private String createTime;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
