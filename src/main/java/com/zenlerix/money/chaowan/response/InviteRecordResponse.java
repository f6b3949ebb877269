/*
 * Extends BaseResponse with one InviteRecordResponseData payload behind a plain getter and setter.
 */
package com.zenlerix.money.chaowan.response;

public class InviteRecordResponse extends BaseResponse {
    private InviteRecordResponseData data;

    public InviteRecordResponseData getData() {
        return data;
    }

    public void setData(InviteRecordResponseData data) {
        this.data = data;
    }
}
