/*
 * Wraps a MyWithdrawDetailResponseData payload in a BaseResponse subclass, and getData returns
 * null unless setData has run.
 */
package com.zenlerix.money.chaowan.response;

public class MyWithdrawDetailResponse extends BaseResponse {
    private MyWithdrawDetailResponseData data;

    public MyWithdrawDetailResponseData getData() {
        return data;
    }

    public void setData(MyWithdrawDetailResponseData data) {
        this.data = data;
    }
}
