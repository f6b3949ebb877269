/*
 * One visitor record (who has seen me / whom I have seen): id, avatar, nickname, sex, age,
 * height, vip flag, visit time and distance text, all as strings.
 */
package com.zenlerix.money.chaowan.bean;

public class WoHasSeeMeBean {
    private String userId;
    private String headPic;
    private String nickName;
    private String sex;
    private String age;
    private String height;
    private String vip;
    private String viewTime;
    private String distance;

    public String getUserId() {
        return userId;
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

    public String getHeight() {
        return height;
    }

    public String getVip() {
        return vip;
    }

    public String getViewTime() {
        return viewTime;
    }

    public String getDistance() {
        return distance;
    }
}
