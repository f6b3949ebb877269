/*
 * Carries the user's own editable profile: plain string fields plus a list of PersonalPhotoBean
 * photos. Any field the payload lacks reads as null.
 */
package com.zenlerix.money.chaowan.response;

import java.util.List;

/**
 * Mutable holder for the profile: every field starts null, each getter hands back exactly what was
 * last stored, and each setter overwrites it without checking or converting.
 */
public class QryInfoResponseData {
    /**
     * Kept as text like every scalar here; nothing in the class validates or normalizes a value,
     * so an empty string and null stay distinct.
     */
    private String headPic;
    private String realPersonAuth;
    private String nickName;
    private String birthdayShow;
    private String sex;
    private String constellation;
    private String interest;
    private String education;
    /**
     * Height and body weight are strings, so any caller doing arithmetic must parse them and
     * handle null or non-numeric text itself.
     */
    private String height;
    private String bodyWeight;
    private String voice;
    private String video;
    /**
     * Null when absent, which differs from an empty list; callers iterating it must check for null
     * first.
     */
    private List<PersonalPhotoBean> photo;

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getRealPersonAuth() {
        return realPersonAuth;
    }

    public void setRealPersonAuth(String realPersonAuth) {
        this.realPersonAuth = realPersonAuth;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getBirthdayShow() {
        return birthdayShow;
    }

    public void setBirthdayShow(String birthdayShow) {
        this.birthdayShow = birthdayShow;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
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

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing photos through it changes
     * this object.
     */
    public List<PersonalPhotoBean> getPhoto() {
        return photo;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list show up here too.
     */
    public void setPhoto(List<PersonalPhotoBean> photo) {
        this.photo = photo;
    }
}
