/*
 * One skill type: its id and name, as strings; on the publish-skill page also its sub skills and
 * the labels a player may choose for it.
 */
package com.zenlerix.money.chaowan.response;

import java.util.List;

public class SkillTypeListBean {
    private String id;
    private String name;
    private List<SubsetSkillListBean> subsetSkillList;
    private List<LabelListBean> labelList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SubsetSkillListBean> getSubsetSkillList() {
        return subsetSkillList;
    }

    public List<LabelListBean> getLabelList() {
        return labelList;
    }
}
