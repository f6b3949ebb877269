/*
 * Holds a single amount string, the account balance, returned unchanged and null when unset.
 */
package com.zenlerix.money.chaowan.response;

public class GetAccountBalanceResponseData {
    private String amount;//余额

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
