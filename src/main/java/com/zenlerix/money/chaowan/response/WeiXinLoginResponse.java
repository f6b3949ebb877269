/*
 * Adds a WeiXinLoginResponseData payload to BaseResponse, read through getData and null until
 * setData runs.
 */
package com.zenlerix.money.chaowan.response;

public class WeiXinLoginResponse extends BaseResponse {

    private WeiXinLoginResponseData data;

    public WeiXinLoginResponseData getData() {
        return data;
    }

    public void setData(WeiXinLoginResponseData data) {
        this.data = data;
    }

}
