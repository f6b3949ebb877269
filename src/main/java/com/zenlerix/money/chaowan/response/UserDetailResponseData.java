/*
 * Holds one user's profile as plain mutable fields, each written by its setter and read back
 * unchanged by its getter. All scalar values, including counts, coordinates and yes/no flags, are
 * kept as strings, so any parsing or comparison is up to the caller. Three lists carry the
 * interest codes, the interest names and the photo entries. Lists are stored and returned by
 * reference and never copied. No field has an initializer, so each one reads as null until its
 * setter runs.
 */
package com.zenlerix.money.chaowan.response;

import com.zenlerix.money.chaowan.bean.PersonalDetailsBean;

import java.util.List;

public class UserDetailResponseData {

    private String age;
    private String concernStatus;
    /**
     * distance and distanceType are set independently; nothing here ties one to the other or
     * checks what the type value holds.
     */
    private String distance;
    private String height;
    /**
     * interestCodeList and interestNameList are set separately, and nothing here keeps them the
     * same length or in matching order.
     */
    private List<String> interestCodeList;
    private List<String> interestNameList;
    /**
     * Photo entries for the profile; the list object given to setMyPhotos is the same object
     * getMyPhotos hands back.
     */
    private List<PersonalDetailsBean> myPhotos;
    private String nickName;
    private String online;
    private String positionNum;
    /**
     * Carried as an opaque string; nothing in this class reads, checks or changes it.
     */
    private String rongyunUserToken;
    private String sex;
    private String userId;
    private String vip;
    private String vipLevel;
    private String weight;
    private String loseAppointCount;//失约次数
    private String miyuValueRank;//密域值排名
    private String isAuth;//是否实名认证
    private String distanceType;
    private String loginPointX;//经度
    /**
     * Paired with loginPointX; both are plain strings, so no number format or coordinate range is
     * checked when they are set.
     */
    private String loginPointY;
    /**
     * Kept as text like the other counts, so turning it into a number is left to whoever reads
     * this object.
     */
    private String likeCount;
    private String constellation;//星座
    /**
     * Because the flag is a string, a check has to compare text such as "1". Any value other than
     * the two listed is kept as given, not rejected.
     */
    private String likeStatus;//是否点亮 0否 1是
    private String isBlack;//是否在黑名单 0否 1是
    /**
     * A caller that reads getInterestCodeList, getInterestNameList or getMyPhotos before the
     * matching setter runs gets null, not an empty list, so it must check before iterating.
     */
    public UserDetailResponseData() {
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getLoginPointY() {
        return loginPointY;
    }

    public String getLoginPointX() {
        return loginPointX;
    }

    public String getDistanceType() {
        return distanceType;
    }

    public void setLoginPointY(String loginPointY) {
        this.loginPointY = loginPointY;
    }

    public void setLoginPointX(String loginPointX) {
        this.loginPointX = loginPointX;
    }

    public void setDistanceType(String distanceType) {
        this.distanceType = distanceType;
    }

    public String getIsAuth() {
        return isAuth;
    }

    public String getLoseAppointCount() {
        return loseAppointCount;
    }

    public String getMiyuValueRank() {
        return miyuValueRank;
    }

    public void setIsAuth(String isAuth) {
        this.isAuth = isAuth;
    }

    public void setLoseAppointCount(String loseAppointCount) {
        this.loseAppointCount = loseAppointCount;
    }

    public void setMiyuValueRank(String miyuValueRank) {
        this.miyuValueRank = miyuValueRank;
    }

    public String getIsBlack() {
        return isBlack;
    }

    public void setIsBlack(String isBlack) {
        this.isBlack = isBlack;
    }

    public String getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(String likeStatus) {
        this.likeStatus = likeStatus;
    }

    public String getConcernStatus() {
        return concernStatus;
    }

    public void setConcernStatus(String concernStatus) {
        this.concernStatus = concernStatus;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public List<String> getInterestCodeList() {
        return interestCodeList;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through
     * getInterestCodeList.
     */
    public void setInterestCodeList(List<String> interestCodeList) {
        this.interestCodeList = interestCodeList;
    }

    public List<String> getInterestNameList() {
        return interestNameList;
    }

    public void setInterestNameList(List<String> interestNameList) {
        this.interestNameList = interestNameList;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public List<PersonalDetailsBean> getMyPhotos() {
        return myPhotos;
    }

    public void setMyPhotos(List<PersonalDetailsBean> myPhotos) {
        this.myPhotos = myPhotos;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public String getPositionNum() {
        return positionNum;
    }

    public void setPositionNum(String positionNum) {
        this.positionNum = positionNum;
    }

    public String getRongyunUserToken() {
        return rongyunUserToken;
    }

    public void setRongyunUserToken(String rongyunUserToken) {
        this.rongyunUserToken = rongyunUserToken;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
