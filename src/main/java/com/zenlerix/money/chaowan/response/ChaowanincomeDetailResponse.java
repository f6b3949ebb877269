/*
 * Adds to BaseResponse a data field of ChaowanincomeDetailResponseData, which is null until it is
 * set.
 */
package com.zenlerix.money.chaowan.response;

public class ChaowanincomeDetailResponse extends BaseResponse {
    private ChaowanincomeDetailResponseData data;

    public ChaowanincomeDetailResponseData getData() {
        return data;
    }

    public void setData(ChaowanincomeDetailResponseData data) {
        this.data = data;
    }
}
