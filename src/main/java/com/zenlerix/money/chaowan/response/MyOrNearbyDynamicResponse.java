/*
 * Wraps a MyOrNearbyDynamicResponseData payload in a BaseResponse subclass, and getData returns
 * null unless setData has stored one.
 */
package com.zenlerix.money.chaowan.response;

public class MyOrNearbyDynamicResponse extends BaseResponse {
    private MyOrNearbyDynamicResponseData data;
    public MyOrNearbyDynamicResponseData getData() {
        return data;
    }

    public void setData(MyOrNearbyDynamicResponseData data) {
        this.data = data;
    }
}
