/*
 * Holds myDynamicMsgList, a list of DongTaiXiaoXiListBean; the getter hands back the exact list
 * passed to the setter, or null before then.
 */
package com.zenlerix.money.chaowan.response;

import com.zenlerix.money.chaowan.bean.DongTaiXiaoXiListBean;

import java.util.List;

public class DynamicMsgResponseData {
    private List<DongTaiXiaoXiListBean> myDynamicMsgList;

    public List<DongTaiXiaoXiListBean> getMyDynamicMsgList() {
        return myDynamicMsgList;
    }

    public void setMyDynamicMsgList(List<DongTaiXiaoXiListBean> myDynamicMsgList) {
        this.myDynamicMsgList = myDynamicMsgList;
    }
}
