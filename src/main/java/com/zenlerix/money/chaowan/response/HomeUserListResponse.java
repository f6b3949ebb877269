/*
 * Extends BaseResponse with one HomeUserListResponseData payload behind a plain getter and setter.
 */
package com.zenlerix.money.chaowan.response;

public class HomeUserListResponse extends BaseResponse {
    private HomeUserListResponseData data;

    public HomeUserListResponseData getData() {
        return data;
    }

    public void setData(HomeUserListResponseData data) {
        this.data = data;
    }
}
