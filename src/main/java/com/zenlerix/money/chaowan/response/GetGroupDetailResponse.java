/*
 * Wraps a GetGroupDetailResponseData payload over BaseResponse; data stays null until setData
 * assigns it.
 */
package com.zenlerix.money.chaowan.response;

public class GetGroupDetailResponse extends BaseResponse {
    private GetGroupDetailResponseData data;

    public GetGroupDetailResponseData getData() {
        return data;
    }

    public void setData(GetGroupDetailResponseData data) {
        this.data = data;
    }
}
