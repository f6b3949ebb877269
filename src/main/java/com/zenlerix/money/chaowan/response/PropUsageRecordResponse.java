/*
 * Pairs the BaseResponse fields with a PropUsageRecordResponseData payload, which is null until
 * setData runs.
 */
package com.zenlerix.money.chaowan.response;

//道具使用记录
public class PropUsageRecordResponse extends BaseResponse {
    private PropUsageRecordResponseData data;

    public PropUsageRecordResponseData getData() {
        return data;
    }

    public void setData(PropUsageRecordResponseData data) {
        this.data = data;
    }
}
