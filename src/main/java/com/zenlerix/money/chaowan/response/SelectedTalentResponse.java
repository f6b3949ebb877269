/*
 * Pairs the BaseResponse fields with a SelectedTalentResponseData payload, which is null until
 * setData is called.
 */
package com.zenlerix.money.chaowan.response;

//已入选才华列表
public class SelectedTalentResponse extends BaseResponse {

    private SelectedTalentResponseData data;

    public SelectedTalentResponseData getData() {
        return data;
    }

    public void setData(SelectedTalentResponseData data) {
        this.data = data;
    }
}
