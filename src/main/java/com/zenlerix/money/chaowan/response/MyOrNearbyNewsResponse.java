/*
 * Wraps a MyOrNearbyNewsResponseData payload in a BaseResponse subclass through one plain getter
 * and setter pair.
 */
package com.zenlerix.money.chaowan.response;

public class MyOrNearbyNewsResponse extends BaseResponse {
    private MyOrNearbyNewsResponseData data;
    public MyOrNearbyNewsResponseData getData() {
        return data;
    }
    public void setData(MyOrNearbyNewsResponseData data) {
        this.data = data;
    }
}
