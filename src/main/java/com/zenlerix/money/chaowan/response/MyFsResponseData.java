/*
 * Holds MyFensBean entries by reference, uncopied; getList returns null until setList is called.
 */
package com.zenlerix.money.chaowan.response;

import com.zenlerix.money.chaowan.bean.MyFensBean;

import java.util.List;

public class MyFsResponseData {
    private List<MyFensBean> list;

    public List<MyFensBean> getList() {
        return list;
    }

    public void setList(List<MyFensBean> list) {
        this.list = list;
    }
}
