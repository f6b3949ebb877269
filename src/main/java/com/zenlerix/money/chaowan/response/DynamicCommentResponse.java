/*
 * Wraps DynamicCommentResponseData over BaseResponse; data stays null until setData stores a
 * payload.
 */
package com.zenlerix.money.chaowan.response;

public class DynamicCommentResponse extends BaseResponse {
    private DynamicCommentResponseData data;

    public DynamicCommentResponseData getData() {
        return data;
    }

    public void setData(DynamicCommentResponseData data) {
        this.data = data;
    }
}
