/*
 * Adds to BaseResponse a data field of CheckSelectResponseData, which is null until setData runs.
 */
package com.zenlerix.money.chaowan.response;

public class CheckSelectResponse extends BaseResponse {
    private CheckSelectResponseData data;

    public CheckSelectResponseData getData() {
        return data;
    }

    public void setData(CheckSelectResponseData data) {
        this.data = data;
    }
}
