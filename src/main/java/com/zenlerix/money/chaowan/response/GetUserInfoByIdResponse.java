/*
 * Pairs the status fields inherited from BaseResponse with one GetUserInfoByIdResponseData
 * payload, stored and returned unchanged.
 */
package com.zenlerix.money.chaowan.response;

public class GetUserInfoByIdResponse extends BaseResponse {
    private GetUserInfoByIdResponseData data;

    public GetUserInfoByIdResponseData getData() {
        return data;
    }

    public void setData(GetUserInfoByIdResponseData data) {
        this.data = data;
    }
}
