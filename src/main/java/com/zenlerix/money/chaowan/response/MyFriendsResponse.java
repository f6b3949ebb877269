/*
 * Extends BaseResponse with one MyFriendsResponseData payload behind a plain getter and setter.
 */
package com.zenlerix.money.chaowan.response;

public class MyFriendsResponse extends BaseResponse {
    private MyFriendsResponseData data;

    public MyFriendsResponseData getData() {
        return data;
    }

    public void setData(MyFriendsResponseData data) {
        this.data = data;
    }
}
