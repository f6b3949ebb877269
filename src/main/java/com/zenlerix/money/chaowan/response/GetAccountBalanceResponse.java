/*
 * Extends BaseResponse with a GetAccountBalanceResponseData payload, a same-package type, held in
 * data once set.
 */
package com.zenlerix.money.chaowan.response;

public class GetAccountBalanceResponse extends BaseResponse {
    private GetAccountBalanceResponseData data;

    public GetAccountBalanceResponseData getData() {
        return data;
    }

    public void setData(GetAccountBalanceResponseData data) {
        this.data = data;
    }
}
