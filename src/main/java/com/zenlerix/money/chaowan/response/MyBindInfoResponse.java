/*
 * Extends BaseResponse with one MyBindInfoResponseData payload behind a plain getter and setter.
 */
package com.zenlerix.money.chaowan.response;

public class MyBindInfoResponse extends BaseResponse {
    private MyBindInfoResponseData data;

    public MyBindInfoResponseData getData() {
        return data;
    }

    public void setData(MyBindInfoResponseData data) {
        this.data = data;
    }
}
