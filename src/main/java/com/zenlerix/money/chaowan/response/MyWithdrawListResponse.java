/*
 * Wraps a MyWithdrawListResponseData payload in a BaseResponse subclass through a single data
 * field and its accessors.
 */
package com.zenlerix.money.chaowan.response;

public class MyWithdrawListResponse extends BaseResponse {
    private MyWithdrawListResponseData data;

    public MyWithdrawListResponseData getData() {
        return data;
    }

    public void setData(MyWithdrawListResponseData data) {
        this.data = data;
    }
}
