/*
 * Stand-in for RongCloud IMKit's IUnReadMessageObserver (the SDK is not served by a package
 * registry): told the unread count of the conversation types it watches.
 */
package io.rong.imkit.manager;

public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}
