/*
 * Declares paired accessors for twenty invite-party message fields: each realmGet$ returns a
 * field's current value, and the matching realmSet$ replaces it. The interface implies no shared
 * state or call order between fields.
 */
package io.realm;

/**
 * Every accessor takes or returns String, so callers must parse and format amounts, flags and
 * times such as rewardAmount, isTop or partyBeginTime themselves.
 */
public interface InvitePartyMessageBeanRealmProxyInterface {
    public String realmGet$partyStatus();
    public void realmSet$partyStatus(String value);
    public String realmGet$rewardAmount();
    public void realmSet$rewardAmount(String value);
    public String realmGet$isPublishInfoShow();
    public void realmSet$isPublishInfoShow(String value);
    public String realmGet$partyAddress();
    public void realmSet$partyAddress(String value);
    public String realmGet$partyTopic();
    public void realmSet$partyTopic(String value);
    public String realmGet$click_status();
    public void realmSet$click_status(String value);
    public String realmGet$messageId();
    public void realmSet$messageId(String value);
    public String realmGet$isTop();
    public void realmSet$isTop(String value);
    public String realmGet$msgType();
    public void realmSet$msgType(String value);
    public String realmGet$partyTitle();
    public void realmSet$partyTitle(String value);
    public String realmGet$partyEndTime();
    public void realmSet$partyEndTime(String value);
    public String realmGet$partyBackgroundImg();
    public void realmSet$partyBackgroundImg(String value);
    public String realmGet$partyBeginTime();
    public void realmSet$partyBeginTime(String value);
    /**
     * latitude and longitude are separate String fields with nothing tying them together, so
     * updating a location takes both setters.
     */
    public String realmGet$latitude();
    public void realmSet$latitude(String value);
    public String realmGet$sendUserAddress();
    public void realmSet$sendUserAddress(String value);
    public String realmGet$sendNickName();
    public void realmSet$sendNickName(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    /**
     * id and messageId are distinct fields, and this interface enforces no relation between them.
     */
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$sendUserId();
    public void realmSet$sendUserId(String value);
    public String realmGet$longitude();
    public void realmSet$longitude(String value);
}
