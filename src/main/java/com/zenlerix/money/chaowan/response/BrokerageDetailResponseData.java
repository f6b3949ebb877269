/*
 * Holds one list of BrokerageDetailBean entries. The getter hands back the stored list, or null
 * when the list is unset.
 */
package com.zenlerix.money.chaowan.response;

import java.util.List;

public class BrokerageDetailResponseData {
    private List<BrokerageDetailBean> list;

    public List<BrokerageDetailBean> getList() {
        return list;
    }

    public void setList(List<BrokerageDetailBean> list) {
        this.list = list;
    }
}
