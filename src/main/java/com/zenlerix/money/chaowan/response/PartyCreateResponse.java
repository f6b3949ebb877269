/*
 * Adds a PartyCreateResponseData payload to BaseResponse; getData returns the object last given to
 * setData, or null before any call.
 */
package com.zenlerix.money.chaowan.response;

public class PartyCreateResponse extends BaseResponse {
    /**
     * 创建聚会返回对象
     */
    private PartyCreateResponseData data;

    /**
     * 得到创建聚会返回对象
     *
     * @return data
     */
    public PartyCreateResponseData getData() {
        return data;
    }

    /**
     * 设置创建聚会返回对象
     *
     * @param data
     */
    public void setData(PartyCreateResponseData data) {
        this.data = data;
    }
}
