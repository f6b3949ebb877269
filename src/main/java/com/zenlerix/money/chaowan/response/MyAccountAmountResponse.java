/*
 * Extends BaseResponse with one MyAccountAmountResponseData payload, kept and returned through a
 * plain getter and setter.
 */
package com.zenlerix.money.chaowan.response;

public class MyAccountAmountResponse extends BaseResponse {
    private MyAccountAmountResponseData data;

    public MyAccountAmountResponseData getData() {
        return data;
    }

    public void setData(MyAccountAmountResponseData data) {
        this.data = data;
    }
}
