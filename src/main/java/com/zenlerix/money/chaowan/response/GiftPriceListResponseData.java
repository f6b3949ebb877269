/*
 * Holds GiftPriceListBean entries; setList keeps the given list reference uncopied, and getList
 * returns null before any set.
 */
package com.zenlerix.money.chaowan.response;

import com.zenlerix.money.chaowan.bean.GiftPriceListBean;

import java.util.List;

public class GiftPriceListResponseData {
    private List<GiftPriceListBean> list;

    public List<GiftPriceListBean> getList() {
        return list;
    }

    public void setList(List<GiftPriceListBean> list) {
        this.list = list;
    }
}
