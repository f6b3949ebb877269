/*
 * Pairs the BaseResponse fields with a ReportSettingResponseData payload, which is null until
 * setData is called.
 */
package com.zenlerix.money.chaowan.response;

public class ReportSettingResponse extends BaseResponse {

    private ReportSettingResponseData data;

    public ReportSettingResponseData getData() {
        return data;
    }

    public void setData(ReportSettingResponseData data) {
        this.data = data;
    }
}
