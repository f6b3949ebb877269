/*
 * Pairs BaseResponse with a FriendsCountResponseData payload; data is null until setData assigns
 * one.
 */
package com.zenlerix.money.chaowan.response;

public class FriendsCountResponse extends BaseResponse {
    private FriendsCountResponseData data;

    public FriendsCountResponseData getData() {
        return data;
    }

    public void setData(FriendsCountResponseData data) {
        this.data = data;
    }
}
