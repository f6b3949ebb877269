/*
 * Adds to BaseResponse a data field of ConcernOperationResponseData; the field is null until
 * setData stores a value.
 */
package com.zenlerix.money.chaowan.response;

public class ConcernOperationResponse extends BaseResponse {
    private ConcernOperationResponseData data;

    public ConcernOperationResponseData getData() {
        return data;
    }

    public void setData(ConcernOperationResponseData data) {
        this.data = data;
    }
}
