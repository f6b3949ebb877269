/*
 * Stand-in for RongCloud IMLib's RongIMClient (the SDK is not served by a package registry): the
 * connection of this process to the service (RongCloud here) as the user a token names, sending,
 * receiving, and the connected user's conversations: listing, unread counts, pinning. Callbacks
 * and listeners run on the main thread.
 */
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RongIMClient {

    public enum ErrorCode {
        PARAMETER_ERROR, IPC_DISCONNECT, NOT_IN_GROUP
    }

    public enum ConnectionErrorCode {
        RC_CONN_TOKEN_INCORRECT
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT, TOKEN_INCORRECT
        }

        void onChanged(ConnectionStatus status);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static ConnectionStatusListener statusListener;
    private static OnReceiveMessageListener receiveListener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String currentUserId;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        statusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    /** Connects as the user the token was issued for; an unknown token is refused. */
    public static void connect(String token, ConnectCallback callback) {
        String userId = RongCloud.userOf(token);
        INSTANCE.main.post(() -> {
            if (userId == null) {
                status(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
                if (callback != null) callback.onError(ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT);
                return;
            }
            INSTANCE.currentUserId = userId;
            status(ConnectionStatusListener.ConnectionStatus.CONNECTED);
            if (callback != null) callback.onSuccess(userId);
        });
    }

    private static void status(ConnectionStatusListener.ConnectionStatus status) {
        if (statusListener != null) statusListener.onChanged(status);
    }

    public void logout() {
        currentUserId = null;
        status(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        if (currentUserId == null) {
            if (callback != null) callback.onError(message, ErrorCode.IPC_DISCONNECT);
            return;
        }
        message.setSenderUserId(currentUserId);
        Message sent = RongCloud.deliver(message);
        if (sent == null) {
            if (callback != null) callback.onError(message, ErrorCode.NOT_IN_GROUP);
            return;
        }
        if (callback != null) {
            callback.onAttached(sent);
            callback.onSuccess(sent);
        }
    }

    /** A message the service stored for a user: handed on when this client is connected as them. */
    void received(String ownerId, Message message) {
        main.post(() -> {
            if (ownerId.equals(currentUserId) && receiveListener != null) {
                receiveListener.onReceived(message, 0);
            }
        });
    }

    public void getConversationList(ResultCallback<List<Conversation>> callback, ConversationType... types) {
        List<Conversation> list = new ArrayList<>();
        if (currentUserId != null) {
            for (Conversation conversation : RongCloud.conversations(currentUserId)) {
                if (types == null || types.length == 0 || Arrays.asList(types).contains(conversation.getConversationType())) {
                    list.add(conversation);
                }
            }
        }
        if (callback != null) callback.onSuccess(list);
    }

    /** The connected user's messages with the target, oldest first. */
    public List<Message> getHistoryMessages(ConversationType type, String targetId) {
        return currentUserId == null ? new ArrayList<>() : new ArrayList<>(RongCloud.history(currentUserId, type, targetId));
    }

    /** Marks the conversation read; tells whether it had unread messages. */
    public boolean clearMessagesUnreadStatus(ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        Conversation conversation = currentUserId == null ? null : RongCloud.conversation(currentUserId, type, targetId, false);
        boolean had = conversation != null && conversation.getUnreadMessageCount() > 0;
        if (had) conversation.setUnreadMessageCount(0);
        if (callback != null) callback.onSuccess(true);
        return had;
    }

    /** Pins or unpins the conversation; tells whether that changed it. */
    public boolean setConversationToTop(ConversationType type, String targetId, boolean isTop, ResultCallback<Boolean> callback) {
        Conversation conversation = currentUserId == null ? null : RongCloud.conversation(currentUserId, type, targetId, false);
        boolean changed = conversation != null && conversation.isTop() != isTop;
        if (changed) conversation.setTop(isTop);
        if (callback != null) callback.onSuccess(conversation != null);
        return changed;
    }

    /** Read receipts: the kit here shows no read state, so a receipt goes nowhere. */
    public void sendReadReceiptMessage(ConversationType type, String targetId, long timestamp, IRongCallback.ISendMessageCallback callback) {
    }

    /** Syncing read state to the user's other devices: there is only this one. */
    public void syncConversationReadStatus(ConversationType type, String targetId, long timestamp, OperationCallback callback) {
    }
}
