/*
 * Holds one list of ChaoWanWhoHaveIseeBean entries. The getter returns the stored list, or null
 * when it is unset.
 */
package com.zenlerix.money.chaowan.response;

import java.util.List;

public class ChaoWanWhoHaveIseeResponseData {

    private List<ChaoWanWhoHaveIseeBean> list;

    public List<ChaoWanWhoHaveIseeBean> getList() {
        return list;
    }

    public void setList(List<ChaoWanWhoHaveIseeBean> list) {
        this.list = list;
    }
}
