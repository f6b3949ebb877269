/*
 * One skill shown on a user's home page: skill id, skill type and sub skill, labels (comma
 * separated), remark, repeat time ("每天" or weekdays), begin and end time, amount, service hours
 * and discount name, all as strings.
 */
package com.zenlerix.money.chaowan.response;

public class SkillList {
    //技能id
    private String skId;
    //技能类型
    private String skillType;
    //子技能
    private String subsetSkill;
    //标签,逗号分隔
    private String lable;
    //介绍
    private String remark;
    //接单时间 每天 或 周一,周二...
    private String repeatTime;
    //开始时间
    private String beginTime;
    //结束时间
    private String endTime;
    //单价(币)
    private String amount;
    //服务时长(小时)
    private String serviceTime;
    //折扣名称
    private String priceName;

    public String getSkId() {
        return skId;
    }

    public String getSkillType() {
        return skillType;
    }

    public String getSubsetSkill() {
        return subsetSkill;
    }

    public String getLable() {
        return lable;
    }

    public String getRemark() {
        return remark;
    }

    public String getRepeatTime() {
        return repeatTime;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getAmount() {
        return amount;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public String getPriceName() {
        return priceName;
    }
}
