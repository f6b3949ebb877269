/*
 * Adds to BaseResponse one data field of AuthPassResponseData, which is null until set.
 */
package com.zenlerix.money.chaowan.response;

public class AuthPassResponse extends BaseResponse{
    private AuthPassResponseData data;

    public AuthPassResponseData getData() {
        return data;
    }

    public void setData(AuthPassResponseData data) {
        this.data = data;
    }
}
