/*
 * Wraps a MyOrderResponseData payload in a BaseResponse subclass through a single data field and
 * its accessors.
 */
package com.zenlerix.money.chaowan.response;

public class MyOrderResponse extends BaseResponse {

    private MyOrderResponseData data;

    public MyOrderResponseData getData() {
        return data;
    }

    public void setData(MyOrderResponseData data) {
        this.data = data;
    }
}
