/*
 * Holds MyFollowOrFansBean entries; the field is package-visible, so this package can also reach
 * it without the accessors.
 */
package com.zenlerix.money.chaowan.response;

import java.util.List;

public class MyFollowOrFansResponseData {
    List<MyFollowOrFansBean> list;

    public List<MyFollowOrFansBean> getList() {
        return list;
    }

    public void setList(List<MyFollowOrFansBean> list) {
        this.list = list;
    }
}
