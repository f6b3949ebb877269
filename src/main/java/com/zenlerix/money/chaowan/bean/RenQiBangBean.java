/*
 * Holds one entry of the popularity list as a plain mutable record: every field is a String with a
 * getter and setter, nothing is validated or converted, and every field stays null until a setter
 * or a deserializer fills it. equals and hashCode are not overridden, so two entries with the same
 * userId are still distinct objects.
 */
package com.zenlerix.money.chaowan.bean;

/**
 * 人气榜
 */

public class RenQiBangBean {

    /**
     * Distance arrives as ready text; nothing in this class computes it from loginPointX and
     * loginPointY or interprets distanceType.
     */
    private String distance;
    private String headPic;
    private String miyuValue;
    private String sex;
    private String nickName;
    private String userId;
    /**
     * rank and likeCount are text, so ordering or arithmetic needs parsing first; compared as
     * strings, "10" sorts before "9".
     */
    private String rank;
    private String likeCount;
    /**
     * age, height and birthday are stored separately, and age is never derived from birthday here,
     * so the two can disagree.
     */
    private String age;
    private String height;
    private String birthday;
    private String jl;
    private String loginPointX;
    private String loginPointY;
    private String distanceType;

    /**
     * Accessors are not grouped by field; each getter returns exactly what its setter last stored.
     */
    public String getDistanceType() {
        return distanceType;
    }

    public String getLoginPointX() {
        return loginPointX;
    }

    public String getLoginPointY() {
        return loginPointY;
    }

    public void setDistanceType(String distanceType) {
        this.distanceType = distanceType;
    }

    public void setLoginPointX(String loginPointX) {
        this.loginPointX = loginPointX;
    }

    public void setLoginPointY(String loginPointY) {
        this.loginPointY = loginPointY;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getAge() {
        return age;
    }

    public String getJl() {
        return jl;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setJl(String jl) {
        this.jl = jl;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getMiyuValue() {
        return miyuValue;
    }

    public void setMiyuValue(String miyuValue) {
        this.miyuValue = miyuValue;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
