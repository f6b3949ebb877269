/*
 * Pairs the BaseResponse fields with a RedPacketDetailResponseData payload, which is null until
 * setData is called.
 */
package com.zenlerix.money.chaowan.response;

public class RedPacketDetailResponse extends BaseResponse {
    private RedPacketDetailResponseData data;

    public RedPacketDetailResponseData getData() {
        return data;
    }

    public void setData(RedPacketDetailResponseData data) {
        this.data = data;
    }
}
