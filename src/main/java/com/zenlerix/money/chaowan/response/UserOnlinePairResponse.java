/*
 * Carries a UserOnlinePairResponseData payload on top of BaseResponse; getData returns null until
 * setData runs.
 */
package com.zenlerix.money.chaowan.response;

public class UserOnlinePairResponse extends BaseResponse {

    private UserOnlinePairResponseData data;

    public UserOnlinePairResponseData getData() {
        return data;
    }

    public void setData(UserOnlinePairResponseData data) {
        this.data = data;
    }
}
