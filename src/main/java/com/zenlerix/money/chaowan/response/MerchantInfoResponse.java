/*
 * Extends BaseResponse with one MerchantInfoResponseData payload behind a plain getter and setter.
 */
package com.zenlerix.money.chaowan.response;

public class MerchantInfoResponse extends BaseResponse {
    private MerchantInfoResponseData data;

    public MerchantInfoResponseData getData() {
        return data;
    }

    public void setData(MerchantInfoResponseData data) {
        this.data = data;
    }
}
