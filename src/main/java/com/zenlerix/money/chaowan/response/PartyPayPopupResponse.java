/*
 * Carries one PartyPayPopupResponseData payload over BaseResponse, returned by getData exactly as
 * stored.
 */
package com.zenlerix.money.chaowan.response;

/**
 * 弹框信息:弹框Response
 */
public class PartyPayPopupResponse extends BaseResponse {
    private PartyPayPopupResponseData data;

    public PartyPayPopupResponseData getData() {
        return data;
    }

    public void setData(PartyPayPopupResponseData data) {
        this.data = data;
    }
}
