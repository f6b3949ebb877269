/*
 * Holds one list of RenQiBangBean entries. The getter returns the stored list, or null when it is
 * unset.
 */
package com.zenlerix.money.chaowan.response;

import com.zenlerix.money.chaowan.bean.RenQiBangBean;

import java.util.List;

public class TopPopularityResponseData {
    private List<RenQiBangBean> list;

    public List<RenQiBangBean> getList() {
        return list;
    }

    public void setList(List<RenQiBangBean> list) {
        this.list = list;
    }
}
