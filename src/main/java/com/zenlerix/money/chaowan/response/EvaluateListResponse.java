/*
 * Wraps an EvaluateListResponseData payload over BaseResponse; data is null until setData stores
 * it.
 */
package com.zenlerix.money.chaowan.response;

public class EvaluateListResponse extends BaseResponse {
    private EvaluateListResponseData data;

    public EvaluateListResponseData getData() {
        return data;
    }

    public void setData(EvaluateListResponseData data) {
        this.data = data;
    }
}
