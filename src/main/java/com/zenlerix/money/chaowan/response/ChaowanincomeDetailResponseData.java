/*
 * Holds a list of ChaowanincomeDetailBean entries alongside a separate totalIncome string.
 */
package com.zenlerix.money.chaowan.response;

import com.zenlerix.money.chaowan.bean.ChaowanincomeDetailBean;

import java.util.List;

public class ChaowanincomeDetailResponseData {

    private List<ChaowanincomeDetailBean> list;
    /**
     * Stored as given, never computed from the list. It can therefore disagree with the sum of the
     * entries, and it is null when unset.
     */
    private String totalIncome;

    public List<ChaowanincomeDetailBean> getList() {
        return list;
    }

    public String getTotalIncome() {
        return totalIncome;
    }

    public void setList(List<ChaowanincomeDetailBean> list) {
        this.list = list;
    }

    public void setTotalIncome(String totalIncome) {
        this.totalIncome = totalIncome;
    }
}
