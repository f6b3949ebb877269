/*
 * Adds a WithdrawnResponseData payload to BaseResponse, read through getData and null until
 * setData runs.
 */
package com.zenlerix.money.chaowan.response;

public class WithdrawnResponse extends BaseResponse {

    private WithdrawnResponseData data;

    public WithdrawnResponseData getData() {
        return data;
    }

    public void setData(WithdrawnResponseData data) {
        this.data = data;
    }

}
