/*
 * Pairs the BaseResponse fields with a UserDetailIndexResponseData payload, which is null until
 * setData runs.
 */
package com.zenlerix.money.chaowan.response;

//用户详情
public class UserDetailIndexResponse extends BaseResponse {
    private UserDetailIndexResponseData data;

    public UserDetailIndexResponseData getData() {
        return data;
    }

    public void setData(UserDetailIndexResponseData data) {
        this.data = data;
    }
}
