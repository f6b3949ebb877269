/*
 * Pairs an evaluation count with a list of EvaluateListBean entries.
 */
package com.zenlerix.money.chaowan.response;

import com.zenlerix.money.chaowan.bean.EvaluateListBean;

import java.util.List;

public class EvaluateListResponseData {
    /**
     * Kept as a String and never compared with list.size(), so the two are independent; parse it
     * before any arithmetic.
     */
    private String evaluateCount;
    private List<EvaluateListBean> list;

    public String getEvaluateCount() {
        return evaluateCount;
    }

    public void setEvaluateCount(String evaluateCount) {
        this.evaluateCount = evaluateCount;
    }

    public List<EvaluateListBean> getList() {
        return list;
    }

    public void setList(List<EvaluateListBean> list) {
        this.list = list;
    }
}
