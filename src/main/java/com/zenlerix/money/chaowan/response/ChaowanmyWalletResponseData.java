/*
 * Holds wallet figures as four independent strings. Nothing here converts them to numbers or
 * checks that they agree with each other.
 */
package com.zenlerix.money.chaowan.response;

public class ChaowanmyWalletResponseData {

    /**
     * The amounts are text. Arithmetic on them needs parsing by the caller, paired with currency
     * for display, and a null check, since unset fields are null.
     */
    private String amount;//余额
    private String currency;//单位
    private String stayIncome;//待收入
    private String stayPay;//冻结

    public String getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getStayIncome() {
        return stayIncome;
    }

    public String getStayPay() {
        return stayPay;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setStayIncome(String stayIncome) {
        this.stayIncome = stayIncome;
    }

    public void setStayPay(String stayPay) {
        this.stayPay = stayPay;
    }
}
