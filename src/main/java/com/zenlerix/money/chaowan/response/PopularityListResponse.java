/*
 * Pairs the BaseResponse fields with a PopularityListResponseData payload, which is null until
 * setData runs.
 */
package com.zenlerix.money.chaowan.response;

//人气列表回复
public class PopularityListResponse extends BaseResponse {

    private PopularityListResponseData data;

    public PopularityListResponseData getData() {
        return data;
    }

    public void setData(PopularityListResponseData data) {
        this.data = data;
    }
}
