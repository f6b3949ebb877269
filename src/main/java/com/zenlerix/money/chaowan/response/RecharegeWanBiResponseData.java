/*
 * Holds the recharge options as a RecharegeWanBiBean list named currencyList; getCurrencyList
 * returns that same reference, or null if unset.
 */
package com.zenlerix.money.chaowan.response;

import java.util.List;

/*
充值
 */
public class RecharegeWanBiResponseData {
    //充值链表
    private List<RecharegeWanBiBean> currencyList;

    public List<RecharegeWanBiBean> getCurrencyList() {
        return currencyList;
    }

    public void setCurrencyList(List<RecharegeWanBiBean> currencyList) {
        this.currencyList = currencyList;
    }

}
