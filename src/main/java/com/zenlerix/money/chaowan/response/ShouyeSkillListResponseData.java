/*
 * Holds only the skill type list, the same SkillTypeListBean list type that
 * PublishParameterResponseData carries; getSkillTypeList returns null if it was never set.
 */
package com.zenlerix.money.chaowan.response;

import java.util.List;

//首页技能列表参数内容
public class ShouyeSkillListResponseData {

    //技能类型
    private List<SkillTypeListBean> skillTypeList;


    public List<SkillTypeListBean> getSkillTypeList() {
        return skillTypeList;
    }

    public void setSkillTypeList(List<SkillTypeListBean> skillTypeList) {
        this.skillTypeList = skillTypeList;
    }

}
