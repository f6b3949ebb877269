/*
 * Holds one list of InterestBean entries. The getter returns the stored list, or null when it is
 * unset.
 */
package com.zenlerix.money.chaowan.response;

import java.util.List;

public class ListInterestResponseData {
    private List<InterestBean> list;

    public List<InterestBean> getList() {
        return list;
    }

    public void setList(List<InterestBean> list) {
        this.list = list;
    }
}
