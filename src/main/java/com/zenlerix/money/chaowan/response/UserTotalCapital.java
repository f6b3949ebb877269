/*
 * The user's total and frozen amounts, as strings; callers parse them to compute the usable
 * balance.
 */
package com.zenlerix.money.chaowan.response;

public class UserTotalCapital {
    //总金额
    private String totalAmount;
    //冻结金额
    private String frozenAmount;

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getFrozenAmount() {
        return frozenAmount;
    }
}
