/*
 * Carries one party entry as a set of strings plus a nested PublisherInfo and two lists of Muser
 * and Fuser. Values go in through setters and come back unchanged through getters, with no
 * parsing, defaults or validation. Flags, counts, times, coordinates and amounts are all text, so
 * a caller that compares, sorts or does arithmetic on them must parse them first and handle null
 * or malformed text.
 */
package com.zenlerix.money.chaowan.bean;

import java.util.List;

/**
 * Every field starts null because there is no constructor and no initializer; unlike PayBean, the
 * getters here never substitute an empty string.
 */
public class PartyListBean {

    private String id;
    private String partyTopic;
    private String partyBackgroundImg;
    private String partyTitle;
    private String partyAddress;
    /**
     * Begin and end times are independent strings, and nothing checks that the end comes after the
     * begin or that either follows a particular format.
     */
    private String partyBeginTime;
    private String partyEndTime;
    /**
     * partyRecruitNum and partyApplyNum are separate strings, so the bean itself never keeps the
     * applied count within the recruit limit.
     */
    private String partyRecruitNum;
    private String partyRecruitGender;
    private String recruitDefaultAmount;
    private String partyApplyNum;
    /**
     * isReward, isPublishInfoShow and isTop are string flags rather than booleans, so each may be
     * null or any text. The amount fields beside them are stored whether or not the matching flag
     * is set.
     */
    private String isReward;
    private String rewardAmount;
    private String isPublishInfoShow;
    private String anonymousAmount;
    private String isTop;
    private String topAmount;
    private String publishAmount;
    private String createTime;
    private String updateTime;
    /**
     * enabled is text like the other flags; the class never reads it, so it has no effect on any
     * other field.
     */
    private String enabled;
    /**
     * Longitude and latitude stay as text and are not range checked. The class never derives
     * distance from them, so distance holds only what a setter put there.
     */
    private String longitude;
    private String latitude;
    private String partyStatus;
    private String publisher;
    /**
     * dateRange is a single string held apart from partyBeginTime and partyEndTime, so it is not
     * kept in step with them.
     */
    private String dateRange;
    private String statusByMine;
    private String distance;//报表距离


    private String filePath;//背景图地址
    private String topicValue;//主题标签
    /**
     * publisherInfo holds a reference to a separate object, so changes made through the getter's
     * result are seen by every holder of this bean.
     */
    private PublisherInfo publisherInfo;//发布者 信息
    /**
     * muser and fuser have no access modifier, so code in the same package can read or replace
     * them without the setters. The getters hand back the same list instance, so adding to it
     * changes this bean.
     */
    List<Muser> muser;
    List<Fuser> fuser;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPartyTopic() {
        return partyTopic;
    }

    public void setPartyTopic(String partyTopic) {
        this.partyTopic = partyTopic;
    }

    public String getPartyBackgroundImg() {
        return partyBackgroundImg;
    }

    public void setPartyBackgroundImg(String partyBackgroundImg) {
        this.partyBackgroundImg = partyBackgroundImg;
    }

    public String getPartyTitle() {
        return partyTitle;
    }

    public void setPartyTitle(String partyTitle) {
        this.partyTitle = partyTitle;
    }

    public String getPartyAddress() {
        return partyAddress;
    }

    public void setPartyAddress(String partyAddress) {
        this.partyAddress = partyAddress;
    }

    public String getPartyBeginTime() {
        return partyBeginTime;
    }

    public void setPartyBeginTime(String partyBeginTime) {
        this.partyBeginTime = partyBeginTime;
    }

    public String getPartyEndTime() {
        return partyEndTime;
    }

    public void setPartyEndTime(String partyEndTime) {
        this.partyEndTime = partyEndTime;
    }

    public String getPartyRecruitNum() {
        return partyRecruitNum;
    }

    public void setPartyRecruitNum(String partyRecruitNum) {
        this.partyRecruitNum = partyRecruitNum;
    }

    public String getPartyRecruitGender() {
        return partyRecruitGender;
    }

    public void setPartyRecruitGender(String partyRecruitGender) {
        this.partyRecruitGender = partyRecruitGender;
    }

    public String getRecruitDefaultAmount() {
        return recruitDefaultAmount;
    }

    public void setRecruitDefaultAmount(String recruitDefaultAmount) {
        this.recruitDefaultAmount = recruitDefaultAmount;
    }

    public String getPartyApplyNum() {
        return partyApplyNum;
    }

    public void setPartyApplyNum(String partyApplyNum) {
        this.partyApplyNum = partyApplyNum;
    }

    public String getIsReward() {
        return isReward;
    }

    public void setIsReward(String isReward) {
        this.isReward = isReward;
    }

    public String getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(String rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public String getIsPublishInfoShow() {
        return isPublishInfoShow;
    }

    public void setIsPublishInfoShow(String isPublishInfoShow) {
        this.isPublishInfoShow = isPublishInfoShow;
    }

    public String getAnonymousAmount() {
        return anonymousAmount;
    }

    public void setAnonymousAmount(String anonymousAmount) {
        this.anonymousAmount = anonymousAmount;
    }

    public String getIsTop() {
        return isTop;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public String getTopAmount() {
        return topAmount;
    }

    public void setTopAmount(String topAmount) {
        this.topAmount = topAmount;
    }

    public String getPublishAmount() {
        return publishAmount;
    }

    public void setPublishAmount(String publishAmount) {
        this.publishAmount = publishAmount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getEnabled() {
        return enabled;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    public String getPartyStatus() {
        return partyStatus;
    }

    public void setPartyStatus(String partyStatus) {
        this.partyStatus = partyStatus;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public PublisherInfo getPublisherInfo() {
        return publisherInfo;
    }

    public void setPublisherInfo(PublisherInfo publisherInfo) {
        this.publisherInfo = publisherInfo;
    }

    public String getStatusByMine() {
        return statusByMine;
    }

    public void setStatusByMine(String statusByMine) {
        this.statusByMine = statusByMine;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getTopicValue() {
        return topicValue;
    }

    public void setTopicValue(String topicValue) {
        this.topicValue = topicValue;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getDateRange() {
        return dateRange;
    }

    public void setDateRange(String dateRange) {
        this.dateRange = dateRange;
    }

    /**
     * Returns null, not an empty list, when no list was set, so callers iterating it must check
     * for null first.
     */
    public List<Fuser> getFuser() {
        return fuser;
    }

    public void setFuser(List<Fuser> fuser) {
        this.fuser = fuser;
    }

    public List<Muser> getMuser() {
        return muser;
    }

    public void setMuser(List<Muser> muser) {
        this.muser = muser;
    }
}
