/*
 * Adds a WithdrawalDetailForMyResponseData payload to BaseResponse, read through getData and null
 * until setData runs.
 */
package com.zenlerix.money.chaowan.response;

public class WithdrawalDetailForMyResponse extends BaseResponse {

    private WithdrawalDetailForMyResponseData data;

    public WithdrawalDetailForMyResponseData getData() {
        return data;
    }

    public void setData(WithdrawalDetailForMyResponseData data) {
        this.data = data;
    }
}
