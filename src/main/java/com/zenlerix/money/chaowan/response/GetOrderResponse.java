/*
 * Adds a GetOrderResponseData payload to BaseResponse; data is null until setData is called.
 */
package com.zenlerix.money.chaowan.response;

public class GetOrderResponse extends BaseResponse {
    private GetOrderResponseData data;

    public GetOrderResponseData getData() {
        return data;
    }

    public void setData(GetOrderResponseData data) {
        this.data = data;
    }
}
