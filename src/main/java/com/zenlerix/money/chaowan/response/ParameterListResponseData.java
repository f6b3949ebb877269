/*
 * Holds only vipList, a list of ParameterListBean; it is null until set and is returned without
 * copying.
 */
package com.zenlerix.money.chaowan.response;

import java.util.List;

/**
 * Describe: 会员参数列表
 */

public class ParameterListResponseData {
    
    private List<ParameterListBean> vipList;

    public List<ParameterListBean> getVipList() {
        return vipList;
    }

    public void setVipList(List<ParameterListBean> vipList) {
        this.vipList = vipList;
    }
}
