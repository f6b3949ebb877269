/*
 * One recharge option: id, current and original prices, pay code and the hot flag ("1" when hot),
 * as strings.
 */
package com.zenlerix.money.chaowan.response;

public class RecharegeWanBiBean {
    private String id;
    //现价
    private String currentPrice;
    //原价
    private String originalPrice;
    private String payCode;
    //热门 1-是
    private String isHot;

    public String getId() {
        return id;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getPayCode() {
        return payCode;
    }

    public String getIsHot() {
        return isHot;
    }
}
