/*
 * Holds the WalletDetaiBean entries; the list passed to setList is the one getList returns.
 */
package com.zenlerix.money.chaowan.response;

import java.util.List;

public class WalletDetaiResponseData {

    private List<WalletDetaiBean> list;

    public List<WalletDetaiBean> getList() {
        return list;
    }

    public void setList(List<WalletDetaiBean> list) {
        this.list = list;
    }

}
