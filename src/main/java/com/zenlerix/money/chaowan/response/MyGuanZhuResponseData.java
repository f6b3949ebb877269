/*
 * Holds a single list of MyGuanZhuBean items, which is set and read as one reference with no
 * copying and no null checks.
 */
package com.zenlerix.money.chaowan.response;

import com.zenlerix.money.chaowan.bean.MyGuanZhuBean;

import java.util.List;

public class MyGuanZhuResponseData {

    private List<MyGuanZhuBean> list;

    public List<MyGuanZhuBean> getList() {
        return list;
    }

    public void setList(List<MyGuanZhuBean> list) {
        this.list = list;
    }

}
