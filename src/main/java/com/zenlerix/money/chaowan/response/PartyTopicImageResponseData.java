/*
 * Holds a list of PartyTopicImageBean entries; it starts null, setList stores the caller's list by
 * reference, and getList returns that same list.
 */
package com.zenlerix.money.chaowan.response;

import com.zenlerix.money.chaowan.bean.PartyTopicImageBean;

import java.util.List;

/**
 * <p>返回聚会对象
 */
public class PartyTopicImageResponseData {
    /**
     * 聚会图片列表
     */
    private List<PartyTopicImageBean> list;

    /**
     * 获取聚会图片列表
     *
     * @return
     */
    public List<PartyTopicImageBean> getList() {
        return list;
    }

    /**
     * 设置聚会图片列表
     *
     * @param list
     */
    public void setList(List<PartyTopicImageBean> list) {
        this.list = list;
    }
}
