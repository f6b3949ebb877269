/*
 * One player entry of the talent lists: user id, the skill shown (skId), avatar, nickname, sex ("M"/"F"), age, real-person
 * flag, skill type with its amount and service hours, the distance text and the voice intro url,
 * all as strings.
 */
package com.zenlerix.money.chaowan.response;

public class FashionPlayBean {
    private String userId;
    //技能id
    private String skId;
    //头像
    private String headPic;
    //昵称
    private String nickName;
    //性别 M-男 F-女
    private String sex;
    //年龄
    private String age;
    //真人认证 1-已认证
    private String realPersonAuth;
    //技能类型
    private String skillType;
    //价格(币)
    private String amount;
    //服务时长(小时)
    private String serverTime;
    //距离显示内容
    private String distanceShow;
    //语音介绍
    private String voice;

    public String getUserId() {
        return userId;
    }

    public String getSkId() {
        return skId;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getRealPersonAuth() {
        return realPersonAuth;
    }

    public String getSkillType() {
        return skillType;
    }

    public String getAmount() {
        return amount;
    }

    public String getServerTime() {
        return serverTime;
    }

    public String getDistanceShow() {
        return distanceShow;
    }

    public String getVoice() {
        return voice;
    }
}
