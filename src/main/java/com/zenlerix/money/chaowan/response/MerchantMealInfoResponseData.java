/*
 * Combines one Merchant object with a list of MerchantMealListBean entries; both are stored and
 * returned by reference, without copying or checks.
 */
package com.zenlerix.money.chaowan.response;

import java.util.List;

public class MerchantMealInfoResponseData {
    private Merchant merchant;
    /**
     * Null until setMerchantMealList runs, independently of whether merchant is set.
     */
    private List<MerchantMealListBean> merchantMealList;

    public Merchant getMerchant() {
        return merchant;
    }

    public void setMerchant(Merchant merchant) {
        this.merchant = merchant;
    }

    public List<MerchantMealListBean> getMerchantMealList() {
        return merchantMealList;
    }

    public void setMerchantMealList(List<MerchantMealListBean> merchantMealList) {
        this.merchantMealList = merchantMealList;
    }
}
