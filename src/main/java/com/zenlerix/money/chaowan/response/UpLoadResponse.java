/*
 * Pairs the BaseResponse fields with an UpLoadResponseData payload, which is null until setData is
 * called.
 */
package com.zenlerix.money.chaowan.response;

/**
 * 上传响应体
 */

public class UpLoadResponse extends BaseResponse {
    private UpLoadResponseData data;

    public UpLoadResponseData getData() {
        return data;
    }

    public void setData(UpLoadResponseData data) {
        this.data = data;
    }
}
