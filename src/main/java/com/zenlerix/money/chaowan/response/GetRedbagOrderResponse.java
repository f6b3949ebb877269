/*
 * Wraps a GetRedbagOrderResponseData payload, a same-package type, over the inherited BaseResponse
 * members.
 */
package com.zenlerix.money.chaowan.response;

public class GetRedbagOrderResponse extends BaseResponse {
    private GetRedbagOrderResponseData data;

    public GetRedbagOrderResponseData getData() {
        return data;
    }

    public void setData(GetRedbagOrderResponseData data) {
        this.data = data;
    }
}
