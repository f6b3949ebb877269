/*
 * Pairs the BaseResponse fields with a PublishSkillResponseData payload, which is null until
 * setData is called.
 */
package com.zenlerix.money.chaowan.response;

//发布技能回复
public class PublishSkillResponse extends BaseResponse {
    private PublishSkillResponseData data;

    public PublishSkillResponseData getData() {
        return data;
    }

    public void setData(PublishSkillResponseData data) {
        this.data = data;
    }
}
