/*
 * Wraps one PartyListResponseData payload in BaseResponse; getData returns whatever setData last
 * stored, which is null before the first call.
 */
package com.zenlerix.money.chaowan.response;

/**
 * 附近的聚会列表
 */
public class PartyListResponse extends BaseResponse {
    /**
     * 返回数据对象
     */
    private PartyListResponseData data;

    /**
     * 得到返回数据对象
     *
     * @return data
     */
    public PartyListResponseData getData() {
        return data;
    }

    /**
     * 设置返回数据对象
     *
     * @param data
     */
    public void setData(PartyListResponseData data) {
        this.data = data;
    }
}
