/*
 * Pairs the BaseResponse fields with a StaySettleResponseData payload, which is null until setData
 * is called.
 */
package com.zenlerix.money.chaowan.response;

//待结算回复
public class StaySettleResponse extends BaseResponse {

    private StaySettleResponseData data;

    public StaySettleResponseData getData() {
        return data;
    }

    public void setData(StaySettleResponseData data) {
        this.data = data;
    }
}
