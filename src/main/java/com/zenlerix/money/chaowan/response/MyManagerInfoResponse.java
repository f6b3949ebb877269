/*
 * Wraps a MyManagerInfoResponseData payload in a BaseResponse subclass, exposed through one plain
 * getter and setter pair.
 */
package com.zenlerix.money.chaowan.response;

public class MyManagerInfoResponse extends BaseResponse {

    private MyManagerInfoResponseData data;

    public MyManagerInfoResponseData getData() {
        return data;
    }

    public void setData(MyManagerInfoResponseData data) {
        this.data = data;
    }
}
