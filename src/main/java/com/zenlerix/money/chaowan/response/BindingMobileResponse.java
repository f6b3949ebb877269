/*
 * Adds to BaseResponse a data field of BindingMobileResponseData, which is null until setData
 * runs.
 */
package com.zenlerix.money.chaowan.response;

public class BindingMobileResponse extends BaseResponse {
    private BindingMobileResponseData data;

    public BindingMobileResponseData getData() {
        return data;
    }

    public void setData(BindingMobileResponseData data) {
        this.data = data;
    }
}
