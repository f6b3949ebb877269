/*
 * Carries an OrderDetailResponseData payload on top of BaseResponse; callers reading getData must
 * handle null when no payload was set.
 */
package com.zenlerix.money.chaowan.response;

/**
 * Describe: 求助订单详情数据
 */
public class OrderDetailResponse extends BaseResponse {
    /**
     * 订单详情返回data对象
     */
    private OrderDetailResponseData data;

    /**
     * 得到返回数据对象
     *
     * @return data
     */
    public OrderDetailResponseData getData() {
        return data;
    }

    /**
     * 设置返回数据对象
     *
     * @param data
     */
    public void setData(OrderDetailResponseData data) {
        this.data = data;
    }
}
