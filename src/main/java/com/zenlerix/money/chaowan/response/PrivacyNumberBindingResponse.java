/*
 * Pairs the BaseResponse fields with a PrivacyNumberBindingResponseData payload, which is null
 * until setData is called.
 */
package com.zenlerix.money.chaowan.response;

public class PrivacyNumberBindingResponse extends BaseResponse {
    private PrivacyNumberBindingResponseData data;

    public PrivacyNumberBindingResponseData getData() {
        return data;
    }

    public void setData(PrivacyNumberBindingResponseData data) {
        this.data = data;
    }
}
