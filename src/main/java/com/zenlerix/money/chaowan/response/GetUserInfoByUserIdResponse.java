/*
 * Pairs the fields inherited from BaseResponse with one GetUserInfoByUserIdResponseData payload,
 * stored and returned as given.
 */
package com.zenlerix.money.chaowan.response;

public class GetUserInfoByUserIdResponse extends BaseResponse{
    private GetUserInfoByUserIdResponseData data;

    public GetUserInfoByUserIdResponseData getData() {
        return data;
    }

    public void setData(GetUserInfoByUserIdResponseData data) {
        this.data = data;
    }
}
