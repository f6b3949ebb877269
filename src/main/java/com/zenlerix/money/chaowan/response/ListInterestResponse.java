/*
 * Extends BaseResponse with one ListInterestResponseData payload behind a plain getter and setter.
 */
package com.zenlerix.money.chaowan.response;

public class ListInterestResponse extends BaseResponse {
    private ListInterestResponseData data;

    public ListInterestResponseData getData() {
        return data;
    }

    public void setData(ListInterestResponseData data) {
        this.data = data;
    }
}
