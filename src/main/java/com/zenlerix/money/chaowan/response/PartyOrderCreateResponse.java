/*
 * Adds a PartyOrderCreateResponseData payload to BaseResponse; it stays null until setData stores
 * one.
 */
package com.zenlerix.money.chaowan.response;

/**
 * 聚会订单创建Response
 */
public class PartyOrderCreateResponse extends BaseResponse {
    private PartyOrderCreateResponseData data;

    public PartyOrderCreateResponseData getData() {
        return data;
    }

    public void setData(PartyOrderCreateResponseData data) {
        this.data = data;
    }
}
