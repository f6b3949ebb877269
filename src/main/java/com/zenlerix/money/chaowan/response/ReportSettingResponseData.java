/*
 * Holds report setting entries as a ReportSettingBean list; getList returns the stored reference,
 * or null if unset.
 */
package com.zenlerix.money.chaowan.response;

import java.util.List;

//举报设置列表数据
public class ReportSettingResponseData {

    private List<ReportSettingBean> list;

    public List<ReportSettingBean> getList() {
        return list;
    }

    public void setList(List<ReportSettingBean> list) {
        this.list = list;
    }

}
