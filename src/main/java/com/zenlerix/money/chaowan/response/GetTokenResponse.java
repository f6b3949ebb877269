/*
 * Adds a GetTokenResponseData payload to BaseResponse; data stays null until setData runs.
 */
package com.zenlerix.money.chaowan.response;

public class GetTokenResponse extends BaseResponse {
    private GetTokenResponseData data;

    public GetTokenResponseData getData() {
        return data;
    }

    public void setData(GetTokenResponseData data) {
        this.data = data;
    }
}
