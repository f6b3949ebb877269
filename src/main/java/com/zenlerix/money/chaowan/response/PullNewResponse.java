/*
 * Pairs the BaseResponse fields with a PullNewResponseData payload; getData returns null until
 * setData has run.
 */
package com.zenlerix.money.chaowan.response;

//--------------拉新主数据信息开始--------------
public class PullNewResponse extends BaseResponse {
    private PullNewResponseData data;

    public PullNewResponseData getData() {
        return data;
    }

    public void setData(PullNewResponseData data) {
        this.data = data;
    }
}
//--------------拉新主数据信息结束--------------
