/*
 * One published skill of the user: skill id, skill type and sub skill, labels (comma separated),
 * remark, repeat time, amount, service hours, the on/off type, the review reason and the status,
 * all as strings, plus a local check flag. The status doubles as the row's view type in the
 * skill-management list ("3" marks the local add-skill row). Serializable because it is handed to
 * the publish screen as an Intent extra.
 */
package com.zenlerix.money.chaowan.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class GetSkillInfoBean implements MultiItemEntity, Serializable {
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
    //接单时段 HH:mm
    private String beginTime;
    private String endTime;
    //单价(币)
    private String amount;
    //服务时长(小时)
    private String serviceTime;
    //1-开启 2-关闭
    private String type;
    //驳回原因
    private String reason;
    //状态,即列表的条目类型 3-添加技能(本地)
    private String status;
    //是否选中(本地)
    private boolean check;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getReason() {
        return reason;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * The status number is the view type itself: "1", "2", "3" and "4" give 1, 2, 3 and 4.
     */
    @Override
    public int getItemType() {
        return Integer.parseInt(status);
    }
}
