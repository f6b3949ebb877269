/*
 * Adds to BaseResponse a data field of AuthTokenResponseData, which is null until setData runs.
 */
package com.zenlerix.money.chaowan.response;

public class AuthTokenResponse extends BaseResponse {


    private AuthTokenResponseData data;

    public AuthTokenResponseData getData() {
        return data;
    }

    public void setData(AuthTokenResponseData data) {
        this.data = data;
    }
}
