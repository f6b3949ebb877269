/*
 * Holds one paired user's summary as fourteen string fields. Each field is set and read through
 * its own setter and getter, with no checks or conversion. Values such as age, amount, serverTime
 * and the skill fields stay text, so parsing them is left to the caller. Every field starts null
 * from the no-argument constructor and stays null until its setter runs.
 */
package com.zenlerix.money.chaowan.response;

public class UserOnlinePairResponseData {

    private String age;
    /**
     * Kept as a string, so this class applies no rounding, scale or currency handling.
     */
    private String amount;
    private String distanceShow;
    private String headPic;
    /**
     * isVip and realPersonAuth are flags stored as strings, so checks must compare text rather
     * than booleans.
     */
    private String isVip;
    private String lable;
    private String nickName;
    private String realPersonAuth;
    /**
     * Kept as text; no parsing, time zone or format is applied here.
     */
    private String serverTime;
    private String sex;
    /**
     * A single string rather than a list; any splitting into separate ids happens in the caller,
     * not here.
     */
    private String skillIds;
    private String skillType;
    private String topSkill;
    private String userId;

    public UserOnlinePairResponseData() {
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDistanceShow() {
        return distanceShow;
    }

    public void setDistanceShow(String distanceShow) {
        this.distanceShow = distanceShow;
    }

    public String getIsVip() {
        return isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public String getLable() {
        return lable;
    }

    public void setLable(String lable) {
        this.lable = lable;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRealPersonAuth() {
        return realPersonAuth;
    }

    public void setRealPersonAuth(String realPersonAuth) {
        this.realPersonAuth = realPersonAuth;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public String getSkillIds() {
        return skillIds;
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

    public String getTopSkill() {
        return topSkill;
    }

    public void setTopSkill(String topSkill) {
        this.topSkill = topSkill;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
