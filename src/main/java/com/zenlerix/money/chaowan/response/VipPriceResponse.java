/*
 * Adds a VipPriceResponseData payload to BaseResponse, reached through getData and null until set.
 */
package com.zenlerix.money.chaowan.response;

public class VipPriceResponse extends BaseResponse {

    private VipPriceResponseData data;

    public VipPriceResponseData getData() {
        return data;
    }

    public void setData(VipPriceResponseData data) {
        this.data = data;
    }

}
