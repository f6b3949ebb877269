/*
 * Holds MyFollowOrFansBean entries in a private list, stored by reference and returned as given.
 */
package com.zenlerix.money.chaowan.response;

import java.util.List;

public class MyFollowOrFansesponseData {
    private List<MyFollowOrFansBean> list;

    public List<MyFollowOrFansBean> getList() {
        return list;
    }

    public void setList(List<MyFollowOrFansBean> list) {
        this.list = list;
    }
}
