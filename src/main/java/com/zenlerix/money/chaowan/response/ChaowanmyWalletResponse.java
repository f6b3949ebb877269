/*
 * Adds to BaseResponse a data field of ChaowanmyWalletResponseData. It keeps an explicit
 * constructor, and data is null until set.
 */
package com.zenlerix.money.chaowan.response;

public class ChaowanmyWalletResponse extends BaseResponse {

    /**我的钱包*/

    private ChaowanmyWalletResponseData data;

    public ChaowanmyWalletResponseData getData() {
        return data;
    }

    public void setData(ChaowanmyWalletResponseData data) {
        this.data = data;
    }

    public ChaowanmyWalletResponse() {
    }

}
