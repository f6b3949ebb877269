/*
 * Extends BaseResponse with one ListPayPhotoPriceResponseData payload, kept and returned through a
 * plain getter and setter.
 */
package com.zenlerix.money.chaowan.response;

public class ListPayPhotoPriceResponse extends BaseResponse {
    private ListPayPhotoPriceResponseData data;

    public ListPayPhotoPriceResponseData getData() {
        return data;
    }

    public void setData(ListPayPhotoPriceResponseData data) {
        this.data = data;
    }
}
