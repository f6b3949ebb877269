/*
 * Adds to BaseResponse one data field of AuthCodeResponseData, which is null until set.
 */
package com.zenlerix.money.chaowan.response;

public class AuthCodeResponse extends BaseResponse {
    private AuthCodeResponseData data;

    public AuthCodeResponseData getData() {
        return data;
    }

    public void setData(AuthCodeResponseData data) {
        this.data = data;
    }
}
