/*
 * Wraps one OrderNowParameterResponseData payload in BaseResponse; getData returns null until
 * setData has stored one.
 */
package com.zenlerix.money.chaowan.response;

/**
 * Describe: 订单求ta页面参数
 */

public class OrderNowParameterResponse extends BaseResponse {
    private OrderNowParameterResponseData data;

    public OrderNowParameterResponseData getData() {
        return data;
    }

    public void setData(OrderNowParameterResponseData data) {
        this.data = data;
    }
}
