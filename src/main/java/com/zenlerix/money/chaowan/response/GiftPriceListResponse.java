/*
 * Extends BaseResponse with a single GiftPriceListResponseData payload exposed through a plain
 * getter and setter.
 */
package com.zenlerix.money.chaowan.response;

public class GiftPriceListResponse extends BaseResponse {
    private GiftPriceListResponseData data;

    public GiftPriceListResponseData getData() {
        return data;
    }

    public void setData(GiftPriceListResponseData data) {
        this.data = data;
    }
}
