/*
 * Adds to BaseResponse a data field of CancelConcernResponseData, which is null until setData
 * runs.
 */
package com.zenlerix.money.chaowan.response;

public class CancelConcernResponse extends BaseResponse {
    private CancelConcernResponseData data;

    public CancelConcernResponseData getData() {
        return data;
    }

    public void setData(CancelConcernResponseData data) {
        this.data = data;
    }
}
