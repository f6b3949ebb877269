/*
 * Carries one user's home page: plain string fields plus a list of PersonalPhotoBean photos and a
 * list of SkillList skills. Any field the payload lacks reads as null.
 */
package com.zenlerix.money.chaowan.response;

import java.util.List;

/**
 * Mutable holder for another user's home page: fields start null, getters return what was last
 * stored and setters overwrite without checks; unlike the own-profile holder it also carries the
 * skills.
 */
public class UserDetailIndexResponseData {
    private String userId;
    private String nickName;
    private String sex;
    /**
     * Age is text, not a number, so sorting or comparing ages needs parsing and a null guard by
     * the caller.
     */
    private String age;
    private String realNameAuth;
    private String vip;
    /**
     * Kept as the raw string with no interpretation in this class; null means the payload had no
     * value.
     */
    private String concernStatus;
    private String height;
    private String bodyWeight;
    private String education;
    private String constellation;
    /**
     * Distance arrives as ready text; no unit or formatting is applied in this class.
     */
    private String distance;
    private String video;
    private String voice;
    /**
     * Null when absent rather than empty, so both list getters need a null check before iterating.
     */
    private List<PersonalPhotoBean> photo;
    /**
     * Each SkillList entry keeps its own prices and times as strings.
     */
    private List<SkillList> skillList;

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

    public String getRealNameAuth() {
        return realNameAuth;
    }

    public void setRealNameAuth(String realNameAuth) {
        this.realNameAuth = realNameAuth;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getConcernStatus() {
        return concernStatus;
    }

    public void setConcernStatus(String concernStatus) {
        this.concernStatus = concernStatus;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getBodyWeight() {
        return bodyWeight;
    }

    public void setBodyWeight(String bodyWeight) {
        this.bodyWeight = bodyWeight;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    /**
     * Hands out the stored list itself, so changes made through it alter this object's photos.
     */
    public List<PersonalPhotoBean> getPhoto() {
        return photo;
    }

    public void setPhoto(List<PersonalPhotoBean> photo) {
        this.photo = photo;
    }

    /**
     * Same reference as stored, not a copy; removing an entry here removes it from the page data.
     */
    public List<SkillList> getSkillList() {
        return skillList;
    }

    /**
     * Stores the given reference, so the caller and this object share one list afterwards.
     */
    public void setSkillList(List<SkillList> skillList) {
        this.skillList = skillList;
    }
}
