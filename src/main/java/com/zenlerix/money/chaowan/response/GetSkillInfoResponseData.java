/*
 * Holds a list of GetSkillInfoBean, resolved from this package since it is not imported.
 */
package com.zenlerix.money.chaowan.response;

import java.util.List;

public class GetSkillInfoResponseData {
    private List<GetSkillInfoBean> list;

    public List<GetSkillInfoBean> getList() {
        return list;
    }

    public void setList(List<GetSkillInfoBean> list) {
        this.list = list;
    }
}
