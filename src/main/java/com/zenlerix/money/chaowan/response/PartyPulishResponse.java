/*
 * Wraps a PartyPulishResponseData payload in BaseResponse; getData returns null unless setData has
 * been called.
 */
package com.zenlerix.money.chaowan.response;

/**
 * Describe: 发布聚会以及编辑保存时的返回数据
 */
public class PartyPulishResponse extends BaseResponse {

    private PartyPulishResponseData data;

    public PartyPulishResponseData getData() {
        return data;
    }

    public void setData(PartyPulishResponseData data) {
        this.data = data;
    }
}
