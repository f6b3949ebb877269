/*
 * Pairs BaseResponse with a GetPushPartyResponseData payload that getData returns once setData has
 * stored it.
 */
package com.zenlerix.money.chaowan.response;

public class GetPushPartyResponse extends BaseResponse {

    private GetPushPartyResponseData data;

    public GetPushPartyResponseData getData() {
        return data;
    }

    public void setData(GetPushPartyResponseData data) {
        this.data = data;
    }
}
