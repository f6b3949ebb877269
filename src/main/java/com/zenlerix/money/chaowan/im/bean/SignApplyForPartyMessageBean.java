/*
 * Stores one party application message in Realm, keyed by messageId. Each record holds the
 * sender's profile and location, the party's details, a reason, a reward amount and two decision
 * flags. Every value except the two flags is a String, so callers convert the coordinates, times,
 * amounts and codes themselves. The class holds no logic; its state changes only through its
 * getters and setters.
 */
package com.zenlerix.money.chaowan.im.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Because the class extends RealmObject, a managed instance must be read and changed through these
 * accessors rather than through its fields. Its setters may only be called inside a Realm write
 * transaction.
 */
public class SignApplyForPartyMessageBean extends RealmObject {

    /**
     * As the primary key, messageId identifies the stored row. Saving another object with the same
     * value through an update-style copy replaces that row instead of adding a second one.
     */
    @PrimaryKey
    private String messageId;//自定义唯一id，没有默认生成  主键

    private String sendUserId;//发送者id
    private String sendNickName;//发送名字
    private String sendUserIcon;//头像
    private String sendUserAddress;//地址
    /**
     * The coordinates are text, so any distance or map code must parse them and deal with null or
     * non-numeric values.
     */
    private String longitude;//经度
    private String latitude;//纬度


    private String isTop;//1.置顶0.不置顶
    private String isPublishInfoShow;//聚局
    private String type;// 000显示 007不显示
    private String partyTitle;//派队主题

    private String partyTopic;//派队话题

    private String partyAddress;//聚局地点

    private String partyBeginTime;//聚局开始时间

    private String partyEndTime;//聚局结束时间

    private String partyBackgroundImg;//聚局背景图片

    private String msgType;//消息体类型

    private String id;//对应的用户id

    /**
     * Only this class has partytype. UnSignApplyForPartyMessageBean has the other fields but not
     * this one, so copying a message into that class loses this value.
     */
    private String partytype;//聚局类型

    private String reason;//理由

    private String partyStatus;//聚局状态

    /**
     * The reward amount is a String, so any sum or comparison needs parsing by the caller first.
     */
    private String rewardAmount;//打赏数量

    /**
     * Both flags start false on a new unmanaged instance, and they are independent: setting one
     * does not clear the other. Code that shows a decision therefore has to check both.
     */
    private boolean jueju = false;//是否已拒绝
    private boolean tongyi = false;//是否已同意

    public String getPartytype() {
        return partytype;
    }

    public void setPartytype(String partytype) {
        this.partytype = partytype;
    }

    public boolean isJueju() {
        return jueju;
    }

    public void setJueju(boolean jueju) {
        this.jueju = jueju;
    }

    public boolean isTongyi() {
        return tongyi;
    }

    public void setTongyi(boolean tongyi) {
        this.tongyi = tongyi;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getSendUserAddress() {
        return sendUserAddress;
    }

    public void setSendUserAddress(String sendUserAddress) {
        this.sendUserAddress = sendUserAddress;
    }

    public String getSendUserIcon() {
        return sendUserIcon;
    }

    public void setSendUserIcon(String sendUserIcon) {
        this.sendUserIcon = sendUserIcon;
    }

    public String getMessageId() {
        return messageId;
    }

    /**
     * Realm does not allow the primary key of a managed object to change, so messageId must be set
     * before the object is first saved.
     */
    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(String rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSendNickName() {
        return sendNickName;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public void setSendNickName(String sendNickName) {
        this.sendNickName = sendNickName;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public String getIsPublishInfoShow() {
        return isPublishInfoShow;
    }

    public void setIsPublishInfoShow(String isPublishInfoShow) {
        this.isPublishInfoShow = isPublishInfoShow;
    }

    public String getIsTop() {
        return isTop;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getPartyAddress() {
        return partyAddress;
    }

    public void setPartyAddress(String partyAddress) {
        this.partyAddress = partyAddress;
    }

    public String getPartyBackgroundImg() {
        return partyBackgroundImg;
    }

    public void setPartyBackgroundImg(String partyBackgroundImg) {
        this.partyBackgroundImg = partyBackgroundImg;
    }

    public String getPartyBeginTime() {
        return partyBeginTime;
    }

    public void setPartyBeginTime(String partyBeginTime) {
        this.partyBeginTime = partyBeginTime;
    }

    /**
     * Begin and end times are stored exactly as given, and nothing here checks their format or
     * that the end comes after the beginning.
     */
    public String getPartyEndTime() {
        return partyEndTime;
    }

    public void setPartyEndTime(String partyEndTime) {
        this.partyEndTime = partyEndTime;
    }

    public String getPartyStatus() {
        return partyStatus;
    }

    public void setPartyStatus(String partyStatus) {
        this.partyStatus = partyStatus;
    }

    public String getPartyTitle() {
        return partyTitle;
    }

    public void setPartyTitle(String partyTitle) {
        this.partyTitle = partyTitle;
    }

    public String getPartyTopic() {
        return partyTopic;
    }

    public void setPartyTopic(String partyTopic) {
        this.partyTopic = partyTopic;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
