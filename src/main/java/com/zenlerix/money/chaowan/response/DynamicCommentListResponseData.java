/*
 * Carries a list of DynamicCommentListBean entries for a comment list payload.
 */
package com.zenlerix.money.chaowan.response;

import com.zenlerix.money.chaowan.bean.DynamicCommentListBean;

import java.util.List;

public class DynamicCommentListResponseData {
    /**
     * The list is stored and returned as the same reference with no copy, so changes made through
     * the getter show up here; null until set.
     */
    private List<DynamicCommentListBean> dynamicCommentList;

    public List<DynamicCommentListBean> getDynamicCommentList() {
        return dynamicCommentList;
    }

    public void setDynamicCommentList(List<DynamicCommentListBean> dynamicCommentList) {
        this.dynamicCommentList = dynamicCommentList;
    }
}
