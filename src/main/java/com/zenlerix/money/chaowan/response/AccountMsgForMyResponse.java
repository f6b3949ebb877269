/*
 * Extends BaseResponse with a data payload that holds the account message list; data stays null
 * until it is set.
 */
package com.zenlerix.money.chaowan.response;

public class AccountMsgForMyResponse extends BaseResponse {
    private AccountMsgForMyResponseData data;

    public AccountMsgForMyResponseData getData() {
        return data;
    }

    public void setData(AccountMsgForMyResponseData data) {
        this.data = data;
    }
}
