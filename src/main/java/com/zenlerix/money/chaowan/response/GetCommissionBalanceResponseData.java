/*
 * Holds an amount and a ratio, both as unparsed Strings; any calculation that combines them must
 * parse both first.
 */
package com.zenlerix.money.chaowan.response;

public class GetCommissionBalanceResponseData {
    private String amount;

    private String ratio;

    public String getAmount() {
        return amount;
    }

    public String getRatio() {
        return ratio;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }
}
