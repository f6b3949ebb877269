/*
 * Holds IncomeDetailsListBean entries; setList stores the given list reference without copying,
 * and getList returns null before that.
 */
package com.zenlerix.money.chaowan.response;

import com.zenlerix.money.chaowan.bean.IncomeDetailsListBean;

import java.util.List;

public class IncomeDetailsListResponseData {
    private List<IncomeDetailsListBean> list;

    public List<IncomeDetailsListBean> getList() {
        return list;
    }

    public void setList(List<IncomeDetailsListBean> list) {
        this.list = list;
    }
}
