/*
 * One recommended player (推荐达人) parsed from a moment row's "fashion" JSON array: who they
 * are, where, and the skill and coin price they offer; the strip binds it and opens their page
 * or the order screen with its userId / skId.
 */
package com.zenlerix.money.chaowan.bean;

/**
 * 推荐达人
 */
public class FashionBean {
    //用户id
    private String userId;
    //昵称
    private String nickName;
    //头像
    private String headPic;
    //性别 M-男 F-女
    private String sex;
    //年龄
    private String age;
    //生日
    private String birthday;
    //真人认证 1-是
    private String realPersonAuth;
    //城市
    private String city;
    //距离
    private String distance;
    //距离(展示用)
    private String distanceShow;
    //技能id
    private String skId;
    //技能id列表
    private String skillIds;
    //技能类型
    private String skillType;
    //单价(币)
    private String amount;
    //服务时长
    private String serverTime;
    //语音地址
    private String voice;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setRealPersonAuth(String realPersonAuth) {
        this.realPersonAuth = realPersonAuth;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setDistanceShow(String distanceShow) {
        this.distanceShow = distanceShow;
    }

    public String getSkId() {
        return skId;
    }

    public void setSkId(String skId) {
        this.skId = skId;
    }

    public void setSkillIds(String skillIds) {
        this.skillIds = skillIds;
    }

    public String getSkillType() {
        return skillType;
    }

    public void setSkillType(String skillType) {
        this.skillType = skillType;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }
}
