/*
 * Holds InviteRecordBean entries by reference, uncopied; getList returns null until setList is
 * called.
 */
package com.zenlerix.money.chaowan.response;

import com.zenlerix.money.chaowan.bean.InviteRecordBean;

import java.util.List;

public class InviteRecordResponseData {
    private List<InviteRecordBean> list;

    public List<InviteRecordBean> getList() {
        return list;
    }

    public void setList(List<InviteRecordBean> list) {
        this.list = list;
    }
}
