/*
 * Adds an OrderNowResponseData payload to BaseResponse; the payload is null until setData stores
 * one.
 */
package com.zenlerix.money.chaowan.response;

/**
 * Describe: 求助
 */
public class OrderNowResponse extends BaseResponse {
    private OrderNowResponseData data;

    public OrderNowResponseData getData() {
        return data;
    }

    public void setData(OrderNowResponseData data) {
        this.data = data;
    }
}
