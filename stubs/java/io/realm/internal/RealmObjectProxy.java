/*
 * Stand-in for Realm: the interface of managed proxies; the in-memory store makes none.
 */
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
