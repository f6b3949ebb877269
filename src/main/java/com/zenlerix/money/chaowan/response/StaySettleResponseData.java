/*
 * Holds pending settlement entries as a StaySettleBean list; getList returns the stored reference,
 * or null if unset.
 */
package com.zenlerix.money.chaowan.response;

import java.util.List;

//待结算回复内容
public class StaySettleResponseData {

    private List<StaySettleBean> list;

    public List<StaySettleBean> getList() {
        return list;
    }

    public void setList(List<StaySettleBean> list) {
        this.list = list;
    }

}
