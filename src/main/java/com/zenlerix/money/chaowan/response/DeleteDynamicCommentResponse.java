/*
 * Extends BaseResponse with one DeleteDynamicCommentResponseData payload held in data, which stays
 * null until setData assigns it.
 */
package com.zenlerix.money.chaowan.response;

public class DeleteDynamicCommentResponse extends BaseResponse {
    private DeleteDynamicCommentResponseData data;

    public DeleteDynamicCommentResponseData getData() {
        return data;
    }

    public void setData(DeleteDynamicCommentResponseData data) {
        this.data = data;
    }
}
