/*
 * One VIP price option: id, name, current price and original price, all as strings.
 */
package com.zenlerix.money.chaowan.response;

public class PriceBean {
    //套餐id
    private String id;
    //套餐名称
    private String priceName;
    //现价
    private String currentPrice;
    //原价
    private String originalPrice;

    public String getId() {
        return id;
    }

    public String getPriceName() {
        return priceName;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }
}
