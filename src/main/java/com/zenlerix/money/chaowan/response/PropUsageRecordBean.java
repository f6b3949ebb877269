/*
 * One prop usage record: card type ("1", "2" or "3"), the skill it was used on and the time text,
 * as strings.
 */
package com.zenlerix.money.chaowan.response;

public class PropUsageRecordBean {
    //道具卡类型
    private String type;
    //技能类型
    private String skillType;
    //使用时间显示内容
    private String createTimeShow;

    public String getType() {
        return type;
    }

    public String getSkillType() {
        return skillType;
    }

    public String getCreateTimeShow() {
        return createTimeShow;
    }
}
