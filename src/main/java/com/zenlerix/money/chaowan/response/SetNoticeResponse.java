/*
 * Pairs the BaseResponse fields with a SetNoticeResponseData payload, which is null until setData
 * is called.
 */
package com.zenlerix.money.chaowan.response;

//设置屏蔽信息响应
public class SetNoticeResponse extends BaseResponse {
    private SetNoticeResponseData data;

    public SetNoticeResponseData getData() {
        return data;
    }

    public void setData(SetNoticeResponseData data) {
        this.data = data;
    }
}
