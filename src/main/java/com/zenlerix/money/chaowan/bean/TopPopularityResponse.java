/*
 * Adds a typed payload, TopPopularityResponseData, to whatever fields BaseResponse provides; data
 * stays null until set.
 */
package com.zenlerix.money.chaowan.bean;

import com.zenlerix.money.chaowan.response.BaseResponse;
import com.zenlerix.money.chaowan.response.TopPopularityResponseData;

public class TopPopularityResponse extends BaseResponse {

    private TopPopularityResponseData data;

    public TopPopularityResponseData getData() {
        return data;
    }

    public void setData(TopPopularityResponseData data) {
        this.data = data;
    }
}
