/*
 * Carries a PartySearchResponseData payload over BaseResponse, null until setData stores one.
 */
package com.zenlerix.money.chaowan.response;

/**
 * 聚会搜索返回JSON;
 */
public class PartySearchResponse extends BaseResponse {
    private PartySearchResponseData data;

    public PartySearchResponseData getData() {
        return data;
    }

    public void setData(PartySearchResponseData data) {
        this.data = data;
    }
}
