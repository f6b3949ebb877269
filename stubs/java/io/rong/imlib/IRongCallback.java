/*
 * Stand-in for RongCloud IMLib's IRongCallback (the SDK is not served by a package registry): what
 * a sender is told about a message: stored, then delivered or failed.
 */
package io.rong.imlib;

import io.rong.imlib.model.Message;

public interface IRongCallback {

    interface ISendMessageCallback {
        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }
}
