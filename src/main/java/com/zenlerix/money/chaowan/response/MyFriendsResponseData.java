/*
 * Holds MyFriendBean entries; setList keeps the given reference uncopied, and getList returns null
 * before that.
 */
package com.zenlerix.money.chaowan.response;

import com.zenlerix.money.chaowan.bean.MyFriendBean;

import java.util.List;

public class MyFriendsResponseData {
    private List<MyFriendBean> list;

    public List<MyFriendBean> getList() {
        return list;
    }

    public void setList(List<MyFriendBean> list) {
        this.list = list;
    }
}
