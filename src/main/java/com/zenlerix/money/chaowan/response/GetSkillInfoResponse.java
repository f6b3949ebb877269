/*
 * Pairs BaseResponse with a GetSkillInfoResponseData payload, which stays null until setData
 * assigns it.
 */
package com.zenlerix.money.chaowan.response;

public class GetSkillInfoResponse extends BaseResponse {
    private GetSkillInfoResponseData data;

    public GetSkillInfoResponseData getData() {
        return data;
    }

    public void setData(GetSkillInfoResponseData data) {
        this.data = data;
    }
}
