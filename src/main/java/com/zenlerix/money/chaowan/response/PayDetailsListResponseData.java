/*
 * Holds pay-details entries as a PayDetailsListBean list; getList returns the stored reference
 * itself, or null if never set.
 */
package com.zenlerix.money.chaowan.response;

import com.zenlerix.money.chaowan.bean.PayDetailsListBean;

import java.util.List;

//支付项列表
public class PayDetailsListResponseData {

    //明细列表
    private List<PayDetailsListBean> list;

    public List<PayDetailsListBean> getList() {
        return list;
    }

    public void setList(List<PayDetailsListBean> list) {
        this.list = list;
    }

}
