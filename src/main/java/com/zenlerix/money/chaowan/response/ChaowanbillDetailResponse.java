/*
 * Adds to BaseResponse a data field of ChaowanbillDetailResponseData. The constructor is declared
 * above the field, which changes nothing, and data is null until set.
 */
package com.zenlerix.money.chaowan.response;

public class ChaowanbillDetailResponse extends BaseResponse {


    public ChaowanbillDetailResponse() {
    }

    private ChaowanbillDetailResponseData data;

    public ChaowanbillDetailResponseData getData() {
        return data;
    }

    public void setData(ChaowanbillDetailResponseData data) {
        this.data = data;
    }
}
