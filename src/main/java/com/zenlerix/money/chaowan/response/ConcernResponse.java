/*
 * Adds to BaseResponse one data field of ConcernResponseData, which is null until set.
 */
package com.zenlerix.money.chaowan.response;

public class ConcernResponse extends BaseResponse {
    private ConcernResponseData data;

    public ConcernResponseData getData() {
        return data;
    }

    public void setData(ConcernResponseData data) {
        this.data = data;
    }
}
