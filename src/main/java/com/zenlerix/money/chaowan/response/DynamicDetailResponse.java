/*
 * Extends BaseResponse with a DynamicDetailResponseData payload, which is null in data until
 * setData is called.
 */
package com.zenlerix.money.chaowan.response;

public class DynamicDetailResponse extends BaseResponse {
    private DynamicDetailResponseData data;

    public DynamicDetailResponseData getData() {
        return data;
    }

    public void setData(DynamicDetailResponseData data) {
        this.data = data;
    }
}
