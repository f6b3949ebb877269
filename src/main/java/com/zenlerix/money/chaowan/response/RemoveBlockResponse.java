/*
 * Pairs the BaseResponse fields with a RemoveBlockResponseData payload, which is null until
 * setData is called.
 */
package com.zenlerix.money.chaowan.response;

public class RemoveBlockResponse extends BaseResponse {

    private RemoveBlockResponseData data;

    public RemoveBlockResponseData getData() {
        return data;
    }

    public void setData(RemoveBlockResponseData data) {
        this.data = data;
    }
}
