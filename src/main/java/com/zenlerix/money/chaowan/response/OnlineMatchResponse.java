/*
 * Pairs BaseResponse with one OnlineMatchResponseData payload; getData returns exactly what
 * setData stored, or null if it was never set.
 */
package com.zenlerix.money.chaowan.response;

public class OnlineMatchResponse extends BaseResponse {
    /**
     * 返回数据对象
     */
    private OnlineMatchResponseData data;

    /**
     * 得到返回数据对象
     *
     * @return data
     */
    public OnlineMatchResponseData getData() {
        return data;
    }

    /**
     * 设置返回数据对象
     *
     * @param data
     */
    public void setData(OnlineMatchResponseData data) {
        this.data = data;
    }
}
