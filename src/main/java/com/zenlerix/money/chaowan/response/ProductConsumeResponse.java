/*
 * Adds to BaseResponse the data string returned after a prop is consumed; on a VIP purchase it
 * is the membership's end date. It is null until set.
 */
package com.zenlerix.money.chaowan.response;

public class ProductConsumeResponse extends BaseResponse {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
