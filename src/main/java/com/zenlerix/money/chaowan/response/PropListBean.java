/*
 * One promotion prop on sale: id, name (e.g. 推荐卡), remark and the current and original prices, as
 * strings.
 */
package com.zenlerix.money.chaowan.response;

public class PropListBean {
    private String id;
    //名称
    private String priceName;
    //说明
    private String remark;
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

    public String getRemark() {
        return remark;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }
}
