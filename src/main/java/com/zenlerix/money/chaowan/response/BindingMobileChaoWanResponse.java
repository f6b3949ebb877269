/*
 * Adds to BaseResponse a data field of BindingMobileChaoWanResponseData; the declaration wraps
 * across two lines and the field is null until set.
 */
package com.zenlerix.money.chaowan.response;

public class BindingMobileChaoWanResponse extends BaseResponse {
    private BindingMobileChaoWanResponseData
            data;

    public BindingMobileChaoWanResponseData getData() {
        return data;
    }

    public void setData(BindingMobileChaoWanResponseData data) {
        this.data = data;
    }
}
