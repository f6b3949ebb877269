/*
 * Carries a PartyInfoResponseData payload on top of BaseResponse; callers must handle null from
 * getData when nothing was set.
 */
package com.zenlerix.money.chaowan.response;

/**
 * 获取聚会详情
 */
public class PartyInfoResponse extends BaseResponse {
    /**
     * 聚会详情返回对象
     */
    private PartyInfoResponseData data;

    /**
     * 得到聚会返回
     */
    public PartyInfoResponseData getData() {
        return data;
    }

    /**
     * 设置聚会返回对象
     *
     * @param data
     */
    public void setData(PartyInfoResponseData data) {
        this.data = data;
    }
}
