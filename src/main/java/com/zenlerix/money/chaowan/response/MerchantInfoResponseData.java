/*
 * Holds one list of MerchantListBean entries. The getter returns the stored list, or null when it
 * is unset.
 */
package com.zenlerix.money.chaowan.response;

import java.util.List;

public class MerchantInfoResponseData {
    private List<MerchantListBean> merchantList;

    public List<MerchantListBean> getMerchantList() {
        return merchantList;
    }

    public void setMerchantList(List<MerchantListBean> merchantList) {
        this.merchantList = merchantList;
    }
}
