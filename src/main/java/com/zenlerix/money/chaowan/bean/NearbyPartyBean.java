/*
 * Carries one party entry for a multi-type RecyclerView list from the com.chad.library adapter
 * library. The adapter calls getItemType, which maps the string type field to one of the TYPE0,
 * TYPE1 or TYPE2 view codes so each row gets its layout. Everything else is passive data behind
 * plain accessors: party text and images, the time range, recruit quota and prices, reward and top
 * flags, location and distance, the publisher, and the applicant users. Nearly every value is a
 * String, so whoever reads numbers, flags or coordinates must parse them, and unset fields read
 * back as null.
 */
package com.zenlerix.money.chaowan.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenlerix.money.chaowan.response.PartyApplyUsers;

import java.util.List;

public class NearbyPartyBean implements MultiItemEntity {
    /**
     * Identifiers and the flag-like fields (isReward, isTop, isPublishInfoShow, enabled,
     * partyStatus) are raw Strings; no method here interprets their values.
     */
    private String id;
    private String partyTopic;
    private String partyBackgroundImg;
    private String partyTitle;
    private String partyAddress;
    /**
     * Begin and end times are Strings in whatever format was set; nothing here parses or orders
     * them, so an end before the begin is accepted.
     */
    private String partyBeginTime;
    private String partyEndTime;
    /**
     * partyRecruitNum and partyApplyNum are independent Strings; nothing compares them, so an
     * applied count above the quota is not prevented here.
     */
    private String partyRecruitNum;
    private String partyRecruitGender;
    private String recruitDefaultAmount;
    private String partyApplyNum;
    private String isReward;
    private String rewardAmount;
    private String isPublishInfoShow;
    private String anonymousAmount;
    private String isTop;
    private String topAmount;
    private String publishAmount;
    private String createTime;
    private String updateTime;
    private String enabled;
    private String partyStatus;
    private String dateRange;
    private String listStatus;
    private String type;
    /**
     * The per-gender count and price values are four separate Strings with no cross-checks;
     * setting one never changes another.
     */
    private String femaleNum;
    private String femalePrice;
    private String maleNum;
    private String malePrice;
    //用户信息
    private List<PartyApplyUsers> users;
    //发布人
    private String publisher;
    //发布人Info
    private PublisherInfo publisherInfo;
    /**
     * Province and city are free-form Strings with no link to the coordinates or to each other.
     */
    private String city;
    /**
     * Longitude and latitude are Strings, so any distance work must parse them first; this class
     * never computes distance, which arrives already set through setDistance.
     */
    private String longitude;
    private String latitude;
    private String province;
    /**
     * statusByMine is stored as given; no method here reads it to decide anything.
     */
    private String statusByMine;
    //距离
    private String distance;
    //距离显示内容
    private String distanceDisplay;

    /**
     * View-type codes handed to the multi-item adapter, and getItemType returns exactly one of
     * them for every type value. Each must stay distinct, or two row kinds would share one layout.
     */
    public static final int TYPE0 = 999;
    public static final int TYPE1 = 888;
    public static final int TYPE2 = 777;

    /**
     * topicValue is independent of partyTopic; neither setter updates the other.
     */
    private String topicValue;

    private String filePath;

    /**
     * distanceDisplay is a separate ready-to-show String that is not regenerated when distance
     * changes, so both must be set together to stay in step.
     */
    public String getDistanceDisplay() {
        return distanceDisplay;
    }

    public void setDistanceDisplay(String distanceDisplay) {
        this.distanceDisplay = distanceDisplay;
    }

    public String getFemaleNum() {
        return femaleNum;
    }

    public String getFemalePrice() {
        return femalePrice;
    }

    public String getMaleNum() {
        return maleNum;
    }

    public String getMalePrice() {
        return malePrice;
    }

    public void setFemaleNum(String femaleNum) {
        this.femaleNum = femaleNum;
    }

    public void setFemalePrice(String femalePrice) {
        this.femalePrice = femalePrice;
    }

    public void setMaleNum(String maleNum) {
        this.maleNum = maleNum;
    }

    public void setMalePrice(String malePrice) {
        this.malePrice = malePrice;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * getUsers returns the stored list reference itself, or null if setUsers was never called.
     */
    public List<PartyApplyUsers> getUsers() {
        return users;
    }

    public void setUsers(List<PartyApplyUsers> users) {
        this.users = users;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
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

    /**
     * publisherInfo sits beside the plain publisher String; the two are set separately and nothing
     * keeps them consistent.
     */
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

    /**
     * 类型 "1" 对应 TYPE1，"3" 对应 TYPE2，其余对应 TYPE0
     */
    @Override
    public int getItemType() {
        // type must be non-null here, since equals is called on it. Matching is exact, so a value
        // such as " 1" or "01" falls through to TYPE0.
        if (type.equals("0")) {
            return TYPE0;
        }
        if (type.equals("1")) {
            return TYPE1;
        }
        // "0" and "2" return TYPE0 just as the fallback does, so only "1" (888) and "3" (777)
        // select a different layout.
        if (type.equals("2")) {
            return TYPE0;
        }
        if (type.equals("3")) {
            return TYPE2;
        }
        // Any other value, for example "5" or "abc", ends here and yields 999.
        return TYPE0;
    }
}
