/*
 * Holds one list of PriceBean entries, the VIP prices. The getter returns the stored list, or null
 * when it is unset.
 */
package com.zenlerix.money.chaowan.response;

import java.util.List;

public class VipPriceResponseData {
    private List<PriceBean> price;

    public List<PriceBean> getPrice() {
        return price;
    }

    public void setPrice(List<PriceBean> price) {
        this.price = price;
    }
}
