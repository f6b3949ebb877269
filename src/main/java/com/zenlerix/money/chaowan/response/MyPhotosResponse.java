/*
 * Wraps a MyPhotosResponseData payload in a BaseResponse subclass through a single data field and
 * its accessors.
 */
package com.zenlerix.money.chaowan.response;

public class MyPhotosResponse extends BaseResponse {

    private MyPhotosResponseData data;

    public MyPhotosResponseData getData() {
        return data;
    }

    public void setData(MyPhotosResponseData data) {
        this.data = data;
    }
}
