/*
 * Wraps one OfficalPartyOrderResponseData payload in a BaseResponse; data stays null until setData
 * runs, and getData returns the same stored reference.
 */
package com.zenlerix.money.chaowan.response;

public class OfficalPartyOrderResponse extends BaseResponse {
    /**
     * 返回数据对象
     */
    private OfficalPartyOrderResponseData data;

    /**
     * 得到返回数据对象
     *
     * @return data
     */
    public OfficalPartyOrderResponseData getData() {
        return data;
    }

    /**
     * 设置返回数据对象
     *
     * @param data
     */
    public void setData(OfficalPartyOrderResponseData data) {
        this.data = data;
    }
}
