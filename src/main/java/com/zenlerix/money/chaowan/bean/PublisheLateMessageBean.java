/*
 * Persists a party-related message as a Realm model with party details, sender fields and two
 * local flags. Each public getter and setter forwards to a realmGet$ or realmSet$ method. On an
 * unmanaged instance those methods read and write the plain fields, while on a Realm-managed proxy
 * subclass they are overridden to go to the database. Because all access goes through these
 * methods, callers must use the getters and setters rather than the fields, and writes to a
 * managed instance need an open Realm transaction.
 */
package com.zenlerix.money.chaowan.bean;

import io.realm.PublisheLateMessageBeanRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * messageId is the primary key, so copyToRealmOrUpdate replaces the stored row of the same message.
 */
public class PublisheLateMessageBean extends RealmObject implements PublisheLateMessageBeanRealmProxyInterface {

    private String id;

    @PrimaryKey
    private String messageId;
    private String sendUserId;
    private String type;
    private String sendNickName;
    private String partyTopic;
    private String partyBackgroundImg;
    private String partyTitle;
    private String partyAddress;
    private String partyBeginTime;
    private String partyEndTime;
    private String partyStatus;
    private String rewardAmount;
    private String isTop;
    private String longitude;
    private String latitude;
    private String msgType;
    private String isPublishInfoShow;
    /**
     * is_leave and is_wait are primitives, so they can never be null and read false unless set;
     * every other field is a nullable String.
     */
    private boolean is_leave;
    private String sendUserAddress;
    private boolean is_wait;

    public PublisheLateMessageBean() {
        // Realm proxies need their object context before any field access
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // The defaults are written through realmSet$ rather than the fields so that a managed
        // proxy also receives them; on a plain instance they only restate Java's default of false.
        realmSet$is_leave(false);
        realmSet$is_wait(false);
    }

    public String getSendUserAddress() {
        return realmGet$sendUserAddress();
    }

    public void setSendUserAddress(String sendUserAddress) {
        realmSet$sendUserAddress(sendUserAddress);
    }

    /**
     * The accessor names keep the field's underscore, so is_leave maps to isIs_leave and
     * setIs_leave. Renaming the field also renames its realmGet$ and realmSet$ methods.
     */
    public boolean isIs_leave() {
        return realmGet$is_leave();
    }

    public void setIs_leave(boolean is_leave) {
        realmSet$is_leave(is_leave);
    }

    public boolean isIs_wait() {
        return realmGet$is_wait();
    }

    public void setIs_wait(boolean is_wait) {
        realmSet$is_wait(is_wait);
    }

    public String getMessageId() {
        return realmGet$messageId();
    }

    public void setMessageId(String messageId) {
        realmSet$messageId(messageId);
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
     * isTop and isPublishInfoShow are string flags, so the class accepts any text or null for them
     * rather than only two states.
     */
    public String getIsTop() {
        return realmGet$isTop();
    }

    public void setIsTop(String isTop) {
        realmSet$isTop(isTop);
    }

    /**
     * Coordinates are stored as text, not numbers, so a Realm query compares them as strings;
     * callers must parse them for numeric use.
     */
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
     * msgType and type are separate fields with separate accessors, and nothing in this class
     * relates one to the other.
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

    /**
     * Begin and end times are independent strings; no ordering or format is enforced.
     */
    public String getPartyBeginTime() {
        return realmGet$partyBeginTime();
    }

    public void setPartyBeginTime(String partyBeginTime) {
        realmSet$partyBeginTime(partyBeginTime);
    }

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
     * rewardAmount is text like the other values, so any arithmetic needs parsing by the caller.
     */
    public String getRewardAmount() {
        return realmGet$rewardAmount();
    }

    public void setRewardAmount(String rewardAmount) {
        realmSet$rewardAmount(rewardAmount);
    }

    /**
     * The realmGet$ methods below are the plain-field versions from the proxy interface. A managed
     * proxy overrides each one, so the field value here is only meaningful for an unmanaged
     * object.
     */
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
    public boolean realmGet$is_leave() {
        return is_leave;
    }

    @Override
    public boolean realmGet$is_wait() {
        return is_wait;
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
     * The realmSet$ methods below only assign the field on an unmanaged object. On a managed proxy
     * the override writes to the database instead, which throws if no write transaction is open.
     */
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

    /**
     * The constructor calls this and realmSet$is_wait, so on a proxy both overrides run during
     * construction, after the context has been injected.
     */
    @Override
    public void realmSet$is_leave(boolean is_leave) {
        this.is_leave = is_leave;
    }

    @Override
    public void realmSet$is_wait(boolean is_wait) {
        this.is_wait = is_wait;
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

    /**
     * sendUserAddress has no default; like every string here it stays null until set.
     */
    @Override
    public void realmSet$sendUserAddress(String sendUserAddress) {
        this.sendUserAddress = sendUserAddress;
    }

    @Override
    public void realmSet$sendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    /**
     * Every setter in this block replaces the stored value outright, with no merge, trim or
     * validation, so an empty or null string overwrites what was there.
     */
    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }
}
