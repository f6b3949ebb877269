/*
 * Wraps a MyyInviteCodeResponseData payload in a BaseResponse subclass through a single data field
 * and its accessors.
 */
package com.zenlerix.money.chaowan.response;

public class MyyInviteCodeResponse extends BaseResponse {

    private MyyInviteCodeResponseData data;

    public MyyInviteCodeResponseData getData() {
        return data;
    }

    public void setData(MyyInviteCodeResponseData data) {
        this.data = data;
    }
}
