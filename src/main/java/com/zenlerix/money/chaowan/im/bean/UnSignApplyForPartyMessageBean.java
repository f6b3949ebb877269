/*
 * Stores one party application message in Realm under messageId. It holds the sender, their
 * location, the party details, the reason, the reward amount and two decision flags. It mirrors
 * SignApplyForPartyMessageBean except that it has no party type field. All values except the flags
 * are Strings left for callers to interpret, and the class has only accessors, with no behaviour
 * of its own.
 */
package com.zenlerix.money.chaowan.im.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * As a RealmObject, a managed instance must be accessed only through these getters and setters,
 * and any setter call must happen inside a Realm write transaction.
 */
public class UnSignApplyForPartyMessageBean extends RealmObject {

    /**
     * The primary key makes messageId the identity of the stored row. An update-style copy with
     * the same id overwrites the existing record rather than creating a duplicate.
     */
    @PrimaryKey
    private String messageId;//自定义唯一id，没有默认生成    主键

    private String sendUserId;//发送者id
    private String sendNickName;//发送名字
    private String sendUserIcon;//头像
    private String sendUserAddress;//地址
    /**
     * Longitude and latitude are kept as text, so code using them for distance or maps must parse
     * them and handle null or malformed values.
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

    private String reason;//理由

    private String partyStatus;//聚局状态

    /**
     * Because rewardAmount is a String, any arithmetic or sorting on it needs the caller to
     * convert it first.
     */
    private String rewardAmount;//打赏数量

    /**
     * Both flags are false on a fresh unmanaged instance and are set separately, so one being true
     * says nothing about the other; code that displays the outcome should read both.
     */
    private boolean jueju = false;//是否已拒绝
    private boolean tongyi = false;//是否已同意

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
     * Once the object is managed, Realm rejects any change to its primary key, so messageId has to
     * be assigned before the first save.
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

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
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

    public String getPartyEndTime() {
        return partyEndTime;
    }

    /**
     * The begin and end times are plain strings with no checks on format or order here.
     */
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
