/*
 * Pairs the BaseResponse fields with a RedPacketStatusResponseData payload, which is null until
 * setData is called.
 */
package com.zenlerix.money.chaowan.response;

public class RedPacketStatusResponse extends BaseResponse {
    private RedPacketStatusResponseData data;

    public RedPacketStatusResponseData getData() {
        return data;
    }

    public void setData(RedPacketStatusResponseData data) {
        this.data = data;
    }
}
