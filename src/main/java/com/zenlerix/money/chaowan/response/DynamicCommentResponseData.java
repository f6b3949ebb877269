/*
 * Has the same single field as DynamicCommentListResponseData, a dynamicCommentList of
 * DynamicCommentListBean, yet the two are unrelated classes that cannot be assigned to each other.
 */
package com.zenlerix.money.chaowan.response;

import com.zenlerix.money.chaowan.bean.DynamicCommentListBean;

import java.util.List;

public class DynamicCommentResponseData {
    private List<DynamicCommentListBean> dynamicCommentList;

    public List<DynamicCommentListBean> getDynamicCommentList() {
        return dynamicCommentList;
    }

    public void setDynamicCommentList(List<DynamicCommentListBean> dynamicCommentList) {
        this.dynamicCommentList = dynamicCommentList;
    }
}
