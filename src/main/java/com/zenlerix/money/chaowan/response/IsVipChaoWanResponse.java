/*
 * Extends BaseResponse with one IsVipChaoWanResponseData payload behind a plain getter and setter.
 */
package com.zenlerix.money.chaowan.response;

public class IsVipChaoWanResponse extends BaseResponse {
    private IsVipChaoWanResponseData data;

    public IsVipChaoWanResponseData getData() {
        return data;
    }

    public void setData(IsVipChaoWanResponseData data) {
        this.data = data;
    }
}
