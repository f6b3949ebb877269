/*
 * Carries the parameters for the skill publishing page: commission and discount, each as a value
 * plus a matching id, an isUrgent flag, and two lists holding examples and skill types. Every
 * single value is a String, so callers must parse or compare the text themselves, and each field
 * is null until its setter runs.
 */
package com.zenlerix.money.chaowan.response;

import java.util.List;

//发布技能页面参数内容
public class PublishParameterResponseData {
    //佣金
    private String commission;
    //佣金id
    private String commissionId;
    //折扣
    private String discount;
    //折扣id
    private String discountId;
    //是否开启急速技能
    private String isUrgent;
    //示例列表
    private List<ExamplesListBean> examplesList;
    //技能类型
    private List<SkillTypeListBean> skillTypeList;

    /**
     * Returns the urgent flag as raw text; no boolean conversion happens here, so callers decide
     * how to read it.
     */
    public String getIsUrgent() {
        return isUrgent;
    }

    public void setIsUrgent(String isUrgent) {
        this.isUrgent = isUrgent;
    }

    public String getCommissionId() {
        return commissionId;
    }

    public String getDiscountId() {
        return discountId;
    }

    public void setCommissionId(String commissionId) {
        this.commissionId = commissionId;
    }

    public void setDiscountId(String discountId) {
        this.discountId = discountId;
    }

    /**
     * Returns the stored list reference itself, so changes a caller makes to it show up here; null
     * if never set.
     */
    public List<ExamplesListBean> getExamplesList() {
        return examplesList;
    }

    public void setExamplesList(List<ExamplesListBean> examplesList) {
        this.examplesList = examplesList;
    }

    public List<SkillTypeListBean> getSkillTypeList() {
        return skillTypeList;
    }

    public void setSkillTypeList(List<SkillTypeListBean> skillTypeList) {
        this.skillTypeList = skillTypeList;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }
}
