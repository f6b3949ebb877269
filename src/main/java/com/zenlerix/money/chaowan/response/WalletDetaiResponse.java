/*
 * Adds a WalletDetaiResponseData payload to BaseResponse, reached through getData and null until
 * setData runs.
 */
package com.zenlerix.money.chaowan.response;

public class WalletDetaiResponse extends BaseResponse {

    private WalletDetaiResponseData data;

    public WalletDetaiResponseData getData() {
        return data;
    }

    public void setData(WalletDetaiResponseData data) {
        this.data = data;
    }

}
