/*
 * Adds to BaseResponse a data field of BlackListResponseData, which is null until set.
 */
package com.zenlerix.money.chaowan.response;

public class BlackListResponse extends BaseResponse {
    private BlackListResponseData data;

    public BlackListResponseData getData() {
        return data;
    }

    public void setData(BlackListResponseData data) {
        this.data = data;
    }
}
