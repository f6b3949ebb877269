/*
 * Extends BaseResponse with one MyGuanZhuResponseData payload behind a plain getter and setter.
 */
package com.zenlerix.money.chaowan.response;

public class MyGuanZhuResponse extends BaseResponse {
    private MyGuanZhuResponseData data;

    public MyGuanZhuResponseData getData() {
        return data;
    }

    public void setData(MyGuanZhuResponseData data) {
        this.data = data;
    }
}
