/*
 * LiveEventBus event carrying a MainUserListBean list in a public field, reachable directly as
 * well as through its getter and setter.
 */
package com.zenlerix.money.chaowan.bean;

import com.jeremyliao.liveeventbus.core.LiveEvent;

import java.util.List;

public class DemoEvent implements LiveEvent {
    public List<MainUserListBean> list;

    public List<MainUserListBean> getList() {
        return list;
    }

    public void setList(List<MainUserListBean> list) {
        this.list = list;
    }
}
