/*
 * Extends BaseResponse with one IsVipResponseData payload behind a plain getter and setter.
 */
package com.zenlerix.money.chaowan.response;

public class IsVipResponse extends BaseResponse {
    private IsVipResponseData data;

    public IsVipResponseData getData() {
        return data;
    }

    public void setData(IsVipResponseData data) {
        this.data = data;
    }
}
