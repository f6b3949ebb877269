/*
 * Wraps a UserSearchResponseData payload on top of BaseResponse; data is null until setData runs.
 */
package com.zenlerix.money.chaowan.response;

public class UserSearchResponse extends BaseResponse {

    private UserSearchResponseData data;

    public UserSearchResponseData getData() {
        return data;
    }

    public void setData(UserSearchResponseData data) {
        this.data = data;
    }
}
