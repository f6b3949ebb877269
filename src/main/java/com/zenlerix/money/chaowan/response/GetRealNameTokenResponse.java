/*
 * Extends BaseResponse with a GetRealNameTokenResponseData payload; data is null until setData
 * stores one.
 */
package com.zenlerix.money.chaowan.response;

public class GetRealNameTokenResponse extends BaseResponse {
    private GetRealNameTokenResponseData data;

    public GetRealNameTokenResponseData getData() {
        return data;
    }

    public void setData(GetRealNameTokenResponseData data) {
        this.data = data;
    }
}
