/*
 * Pairs the BaseResponse fields with a PayDetailsListResponseData payload, which is null until
 * setData runs.
 */
package com.zenlerix.money.chaowan.response;

//支付项列表
public class PayDetailsListResponse extends BaseResponse {

    private PayDetailsListResponseData data;

    public PayDetailsListResponseData getData() {
        return data;
    }

    public void setData(PayDetailsListResponseData data) {
        this.data = data;
    }
}
