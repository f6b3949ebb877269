/*
 * Flat holder for one party's details: nearly every value, including counts, prices, coordinates,
 * times and flags, is stored as a String, alongside a list of image strings, a PublisherInfo
 * object and a list of PartyApplyUsers. Each field is read and written only through its own getter
 * and setter, with no checks, defaults or links between fields, so anything not set stays null.
 * Code that computes with these values must parse the text itself and cope with null or malformed
 * input.
 */
package com.zenlerix.money.chaowan.response;

import com.zenlerix.money.chaowan.bean.PublisherInfo;

import java.util.List;

public class PartyInfoResponseData {

    /**
     * anonymousAmount, publishAmount, rewardAmount, topAmount and recruitDefaultAmount are text,
     * so totals need parsing first; "5" plus "3" as strings concatenates to "53" rather than
     * giving 8.
     */
    private String anonymousAmount;
    private String city;
    private String createTime;
    private String dateRange;
    /**
     * distance arrives as text and is not recomputed from latitude and longitude here; the three
     * are stored independently.
     */
    private String distance;
    private String enabled;
    /**
     * femaleNum, maleNum and partyRecruitNum are separate strings; nothing here checks that the
     * gender counts add up to the recruit total or that partyApplyNum stays within it.
     */
    private String femaleNum;
    /**
     * femalePrice and malePrice are kept as text per gender; choosing which one applies to a user
     * is left to the caller.
     */
    private String femalePrice;
    private String filePath;
    private String id;
    private String isPublishInfoShow;
    /**
     * isReward, isTop, isPublishInfoShow and enabled are text flags, so getIsReward and the like
     * return a String to be compared, not a boolean.
     */
    private String isReward;
    private String isTop;
    /**
     * latitude and longitude are Strings, so map or distance code must parse them, for example
     * with Double.parseDouble on each, and guard against null before doing so.
     */
    private String latitude;
    private String listStatus;
    private String longitude;
    private String maleNum;
    private String malePrice;
    private String officialShare;
    /**
     * nomalShare and officialShare are two separate string values with their own accessors;
     * setting one leaves the other untouched.
     */
    private String nomalShare;
    private String partyAddress;
    private String partyApplyNum;
    private String partyBackgroundImg;
    /**
     * partyBeginTime, partyEndTime and dateRange are independent strings; nothing checks that the
     * begin time precedes the end time.
     */
    private String partyBeginTime;
    private String partyEndTime;
    /**
     * partyImages is a List of String; getPartyImages returns that list itself, not a copy, so
     * adding or removing entries through it changes this object.
     */
    private List<String> partyImages;
    private String partyIntroduce;
    private String partyRecruitGender;
    private String partyRecruitNum;
    /**
     * partyStatus, listStatus and statusByMine are three independent text fields; none is derived
     * from another here, so each must be set from the reply on its own.
     */
    private String partyStatus;
    private String partyTitle;
    private String partyTopic;
    private String province;
    private String publishAmount;
    private String publisher;
    /**
     * publisherInfo is a nested PublisherInfo object, separate from the publisher string; either
     * may be null regardless of the other.
     */
    private PublisherInfo publisherInfo;
    private String recruitDefaultAmount;
    private String rewardAmount;
    private String statusByMine;
    private String topAmount;
    private String topicValue;
    private String type;
    private String updateTime;
    /**
     * users holds PartyApplyUsers entries and, like partyImages, is returned by reference from
     * getUsers.
     */
    private List<PartyApplyUsers> users;

    /**
     * Accessors are not in field order; each getter simply returns its field and each setter
     * overwrites it, with no side effects on other fields.
     */
    public String getPartyIntroduce() {
        return partyIntroduce;
    }

    public void setPartyIntroduce(String partyIntroduce) {
        this.partyIntroduce = partyIntroduce;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFemaleNum() {
        return femaleNum;
    }

    public void setFemaleNum(String femaleNum) {
        this.femaleNum = femaleNum;
    }

    public String getMaleNum() {
        return maleNum;
    }

    public void setMaleNum(String maleNum) {
        this.maleNum = maleNum;
    }

    public String getMalePrice() {
        return malePrice;
    }

    public void setMalePrice(String malePrice) {
        this.malePrice = malePrice;
    }

    public String getFemalePrice() {
        return femalePrice;
    }

    public void setFemalePrice(String femalePrice) {
        this.femalePrice = femalePrice;
    }

    public List<String> getPartyImages() {
        return partyImages;
    }

    public void setPartyImages(List<String> partyImages) {
        this.partyImages = partyImages;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getListStatus() {
        return listStatus;
    }

    public void setListStatus(String listStatus) {
        this.listStatus = listStatus;
    }

    public String getDateRange() {
        return dateRange;
    }

    public void setDateRange(String dateRange) {
        this.dateRange = dateRange;
    }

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

    public List<PartyApplyUsers> getUsers() {
        return users;
    }

    /**
     * setUsers stores the caller's list reference, so later changes the caller makes to that list
     * show up through getUsers.
     */
    public void setUsers(List<PartyApplyUsers> users) {
        this.users = users;
    }

    public String getNomalShare() {
        return nomalShare;
    }

    public void setNomalShare(String nomalShare) {
        this.nomalShare = nomalShare;
    }

    public String getOfficialShare() {
        return officialShare;
    }

    public void setOfficialShare(String officialShare) {
        this.officialShare = officialShare;
    }
}
