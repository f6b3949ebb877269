/*
 * Stores a status string and a click flag in Realm, one row per message id. Public accessors
 * forward to realmGet$ and realmSet$ so that a managed proxy can route them to the database.
 */
package com.zenlerix.money.chaowan.bean;

import io.realm.RealmObject;
import io.realm.RedPacketStatusRealmBeanRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class RedPacketStatusRealmBean extends RealmObject implements RedPacketStatusRealmBeanRealmProxyInterface {

    /**
     * messageId is the primary key, so Realm keeps at most one row per id. Inserting a second row
     * with the same id fails unless an update-style copy is used, and the key of a managed object
     * cannot be changed.
     */
    @PrimaryKey
    private String messageId;
    private String status;
    private boolean click_status;

    public RedPacketStatusRealmBean() {
        // Realm proxies need their object context before any field access
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Written through realmSet$ so a managed proxy also stores the default; click_status is
        // primitive and never null.
        realmSet$click_status(false);
    }

    public String getMessageId() {
        return realmGet$messageId();
    }

    public void setMessageId(String messageId) {
        realmSet$messageId(messageId);
    }

    public String getStatus() {
        return realmGet$status();
    }

    public void setStatus(String status) {
        realmSet$status(status);
    }

    public boolean isClick_status() {
        return realmGet$click_status();
    }

    public void setClick_status(boolean click_status) {
        realmSet$click_status(click_status);
    }

    @Override
    public boolean realmGet$click_status() {
        return click_status;
    }

    @Override
    public String realmGet$messageId() {
        return messageId;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public void realmSet$click_status(boolean click_status) {
        this.click_status = click_status;
    }

    @Override
    public void realmSet$messageId(String messageId) {
        this.messageId = messageId;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }
}
