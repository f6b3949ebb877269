/*
 * One VIP option offered with an order: id, label and price as strings, plus a local check
 * flag for the selected row.
 */
package com.zenlerix.money.chaowan.bean;

public class VipBean {
    private String id;
    private String priceName;
    private String currentPrice;
    private boolean check;

    public String getId() {
        return id;
    }

    public String getPriceName() {
        return priceName;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
