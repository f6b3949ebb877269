/*
 * One vip price option: id, name and the current and original prices, as strings.
 */
package com.zenlerix.money.chaowan.response;

public class ParameterListBean {
    private String id;
    //名称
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
