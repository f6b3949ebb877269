/*
 * Holds four income-related values, amount, giftIncome, orderIncome and settleIncome, all as
 * Strings with no parsing or summing here.
 */
package com.zenlerix.money.chaowan.response;

public class FashionIncomeResponseData {
    /**
     * Nothing in this class links amount to the other three values; any relation between them must
     * be checked by the caller after parsing.
     */
    private String amount;
    private String giftIncome;
    private String orderIncome;
    private String settleIncome;

    public String getAmount() {
        return amount;
    }

    public String getGiftIncome() {
        return giftIncome;
    }

    public String getOrderIncome() {
        return orderIncome;
    }

    public String getSettleIncome() {
        return settleIncome;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setGiftIncome(String giftIncome) {
        this.giftIncome = giftIncome;
    }

    public void setOrderIncome(String orderIncome) {
        this.orderIncome = orderIncome;
    }

    public void setSettleIncome(String settleIncome) {
        this.settleIncome = settleIncome;
    }
}
