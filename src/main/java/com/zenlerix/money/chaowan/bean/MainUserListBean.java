/*
 * One user of the home (nearby people) list: id, avatar, nickname, sex, age, vip flag, city,
 * distance type, login position, ready distance text (jl), auth and newcomer flags, online
 * text, charm rank and like count, all as strings.
 */
package com.zenlerix.money.chaowan.bean;

public class MainUserListBean {
    private String userId;
    private String headPic;
    private String nickName;
    private String sex;
    private String age;
    private String vip;
    private String city;
    private String distanceType;
    private String loginPointX;
    private String loginPointY;
    private String jl;
    private String isAuth;
    private String newcomer;
    private String online;
    private String miyuValueRank;
    private String likeCount;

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

    public String getVip() {
        return vip;
    }

    public String getCity() {
        return city;
    }

    public String getDistanceType() {
        return distanceType;
    }

    public String getLoginPointX() {
        return loginPointX;
    }

    public String getLoginPointY() {
        return loginPointY;
    }

    public String getJl() {
        return jl;
    }

    public String getIsAuth() {
        return isAuth;
    }

    public String getNewcomer() {
        return newcomer;
    }

    public String getOnline() {
        return online;
    }

    public String getMiyuValueRank() {
        return miyuValueRank;
    }

    public String getLikeCount() {
        return likeCount;
    }
}
