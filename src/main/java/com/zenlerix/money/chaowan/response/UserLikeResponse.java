/*
 * Carries a UserLikeResponseData payload alongside BaseResponse; getData returns null until
 * setData is called.
 */
package com.zenlerix.money.chaowan.response;

public class UserLikeResponse extends BaseResponse {

    private UserLikeResponseData data;

    public UserLikeResponseData getData() {
        return data;
    }

    public void setData(UserLikeResponseData data) {
        this.data = data;
    }
}
