/*
 * Holds a list of NearbyPartyBean entries, stored and returned by reference without copying.
 */
package com.zenlerix.money.chaowan.response;

import com.zenlerix.money.chaowan.bean.NearbyPartyBean;

import java.util.List;

public class GetPushPartyResponseData {
    private List<NearbyPartyBean> list;

    public List<NearbyPartyBean> getList() {
        return list;
    }

    public void setList(List<NearbyPartyBean> list) {
        this.list = list;
    }
}
