/*
 * Wraps a MyInviteRecordResponseData payload in a BaseResponse subclass, exposed through one plain
 * getter and setter pair.
 */
package com.zenlerix.money.chaowan.response;

public class MyInviteRecordResponse extends BaseResponse {

    private MyInviteRecordResponseData data;

    public MyInviteRecordResponseData getData() {
        return data;
    }

    public void setData(MyInviteRecordResponseData data) {
        this.data = data;
    }
}
