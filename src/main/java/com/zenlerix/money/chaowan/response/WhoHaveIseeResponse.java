/*
 * Adds a WhoHaveIseeResponseData payload to BaseResponse, read through getData and null until
 * setData runs.
 */
package com.zenlerix.money.chaowan.response;

public class WhoHaveIseeResponse extends BaseResponse {

    private WhoHaveIseeResponseData data;

    public WhoHaveIseeResponseData getData() {
        return data;
    }

    public void setData(WhoHaveIseeResponseData data) {
        this.data = data;
    }
}
