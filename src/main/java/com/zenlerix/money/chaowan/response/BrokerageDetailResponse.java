/*
 * Adds to BaseResponse a data field of BrokerageDetailResponseData, which is null until setData
 * runs.
 */
package com.zenlerix.money.chaowan.response;

public class BrokerageDetailResponse extends BaseResponse {
    private BrokerageDetailResponseData data;

    public BrokerageDetailResponseData getData() {
        return data;
    }

    public void setData(BrokerageDetailResponseData data) {
        this.data = data;
    }
}
