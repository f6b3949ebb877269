/*
 * Holds one list of ChaowanbillDetailBean entries. The getter returns the stored list, or null
 * when it is unset.
 */
package com.zenlerix.money.chaowan.response;

import java.util.List;

public class ChaowanbillDetailResponseData {
    private List<ChaowanbillDetailBean> list;

    public List<ChaowanbillDetailBean> getList() {
        return list;
    }

    public void setList(List<ChaowanbillDetailBean> list) {
        this.list = list;
    }
}
