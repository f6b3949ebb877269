/*
 * Holds MainUserListBean entries, stored by reference without copying.
 */
package com.zenlerix.money.chaowan.response;

import com.zenlerix.money.chaowan.bean.MainUserListBean;

import java.util.List;

public class MainUserListResponseData {
    /**
     * Has no access modifier, so classes in this package can read or replace it directly,
     * bypassing the accessors.
     */
    List<MainUserListBean> list;

    public List<MainUserListBean> getList() {
        return list;
    }

    public void setList(List<MainUserListBean> list) {
        this.list = list;
    }
}
