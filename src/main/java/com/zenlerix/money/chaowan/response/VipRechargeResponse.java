/*
 * Adds a VipRechargeResponseData payload to BaseResponse, reached through getData and null until
 * setData runs.
 */
package com.zenlerix.money.chaowan.response;

public class VipRechargeResponse extends BaseResponse {

    private VipRechargeResponseData data;

    public VipRechargeResponseData getData() {
        return data;
    }

    public void setData(VipRechargeResponseData data) {
        this.data = data;
    }

}
