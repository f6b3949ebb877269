/*
 * Holds a list of MyInviteRecordBean entries alongside a separate count string, the number of
 * invites.
 */
package com.zenlerix.money.chaowan.response;

import com.zenlerix.money.chaowan.bean.MyInviteRecordBean;

import java.util.List;

public class MyInviteRecordResponseData {
    private List<MyInviteRecordBean> list;
    private String count;

    public List<MyInviteRecordBean> getList() {
        return list;
    }

    public void setList(List<MyInviteRecordBean> list) {
        this.list = list;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
