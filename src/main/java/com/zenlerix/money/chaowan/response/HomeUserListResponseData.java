/*
 * Holds HomeUserListBean entries by reference, uncopied; getList returns null until setList is
 * called.
 */
package com.zenlerix.money.chaowan.response;

import java.util.List;

public class HomeUserListResponseData {
    private List<HomeUserListBean> list;

    public List<HomeUserListBean> getList() {
        return list;
    }

    public void setList(List<HomeUserListBean> list) {
        this.list = list;
    }
}
