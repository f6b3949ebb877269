/*
 * Extends BaseResponse with one MyBlacklistResponseData payload behind a plain getter and setter.
 */
package com.zenlerix.money.chaowan.response;

public class MyBlacklistResponse extends BaseResponse {
    private MyBlacklistResponseData data;

    public MyBlacklistResponseData getData() {
        return data;
    }

    public void setData(MyBlacklistResponseData data) {
        this.data = data;
    }
}
