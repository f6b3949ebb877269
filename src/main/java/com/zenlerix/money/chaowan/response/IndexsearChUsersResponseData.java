/*
 * Holds IndexsearChUsersBean entries; the list is stored by reference, uncopied, and is null until
 * setList runs.
 */
package com.zenlerix.money.chaowan.response;

import com.zenlerix.money.chaowan.bean.IndexsearChUsersBean;

import java.util.List;

public class IndexsearChUsersResponseData {
    private List<IndexsearChUsersBean> list;

    public List<IndexsearChUsersBean> getList() {
        return list;
    }

    public void setList(List<IndexsearChUsersBean> list) {
        this.list = list;
    }
}
