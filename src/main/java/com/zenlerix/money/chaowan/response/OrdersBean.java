/*
 * One order of the user's order list: order number and status, the other party (user id, avatar,
 * nickname), the skill (type, sub skill, amount, service hours), scene type ("1" online, "2"
 * offline) and address, the time shown and the begin and end time, the user's side ("1" placer,
 * "2" taker), and the night, complaint, revoke, evaluation and help-user values, all as strings.
 * The row's view type comes from the payload's itemType as is: 111 waiting, 222 accepted, 333
 * started, 444 exception (status "7" or "8"), 555 finished, 666 refunding. Serializable because a
 * whole order is handed to the unseal screen as an Intent extra.
 */
package com.zenlerix.money.chaowan.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class OrdersBean implements MultiItemEntity, Serializable {
    //条目类型 111-待接单 222-已接单 333-已开始 444-异常 555-已完成 666-退款中
    private int itemType;
    //订单编号
    private String orderNo;
    //订单状态 7-异常·投诉中 8-异常·一键求助
    private String orderStatus;
    //对方用户id
    private String userId;
    //头像
    private String headPic;
    //昵称
    private String nickName;
    //技能类型
    private String skillType;
    //子技能
    private String subsetSkill;
    //单价(币)
    private String amount;
    //服务时长(小时)
    private String serverTime;
    //1-线上场景 2-线下场景
    private String type;
    //地址
    private String address;
    //接单时间(展示用)
    private String timeShow;
    //开始时间
    private String beginTime;
    //结束时间
    private String endTime;
    //1-下单方 2-接单方
    private String userType;
    //0-不是夜间订单 1-是夜间订单
    private String isNight;
    //0-可以申诉 1-不可以申诉
    private String isComplaint;
    //0-可以撤销投诉 1-不可以撤销投诉
    private String isRevoke;
    //评价数
    private String evaluateCount;
    //协助的用户id
    private String helpUser;

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getUserId() {
        return userId;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSkillType() {
        return skillType;
    }

    public String getSubsetSkill() {
        return subsetSkill;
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

    public String getAddress() {
        return address;
    }

    public String getTimeShow() {
        return timeShow;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getUserType() {
        return userType;
    }

    public String getIsNight() {
        return isNight;
    }

    public String getIsComplaint() {
        return isComplaint;
    }

    public String getIsRevoke() {
        return isRevoke;
    }

    public String getEvaluateCount() {
        return evaluateCount;
    }

    public String getHelpUser() {
        return helpUser;
    }
}
