/*
 * Groups three parts of one payload: a single DynamicDetailBean plus two lists, one of
 * DynamicCommentListBean and one of DynamicLikeListBean. Each part is set and read on its own, so
 * any one of them may be null while the others are filled.
 */
package com.zenlerix.money.chaowan.response;

import com.zenlerix.money.chaowan.bean.DynamicCommentListBean;
import com.zenlerix.money.chaowan.bean.DynamicDetailBean;
import com.zenlerix.money.chaowan.bean.DynamicLikeListBean;

import java.util.List;

public class DynamicDetailResponseData {

    /**
     * Uses the same element type as the comment-list payloads, so their entries can be handled by
     * the same code.
     */
    private List<DynamicCommentListBean> dynamicCommentList;
    private DynamicDetailBean dynamicDetail;
    /**
     * Stored by reference like the comment list; null until setDynamicLikeList is called.
     */
    private List<DynamicLikeListBean> dynamicLikeList;

    public List<DynamicCommentListBean> getDynamicCommentList() {
        return dynamicCommentList;
    }

    public void setDynamicCommentList(List<DynamicCommentListBean> dynamicCommentList) {
        this.dynamicCommentList = dynamicCommentList;
    }

    public DynamicDetailBean getDynamicDetail() {
        return dynamicDetail;
    }

    public void setDynamicDetail(DynamicDetailBean dynamicDetail) {
        this.dynamicDetail = dynamicDetail;
    }

    public List<DynamicLikeListBean> getDynamicLikeList() {
        return dynamicLikeList;
    }

    public void setDynamicLikeList(List<DynamicLikeListBean> dynamicLikeList) {
        this.dynamicLikeList = dynamicLikeList;
    }
}
