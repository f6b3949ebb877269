/*
 * Holds MyBlacklistBean entries by reference, uncopied; getList returns null until setList is
 * called.
 */
package com.zenlerix.money.chaowan.response;

import java.util.List;

public class MyBlacklistResponseData {
    private List<MyBlacklistBean> list;

    public List<MyBlacklistBean> getList() {
        return list;
    }

    public void setList(List<MyBlacklistBean> list) {
        this.list = list;
    }
}
