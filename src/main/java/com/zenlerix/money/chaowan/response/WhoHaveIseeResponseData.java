/*
 * Holds a list of WoHasSeeMeBean entries, stored and returned by reference without copying, and
 * null until set.
 */
package com.zenlerix.money.chaowan.response;

import com.zenlerix.money.chaowan.bean.WoHasSeeMeBean;

import java.util.List;

public class WhoHaveIseeResponseData {
    private List<WoHasSeeMeBean> list;

    public List<WoHasSeeMeBean> getList() {
        return list;
    }

    public void setList(List<WoHasSeeMeBean> list) {
        this.list = list;
    }
}
