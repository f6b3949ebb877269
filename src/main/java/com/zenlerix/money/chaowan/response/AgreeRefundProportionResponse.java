/*
 * Adds to BaseResponse a data string, the refund proportion the server proposes (for example
 * "30%"); it is null until set.
 */
package com.zenlerix.money.chaowan.response;

public class AgreeRefundProportionResponse extends BaseResponse {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
