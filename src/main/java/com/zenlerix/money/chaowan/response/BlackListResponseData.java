/*
 * Wraps the list of BlackListBean entries. The getter returns the stored list itself, or null when
 * the list was never set.
 */
package com.zenlerix.money.chaowan.response;

import com.zenlerix.money.chaowan.bean.BlackListBean;

import java.util.List;

public class BlackListResponseData {
    private List<BlackListBean> myBlackList;

    public List<BlackListBean> getMyBlackList() {
        return myBlackList;
    }

    public void setMyBlackList(List<BlackListBean> myBlackList) {
        this.myBlackList = myBlackList;
    }

}
