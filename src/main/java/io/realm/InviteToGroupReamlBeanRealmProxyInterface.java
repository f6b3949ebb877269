/*
 * Declares the get/set pairs through which a Realm-stored record keeps a group invitation's
 * message id and a boolean click flag.
 */
package io.realm;

public interface InviteToGroupReamlBeanRealmProxyInterface {
    public String realmGet$messageId();
    public void realmSet$messageId(String value);
    public boolean realmGet$click();
    public void realmSet$click(boolean value);
}
