/*
 * Adds to BaseResponse one data field of UserDetailResponseData, the viewed user's profile; it is
 * null until set.
 */
package com.zenlerix.money.chaowan.response;

public class UserDetailResponse extends BaseResponse {
    private UserDetailResponseData data;

    public UserDetailResponseData getData() {
        return data;
    }

    public void setData(UserDetailResponseData data) {
        this.data = data;
    }
}
