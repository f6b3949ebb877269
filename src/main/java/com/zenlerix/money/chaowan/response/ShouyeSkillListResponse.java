/*
 * Pairs the BaseResponse fields with a ShouyeSkillListResponseData payload, which is null until
 * setData runs.
 */
package com.zenlerix.money.chaowan.response;

//首页技能列表
public class ShouyeSkillListResponse extends BaseResponse {
    private ShouyeSkillListResponseData data;

    public ShouyeSkillListResponseData getData() {
        return data;
    }

    public void setData(ShouyeSkillListResponseData data) {
        this.data = data;
    }
}
