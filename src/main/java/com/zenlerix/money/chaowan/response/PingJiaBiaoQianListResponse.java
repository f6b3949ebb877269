/*
 * Pairs the BaseResponse fields with a PingJiaBiaoQianListResponseData payload, which stays null
 * until setData is called.
 */
package com.zenlerix.money.chaowan.response;

//评价标签列表
public class PingJiaBiaoQianListResponse extends BaseResponse {
    private PingJiaBiaoQianListResponseData data;

    public PingJiaBiaoQianListResponseData getData() {
        return data;
    }

    public void setData(PingJiaBiaoQianListResponseData data) {
        this.data = data;
    }
}
