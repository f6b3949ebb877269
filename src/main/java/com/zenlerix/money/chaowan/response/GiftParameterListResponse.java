/*
 * Pairs the fields inherited from BaseResponse with one GiftParameterListResponseData payload,
 * held by reference and returned unchanged.
 */
package com.zenlerix.money.chaowan.response;

public class GiftParameterListResponse extends BaseResponse {
    private GiftParameterListResponseData data;

    public GiftParameterListResponseData getData() {
        return data;
    }

    public void setData(GiftParameterListResponseData data) {
        this.data = data;
    }
}
