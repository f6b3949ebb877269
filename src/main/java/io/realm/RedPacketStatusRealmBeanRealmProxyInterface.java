/*
 * Declares the get/set pairs through which a Realm-stored record keeps a message's status text and
 * a boolean click flag.
 */
package io.realm;

public interface RedPacketStatusRealmBeanRealmProxyInterface {
    public String realmGet$messageId();
    public void realmSet$messageId(String value);
    public String realmGet$status();
    public void realmSet$status(String value);
    public boolean realmGet$click_status();
    public void realmSet$click_status(boolean value);
}
