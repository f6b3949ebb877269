/*
 * Holds popularity entries as a PopularityListBean list; getList hands back the same reference
 * setList stored, or null if never set.
 */
package com.zenlerix.money.chaowan.response;

import com.zenlerix.money.chaowan.bean.PopularityListBean;

import java.util.List;

//人气列表回复内容
public class PopularityListResponseData {

    private List<PopularityListBean> list;

    public List<PopularityListBean> getList() {
        return list;
    }

    public void setList(List<PopularityListBean> list) {
        this.list = list;
    }

}
