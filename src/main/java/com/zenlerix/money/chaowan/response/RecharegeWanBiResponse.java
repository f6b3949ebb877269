/*
 * Pairs the BaseResponse fields with a RecharegeWanBiResponseData payload, which is null until
 * setData is called.
 */
package com.zenlerix.money.chaowan.response;

/*
充值
 */
public class RecharegeWanBiResponse extends BaseResponse {
    private RecharegeWanBiResponseData data;

    public RecharegeWanBiResponseData getData() {
        return data;
    }

    public void setData(RecharegeWanBiResponseData data) {
        this.data = data;
    }
}
