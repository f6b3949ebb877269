/*
 * Extends BaseResponse with one MainUserListResponseData payload behind a plain getter and setter.
 */
package com.zenlerix.money.chaowan.response;

public class MainUserListResponse extends BaseResponse {
    private MainUserListResponseData data;

    public MainUserListResponseData getData() {
        return data;
    }

    public void setData(MainUserListResponseData data) {
        this.data = data;
    }
}
