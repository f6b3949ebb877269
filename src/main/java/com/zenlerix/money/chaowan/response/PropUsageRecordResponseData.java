/*
 * Holds prop usage records as a PropUsageRecordBean list; getList returns the stored reference, or
 * null if unset.
 */
package com.zenlerix.money.chaowan.response;

import java.util.List;

//道具使用记录数据
public class PropUsageRecordResponseData {

    private List<PropUsageRecordBean> list;

    public List<PropUsageRecordBean> getList() {
        return list;
    }

    public void setList(List<PropUsageRecordBean> list) {
        this.list = list;
    }

}
