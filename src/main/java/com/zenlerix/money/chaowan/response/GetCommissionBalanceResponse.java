/*
 * Extends BaseResponse with a GetCommissionBalanceResponseData payload, which getData returns as
 * null until setData stores it.
 */
package com.zenlerix.money.chaowan.response;

public class GetCommissionBalanceResponse extends BaseResponse {
    private GetCommissionBalanceResponseData data;

    public GetCommissionBalanceResponseData getData() {
        return data;
    }

    public void setData(GetCommissionBalanceResponseData data) {
        this.data = data;
    }
}
