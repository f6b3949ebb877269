/*
 * Pairs the BaseResponse fields with an UpdateGroupInfoResponseData payload, which is null until
 * setData runs.
 */
package com.zenlerix.money.chaowan.response;

public class UpdateGroupInfoResponse extends BaseResponse {
    private UpdateGroupInfoResponseData data;

    public UpdateGroupInfoResponseData getData() {
        return data;
    }

    public void setData(UpdateGroupInfoResponseData data) {
        this.data = data;
    }
}
