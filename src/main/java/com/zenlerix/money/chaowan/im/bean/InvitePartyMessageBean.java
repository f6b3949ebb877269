/*
 * Holds one party-invitation message as a Realm object keyed by messageId; every value, including
 * coordinates and the amount, is stored as a String. Each public getter and setter goes through
 * the matching realmGet$ or realmSet$ method of InvitePartyMessageBeanRealmProxyInterface. On a
 * plain instance those methods just read and write the fields. A managed proxy subclass overrides
 * them to work on the database row, leaving the Java fields untouched. Callers should therefore
 * use the getters and setters, never the fields directly.
 */
package com.zenlerix.money.chaowan.im.bean;

import io.realm.InvitePartyMessageBeanRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * Implementing the proxy interface here gives the accessors field-backed versions for unmanaged
 * instances, which the managed proxy replaces.
 */
public class InvitePartyMessageBean extends RealmObject implements InvitePartyMessageBeanRealmProxyInterface {
    /**
     * Realm keeps messageId unique within this table, so storing a second object with the same
     * messageId refers to the same row.
     */
    @PrimaryKey
    private String messageId;// 消息标识符
    /**
     * A String flag, so callers must compare text rather than test a boolean.
     */
    private String click_status;//是否点击过
    private String rewardAmount;//邀请的聚会的金额
    private String id;//聚会id
    private String isPublishInfoShow;//是否显示发布人信息
    private String isTop;// 是否置顶
    /**
     * Latitude and longitude are text; a caller needing numbers must parse them, and parsing fails
     * on null or non-numeric values.
     */
    private String latitude;//聚会活动纬度
    private String longitude;//聚会活动经度
    private String msgType;//消息类型
    private String partyAddress;//聚会活动地址
    private String partyBackgroundImg;//聚会背景图
    private String partyBeginTime;//聚会活动开始时间
    private String partyEndTime;//聚会活动结束时间
    private String partyStatus;//聚会状态
    private String partyTitle;//聚会活动标题
    private String partyTopic;//聚会话题
    private String type;//活动类型
    private String sendUserId;//邀请消息的人
    private String sendNickName;//邀请消息人的昵称
    private String sendUserAddress;//邀请消息人的地址

    /**
     * Only a proxy subclass instance passes the instanceof test. For it, the injected context
     * gives the overridden accessors their Realm. A plain new skips this and stays unmanaged.
     */
    public InvitePartyMessageBean() {
        // 托管代理对象需要注入 Realm 上下文
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Reads through the accessor, so on a managed object the value comes from the database row.
     */
    public String getSendUserAddress() {
        return realmGet$sendUserAddress();
    }

    public void setSendUserAddress(String sendUserAddress) {
        realmSet$sendUserAddress(sendUserAddress);
    }

    /**
     * Returns the primary key that identifies this message.
     */
    public String getMessageId() {
        return realmGet$messageId();
    }

    /**
     * On a managed object Realm rejects a change to the primary key, so set messageId before the
     * object is stored.
     */
    public void setMessageId(String messageId) {
        realmSet$messageId(messageId);
    }

    /**
     * Read through the accessor like every other getter, so the value reflects the stored row once
     * the object is managed.
     */
    public String getClick_status() {
        return realmGet$click_status();
    }

    public void setClick_status(String click_status) {
        realmSet$click_status(click_status);
    }

    /**
     * The amount is returned as stored text; no number formatting or parsing is done here.
     */
    public String getRewardAmount() {
        return realmGet$rewardAmount();
    }

    public void setRewardAmount(String rewardAmount) {
        realmSet$rewardAmount(rewardAmount);
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getIsPublishInfoShow() {
        return realmGet$isPublishInfoShow();
    }

    public void setIsPublishInfoShow(String isPublishInfoShow) {
        realmSet$isPublishInfoShow(isPublishInfoShow);
    }

    /**
     * Returns the pin flag as text, which callers compare as a string.
     */
    public String getIsTop() {
        return realmGet$isTop();
    }

    public void setIsTop(String isTop) {
        realmSet$isTop(isTop);
    }

    public String getLatitude() {
        return realmGet$latitude();
    }

    public void setLatitude(String latitude) {
        realmSet$latitude(latitude);
    }

    public String getLongitude() {
        return realmGet$longitude();
    }

    public void setLongitude(String longitude) {
        realmSet$longitude(longitude);
    }

    /**
     * Read through the accessor, so on a managed object this is the message type as stored in the
     * database row.
     */
    public String getMsgType() {
        return realmGet$msgType();
    }

    public void setMsgType(String msgType) {
        realmSet$msgType(msgType);
    }

    public String getPartyAddress() {
        return realmGet$partyAddress();
    }

    public void setPartyAddress(String partyAddress) {
        realmSet$partyAddress(partyAddress);
    }

    public String getPartyBackgroundImg() {
        return realmGet$partyBackgroundImg();
    }

    public void setPartyBackgroundImg(String partyBackgroundImg) {
        realmSet$partyBackgroundImg(partyBackgroundImg);
    }

    public String getPartyBeginTime() {
        return realmGet$partyBeginTime();
    }

    public void setPartyBeginTime(String partyBeginTime) {
        realmSet$partyBeginTime(partyBeginTime);
    }

    /**
     * Start and end times are plain strings, so this class checks neither their order nor their
     * format.
     */
    public String getPartyEndTime() {
        return realmGet$partyEndTime();
    }

    public void setPartyEndTime(String partyEndTime) {
        realmSet$partyEndTime(partyEndTime);
    }

    public String getPartyStatus() {
        return realmGet$partyStatus();
    }

    public void setPartyStatus(String partyStatus) {
        realmSet$partyStatus(partyStatus);
    }

    public String getPartyTitle() {
        return realmGet$partyTitle();
    }

    public void setPartyTitle(String partyTitle) {
        realmSet$partyTitle(partyTitle);
    }

    public String getPartyTopic() {
        return realmGet$partyTopic();
    }

    public void setPartyTopic(String partyTopic) {
        realmSet$partyTopic(partyTopic);
    }

    public String getType() {
        return realmGet$type();
    }

    public void setType(String type) {
        realmSet$type(type);
    }

    public String getSendUserId() {
        return realmGet$sendUserId();
    }

    public void setSendUserId(String sendUserId) {
        realmSet$sendUserId(sendUserId);
    }

    public String getSendNickName() {
        return realmGet$sendNickName();
    }

    public void setSendNickName(String sendNickName) {
        realmSet$sendNickName(sendNickName);
    }

    /**
     * Field-backed readers used only by unmanaged instances; the managed proxy overrides all of
     * them.
     */
    @Override
    public String realmGet$click_status() {
        return click_status;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$isPublishInfoShow() {
        return isPublishInfoShow;
    }

    @Override
    public String realmGet$isTop() {
        return isTop;
    }

    @Override
    public String realmGet$latitude() {
        return latitude;
    }

    @Override
    public String realmGet$longitude() {
        return longitude;
    }

    @Override
    public String realmGet$messageId() {
        return messageId;
    }

    @Override
    public String realmGet$msgType() {
        return msgType;
    }

    @Override
    public String realmGet$partyAddress() {
        return partyAddress;
    }

    @Override
    public String realmGet$partyBackgroundImg() {
        return partyBackgroundImg;
    }

    @Override
    public String realmGet$partyBeginTime() {
        return partyBeginTime;
    }

    @Override
    public String realmGet$partyEndTime() {
        return partyEndTime;
    }

    @Override
    public String realmGet$partyStatus() {
        return partyStatus;
    }

    @Override
    public String realmGet$partyTitle() {
        return partyTitle;
    }

    @Override
    public String realmGet$partyTopic() {
        return partyTopic;
    }

    @Override
    public String realmGet$rewardAmount() {
        return rewardAmount;
    }

    @Override
    public String realmGet$sendNickName() {
        return sendNickName;
    }

    @Override
    public String realmGet$sendUserAddress() {
        return sendUserAddress;
    }

    @Override
    public String realmGet$sendUserId() {
        return sendUserId;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    /**
     * Field-backed writers for unmanaged instances. On managed objects the proxy's versions run,
     * and Realm requires those writes to happen inside a write transaction.
     */
    @Override
    public void realmSet$click_status(String click_status) {
        this.click_status = click_status;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$isPublishInfoShow(String isPublishInfoShow) {
        this.isPublishInfoShow = isPublishInfoShow;
    }

    @Override
    public void realmSet$isTop(String isTop) {
        this.isTop = isTop;
    }

    @Override
    public void realmSet$latitude(String latitude) {
        this.latitude = latitude;
    }

    @Override
    public void realmSet$longitude(String longitude) {
        this.longitude = longitude;
    }

    @Override
    public void realmSet$messageId(String messageId) {
        // Writes the key field directly, with no uniqueness check; Realm checks uniqueness only
        // when the object is stored.
        this.messageId = messageId;
    }

    @Override
    public void realmSet$msgType(String msgType) {
        this.msgType = msgType;
    }

    @Override
    public void realmSet$partyAddress(String partyAddress) {
        this.partyAddress = partyAddress;
    }

    @Override
    public void realmSet$partyBackgroundImg(String partyBackgroundImg) {
        this.partyBackgroundImg = partyBackgroundImg;
    }

    @Override
    public void realmSet$partyBeginTime(String partyBeginTime) {
        this.partyBeginTime = partyBeginTime;
    }

    @Override
    public void realmSet$partyEndTime(String partyEndTime) {
        this.partyEndTime = partyEndTime;
    }

    @Override
    public void realmSet$partyStatus(String partyStatus) {
        this.partyStatus = partyStatus;
    }

    @Override
    public void realmSet$partyTitle(String partyTitle) {
        this.partyTitle = partyTitle;
    }

    @Override
    public void realmSet$partyTopic(String partyTopic) {
        this.partyTopic = partyTopic;
    }

    @Override
    public void realmSet$rewardAmount(String rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    @Override
    public void realmSet$sendNickName(String sendNickName) {
        this.sendNickName = sendNickName;
    }

    @Override
    public void realmSet$sendUserAddress(String sendUserAddress) {
        this.sendUserAddress = sendUserAddress;
    }

    @Override
    public void realmSet$sendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    @Override
    public void realmSet$type(String type) {
        // Last field-backed writer; like the others, it stores exactly the value given, null
        // included.
        this.type = type;
    }
}
