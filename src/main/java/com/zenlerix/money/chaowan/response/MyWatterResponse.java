/*
 * Wraps a MyWatterResponseData payload in a BaseResponse subclass through a single data field and
 * its accessors.
 */
package com.zenlerix.money.chaowan.response;

public class MyWatterResponse extends BaseResponse {

    private MyWatterResponseData data;

    public MyWatterResponseData getData() {
        return data;
    }

    public void setData(MyWatterResponseData data) {
        this.data = data;
    }

}
