/*
 * One user on the current user's blacklist: id, nickname, avatar, age, sex and vip flag,
 * all as strings.
 */
package com.zenlerix.money.chaowan.bean;

public class BlackListBean {
    private String userId;
    private String nickName;
    private String avatarPath;
    private String age;
    private String sex;
    private String vip;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public String getAge() {
        return age;
    }

    public String getSex() {
        return sex;
    }

    public String getVip() {
        return vip;
    }
}
