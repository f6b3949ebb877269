/*
 * Pairs the BaseResponse fields with a SetRemarkResponseData payload, which is null until setData
 * runs.
 */
package com.zenlerix.money.chaowan.response;

public class SetRemarkResponse extends BaseResponse {
    private SetRemarkResponseData data;

    public SetRemarkResponseData getData() {
        return data;
    }

    public void setData(SetRemarkResponseData data) {
        this.data = data;
    }
}
