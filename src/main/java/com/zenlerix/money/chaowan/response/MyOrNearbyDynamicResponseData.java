/*
 * Holds one list of DynamicBean entries. The getter returns the stored list, or null when it is
 * unset.
 */
package com.zenlerix.money.chaowan.response;

import java.util.List;

public class MyOrNearbyDynamicResponseData {
    private List<DynamicBean> list;

    public List<DynamicBean> getList() {
        return list;
    }

    public void setList(List<DynamicBean> list) {
        this.list = list;
    }
}
