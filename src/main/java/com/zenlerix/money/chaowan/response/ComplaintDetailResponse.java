/*
 * Adds to BaseResponse a data field of ComplaintDetailResponseData; the field is null until
 * setData stores a value.
 */
package com.zenlerix.money.chaowan.response;

public class ComplaintDetailResponse extends BaseResponse {
    private ComplaintDetailResponseData data;

    public ComplaintDetailResponseData getData() {
        return data;
    }

    public void setData(ComplaintDetailResponseData data) {
        this.data = data;
    }
}
