/*
 * Pairs BaseResponse with a GetBannerResponseData payload that is null until setData runs.
 */
package com.zenlerix.money.chaowan.response;

public class GetBannerResponse extends BaseResponse{

    private GetBannerResponseData data;

    public GetBannerResponseData getData() {
        return data;
    }

    public void setData(GetBannerResponseData data) {
        this.data = data;
    }
}
