/*
 * Adds an EditInfoResponseData payload, a same-package type since it is not imported, to
 * BaseResponse.
 */
package com.zenlerix.money.chaowan.response;

public class EditInfoResponse extends BaseResponse {
    private EditInfoResponseData data;

    public EditInfoResponseData getData() {
        return data;
    }

    public void setData(EditInfoResponseData data) {
        this.data = data;
    }
}
