/*
 * The publisher of a party: id, avatar, nickname, sex, age, vip flag, height and body
 * weight, all as strings.
 */
package com.zenlerix.money.chaowan.bean;

public class PublisherInfo {
    private String id;
    private String avatarPath;
    private String nickName;
    private String sex;
    private String age;
    private String vip;
    private String height;
    private String bodyWeight;

    public String getId() {
        return id;
    }

    public String getAvatarPath() {
        return avatarPath;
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

    public String getVip() {
        return vip;
    }

    public String getHeight() {
        return height;
    }

    public String getBodyWeight() {
        return bodyWeight;
    }
}
