/*
 * Extends BaseResponse with one MyFsResponseData payload behind a plain getter and setter.
 */
package com.zenlerix.money.chaowan.response;

public class MyFsResponse extends BaseResponse {
    private MyFsResponseData data;

    public MyFsResponseData getData() {
        return data;
    }

    public void setData(MyFsResponseData data) {
        this.data = data;
    }
}
