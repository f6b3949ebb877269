/*
 * Holds just the NearbyPartyBean list, the same element type PartyListResponseData uses but
 * without an auth flag; the list starts null and is returned uncopied.
 */
package com.zenlerix.money.chaowan.response;

import com.zenlerix.money.chaowan.bean.NearbyPartyBean;

import java.util.List;

public class PartySearchResponseData {
    /**
     * 返回的聚会列表
     */
    private List<NearbyPartyBean> list;

    /**
     * 获取返回的聚会列表
     *
     * @return
     */
    public List<NearbyPartyBean> getList() {
        return list;
    }

    /**
     * 设置返回的聚会列表
     *
     * @param list
     */
    public void setList(List<NearbyPartyBean> list) {
        this.list = list;
    }
}
