/*
 * Holds the list of GiftParameterListBean gifts alongside a separate totalAmount string, the user's
 * balance.
 */
package com.zenlerix.money.chaowan.response;

import java.util.List;

public class GiftParameterListResponseData {
    private List<GiftParameterListBean> giftList;
    private String totalAmount;

    public List<GiftParameterListBean> getGiftList() {
        return giftList;
    }

    public void setGiftList(List<GiftParameterListBean> giftList) {
        this.giftList = giftList;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }
}
