/*
 * Extends BaseResponse with a FashionIncomeResponseData payload, which stays null until setData is
 * called.
 */
package com.zenlerix.money.chaowan.response;

public class FashionIncomeResponse extends BaseResponse {
    private FashionIncomeResponseData data;

    public FashionIncomeResponseData getData() {
        return data;
    }

    public void setData(FashionIncomeResponseData data) {
        this.data = data;
    }
}
