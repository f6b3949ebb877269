/*
 * Adds to BaseResponse a data field of BindWxOpenIdResponseData, which is null until setData runs.
 */
package com.zenlerix.money.chaowan.response;

public class BindWxOpenIdResponse extends BaseResponse {
    private BindWxOpenIdResponseData data;

    public BindWxOpenIdResponseData getData() {
        return data;
    }

    public void setData(BindWxOpenIdResponseData data) {
        this.data = data;
    }
}
