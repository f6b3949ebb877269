/*
 * Realm model object that stores a boolean click flag for each messageId. The public getters and
 * setters go through the realmGet$ and realmSet$ accessors, so a Realm-managed proxy subclass
 * overriding them reads and writes the database, while an unmanaged instance uses the plain
 * fields.
 */
package com.zenlerix.money.chaowan.bean;

import io.realm.InviteToGroupReamlBeanRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class InviteToGroupReamlBean extends RealmObject implements InviteToGroupReamlBeanRealmProxyInterface {

    /**
     * As primary key, messageId identifies the stored row, so a table holds at most one row per
     * value.
     */
    @PrimaryKey
    private String messageId;

    private boolean click;

    public InviteToGroupReamlBean() {
        // A managed proxy gets its Realm context attached here before any accessor runs; a plain
        // instance skips this step.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getMessageId() {
        return realmGet$messageId();
    }

    public void setMessageId(String messageId) {
        realmSet$messageId(messageId);
    }

    public boolean isClick() {
        return realmGet$click();
    }

    public void setClick(boolean click) {
        realmSet$click(click);
    }

    @Override
    public boolean realmGet$click() {
        return click;
    }

    @Override
    public String realmGet$messageId() {
        return messageId;
    }

    @Override
    public void realmSet$click(boolean click) {
        this.click = click;
    }

    @Override
    public void realmSet$messageId(String messageId) {
        this.messageId = messageId;
    }
}
