/*
 * The skill shown on the order page: owner avatar, skill type and sub skill, labels (comma
 * separated), remark, amount, service hours and the order type, all as strings.
 */
package com.zenlerix.money.chaowan.response;

public class SkillInfo {
    //头像
    private String headPic;
    //技能类型
    private String skillType;
    //子技能
    private String subsetSkill;
    //标签,逗号分隔
    private String lable;
    //介绍
    private String remark;
    //单价(币)
    private String amount;
    //服务时长(小时)
    private String serverTime;
    //订单类型
    private String type;

    public String getHeadPic() {
        return headPic;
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

    public String getAmount() {
        return amount;
    }

    public String getServerTime() {
        return serverTime;
    }

    public String getType() {
        return type;
    }
}
