/*
 * Wraps FashionPlayResponseData over BaseResponse; data stays null until setData stores a payload.
 */
package com.zenlerix.money.chaowan.response;

public class FashionPlayResponse extends BaseResponse {
    private FashionPlayResponseData data;

    public FashionPlayResponseData getData() {
        return data;
    }

    public void setData(FashionPlayResponseData data) {
        this.data = data;
    }
}
