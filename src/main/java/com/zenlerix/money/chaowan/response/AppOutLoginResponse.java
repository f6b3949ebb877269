/*
 * Adds to BaseResponse a data field of AppOutLoginResponseData, which is null until setData runs.
 */
package com.zenlerix.money.chaowan.response;

public class AppOutLoginResponse extends BaseResponse {
    private AppOutLoginResponseData data;

    public AppOutLoginResponseData getData() {
        return data;
    }

    public void setData(AppOutLoginResponseData data) {
        this.data = data;
    }
}
