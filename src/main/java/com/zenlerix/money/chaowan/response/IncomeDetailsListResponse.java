/*
 * Extends BaseResponse with one IncomeDetailsListResponseData payload, kept and returned by a
 * plain getter and setter.
 */
package com.zenlerix.money.chaowan.response;

public class IncomeDetailsListResponse extends BaseResponse {
    private IncomeDetailsListResponseData data;

    public IncomeDetailsListResponseData getData() {
        return data;
    }

    public void setData(IncomeDetailsListResponseData data) {
        this.data = data;
    }
}
