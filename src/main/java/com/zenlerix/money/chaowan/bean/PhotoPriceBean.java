/*
 * One price option for a paid photo: id, label and price, as strings.
 */
package com.zenlerix.money.chaowan.bean;

public class PhotoPriceBean {
    private String id;
    private String priceName;
    private String currentPrice;

    public String getId() {
        return id;
    }

    public String getPriceName() {
        return priceName;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }
}
