/*
 * Adds a GetAppVersionResponseData payload, resolved from this package, to the inherited
 * BaseResponse members.
 */
package com.zenlerix.money.chaowan.response;

public class GetAppVersionResponse extends BaseResponse {
    private GetAppVersionResponseData data;

    public GetAppVersionResponseData getData() {
        return data;
    }

    public void setData(GetAppVersionResponseData data) {
        this.data = data;
    }
}
