/*
 * Holds selected talent entries as a SelectedTalentBean list; getList returns the stored
 * reference, or null if unset.
 */
package com.zenlerix.money.chaowan.response;

import java.util.List;

//已入选才华列表数据
public class SelectedTalentResponseData {


    private List<SelectedTalentBean> list;

    public List<SelectedTalentBean> getList() {
        return list;
    }

    public void setList(List<SelectedTalentBean> list) {
        this.list = list;
    }

}
