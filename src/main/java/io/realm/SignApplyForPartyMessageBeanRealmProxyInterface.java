/*
 * Declares the Realm accessor pairs for a party-application message record, one pair per stored
 * field. The model and its Realm proxy both implement them, so reads and writes use the same calls
 * whether or not the object is managed. It carries the shared message and party fields and adds
 * sender icon, two boolean flags, partytype and reason.
 */
package io.realm;

public interface SignApplyForPartyMessageBeanRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$msgType();
    public void realmSet$msgType(String value);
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
    public String realmGet$sendUserIcon();
    public void realmSet$sendUserIcon(String value);
    public String realmGet$messageId();
    public void realmSet$messageId(String value);
    /**
     * jueju and tongyi are two independent primitive booleans that start as false; any rule
     * linking them is not kept by these accessors.
     */
    public boolean realmGet$jueju();
    public void realmSet$jueju(boolean value);
    public boolean realmGet$tongyi();
    public void realmSet$tongyi(boolean value);
    public String realmGet$partyAddress();
    public void realmSet$partyAddress(String value);
    /**
     * Party begin and end times are Strings, so ordering or comparing them depends on their text
     * format, not on a date type.
     */
    public String realmGet$partyEndTime();
    public void realmSet$partyEndTime(String value);
    public String realmGet$partyBeginTime();
    public void realmSet$partyBeginTime(String value);
    public String realmGet$partyTitle();
    public void realmSet$partyTitle(String value);
    public String realmGet$partyStatus();
    public void realmSet$partyStatus(String value);
    /**
     * rewardAmount is text, so any arithmetic on it needs parsing first.
     */
    public String realmGet$rewardAmount();
    public void realmSet$rewardAmount(String value);
    public String realmGet$partyBackgroundImg();
    public void realmSet$partyBackgroundImg(String value);
    public String realmGet$latitude();
    public void realmSet$latitude(String value);
    public String realmGet$longitude();
    public void realmSet$longitude(String value);
    public String realmGet$partyTopic();
    public void realmSet$partyTopic(String value);
    public String realmGet$partytype();
    public void realmSet$partytype(String value);
    public String realmGet$reason();
    public void realmSet$reason(String value);
}
