/*
 * Pairs a userId with walletCashBalance, both Strings. The caller must parse the balance text, for
 * example "12.50" into a decimal type, before any arithmetic, and gets null if it was never set.
 */
package com.zenlerix.money.chaowan.response;

public class MyWatterResponseData {
    private String userId;
    private String walletCashBalance;

    public String getUserId() {
        return userId;
    }

    public String getWalletCashBalance() {
        return walletCashBalance;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWalletCashBalance(String walletCashBalance) {
        this.walletCashBalance = walletCashBalance;
    }
}
