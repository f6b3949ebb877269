/*
 * Adds a DynamicCommentListResponseData payload to BaseResponse; getData returns null until
 * setData has stored one.
 */
package com.zenlerix.money.chaowan.response;

public class DynamicCommentListResponse extends BaseResponse {
    private DynamicCommentListResponseData data;

    public DynamicCommentListResponseData getData() {
        return data;
    }

    public void setData(DynamicCommentListResponseData data) {
        this.data = data;
    }
}
