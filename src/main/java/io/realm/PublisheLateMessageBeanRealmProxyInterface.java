/*
 * Declares the Realm accessor pairs for a party-publish message record, one realmGet$/realmSet$
 * pair per stored field. The model class and its Realm proxy both implement it, so callers read
 * and write through the same calls whether or not the object is managed. A pair's name and type go
 * together with the matching field.
 */
package io.realm;

public interface PublisheLateMessageBeanRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$msgType();
    public void realmSet$msgType(String value);
    /**
     * isTop and isPublishInfoShow are held as String rather than boolean, so tests on them are
     * string comparisons.
     */
    public String realmGet$isTop();
    public void realmSet$isTop(String value);
    public String realmGet$isPublishInfoShow();
    public void realmSet$isPublishInfoShow(String value);
    public String realmGet$sendNickName();
    public void realmSet$sendNickName(String value);
    public String realmGet$sendUserId();
    public void realmSet$sendUserId(String value);
    public String realmGet$sendUserAddress();
    public void realmSet$sendUserAddress(String value);
    public String realmGet$messageId();
    public void realmSet$messageId(String value);
    /**
     * is_leave and is_wait are primitive booleans, so they always hold a value and start as false,
     * unlike the String fields.
     */
    public boolean realmGet$is_leave();
    public void realmSet$is_leave(boolean value);
    public boolean realmGet$is_wait();
    public void realmSet$is_wait(boolean value);
    public String realmGet$partyAddress();
    public void realmSet$partyAddress(String value);
    public String realmGet$partyEndTime();
    public void realmSet$partyEndTime(String value);
    public String realmGet$partyBeginTime();
    public void realmSet$partyBeginTime(String value);
    public String realmGet$partyTitle();
    public void realmSet$partyTitle(String value);
    public String realmGet$partyStatus();
    public void realmSet$partyStatus(String value);
    public String realmGet$rewardAmount();
    public void realmSet$rewardAmount(String value);
    public String realmGet$partyBackgroundImg();
    public void realmSet$partyBackgroundImg(String value);
    /**
     * Coordinates are Strings and must be parsed before any numeric use.
     */
    public String realmGet$latitude();
    public void realmSet$latitude(String value);
    public String realmGet$longitude();
    public void realmSet$longitude(String value);
    public String realmGet$partyTopic();
    public void realmSet$partyTopic(String value);
}
