/*
 * Pairs the BaseResponse fields with a PublishParameterResponseData payload, which is null until
 * setData runs.
 */
package com.zenlerix.money.chaowan.response;

//发布技能页面参数回复
public class PublishParameterResponse extends BaseResponse {
    private PublishParameterResponseData data;

    public PublishParameterResponseData getData() {
        return data;
    }

    public void setData(PublishParameterResponseData data) {
        this.data = data;
    }
}
