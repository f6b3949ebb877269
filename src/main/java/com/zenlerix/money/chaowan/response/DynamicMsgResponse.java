/*
 * Pairs BaseResponse with a DynamicMsgResponseData payload that stays null until setData assigns
 * it.
 */
package com.zenlerix.money.chaowan.response;

public class DynamicMsgResponse extends BaseResponse {
    private DynamicMsgResponseData data;

    public DynamicMsgResponseData getData() {
        return data;
    }

    public void setData(DynamicMsgResponseData data) {
        this.data = data;
    }
}
