/*
 * Extends BaseResponse with one MerchantMealInfoResponseData payload, kept and returned through a
 * plain getter and setter.
 */
package com.zenlerix.money.chaowan.response;

public class MerchantMealInfoResponse extends BaseResponse {
    private MerchantMealInfoResponseData data;

    public MerchantMealInfoResponseData getData() {
        return data;
    }

    public void setData(MerchantMealInfoResponseData data) {
        this.data = data;
    }
}
