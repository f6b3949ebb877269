/*
 * Extends BaseResponse with one LoginChaoWanResponseData payload behind a plain getter and setter.
 */
package com.zenlerix.money.chaowan.response;

public class LoginChaoWanResponse extends BaseResponse {
    private LoginChaoWanResponseData data;

    public LoginChaoWanResponseData getData() {
        return data;
    }

    public void setData(LoginChaoWanResponseData data) {
        this.data = data;
    }
}
