/*
 * Adds to BaseResponse the data string returned after a gift is sent: the gift code such as
 * GIFT_ROSE, null until set.
 */
package com.zenlerix.money.chaowan.response;

public class ProductConsumeGiftResponse extends BaseResponse {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
