/*
 * Declares the Realm accessor pairs for a second party-application message record, one pair per
 * stored field. Both the model class and its Realm proxy implement them, so callers use the same
 * calls for managed and unmanaged objects. The shared message and party fields sit beside sender
 * icon, two boolean flags and reason.
 */
package io.realm;

public interface UnSignApplyForPartyMessageBeanRealmProxyInterface {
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
     * jueju and tongyi are separate primitive booleans that start as false, and these accessors do
     * not tie one to the other.
     */
    public boolean realmGet$jueju();
    public void realmSet$jueju(boolean value);
    public boolean realmGet$tongyi();
    public void realmSet$tongyi(boolean value);
    public String realmGet$partyAddress();
    public void realmSet$partyAddress(String value);
    /**
     * Times are stored as Strings, so comparisons follow their text format.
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
     * rewardAmount is text and must be parsed before arithmetic.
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
    /**
     * Unlike SignApplyForPartyMessageBeanRealmProxyInterface there is no partytype pair, so
     * copying a record across loses that field.
     */
    public String realmGet$reason();
    public void realmSet$reason(String value);
}
