/*
 * Pairs the inherited BaseResponse members with a DelSkillInfoResponseData payload, which stays
 * null until setData assigns it.
 */
package com.zenlerix.money.chaowan.response;

public class DelSkillInfoResponse extends BaseResponse {
    private DelSkillInfoResponseData data;

    public DelSkillInfoResponseData getData() {
        return data;
    }

    public void setData(DelSkillInfoResponseData data) {
        this.data = data;
    }
}
