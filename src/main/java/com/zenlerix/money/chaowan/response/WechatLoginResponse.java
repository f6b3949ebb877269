/*
 * Adds a WechatLoginResponseData payload to BaseResponse, read through getData and null until
 * setData runs.
 */
package com.zenlerix.money.chaowan.response;

public class WechatLoginResponse extends BaseResponse {

    private WechatLoginResponseData data;

    public WechatLoginResponseData getData() {
        return data;
    }

    public void setData(WechatLoginResponseData data) {
        this.data = data;
    }

}
