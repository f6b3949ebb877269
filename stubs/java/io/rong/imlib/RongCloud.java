/*
 * Stand-in for the RongCloud service itself (its servers can't be had here), in this process: it
 * issues chat tokens for user ids (what the app's backend asks it for at login), keeps every
 * user's conversations and messages, and delivers a message sent to a user or to a system
 * sender's user into that user's conversations, unread there; a message to a group goes to each of
 * the group's members, whom the app's backend tells it (group()). publish() is its server API for
 * sending a message as someone else (another user, or a system sender such as "A_999999").
 */
package io.rong.imlib;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class RongCloud {

    private static final Map<String, String> tokens = new HashMap<>();
    /** userId -> "type/targetId" -> that user's conversation */
    private static final Map<String, Map<String, Conversation>> conversations = new HashMap<>();
    /** "userId/type/targetId" -> messages, oldest first */
    private static final Map<String, List<Message>> histories = new HashMap<>();
    /** groupId -> member user ids */
    private static final Map<String, Set<String>> groups = new HashMap<>();
    private static long lastTime;

    private RongCloud() {
    }

    /** A new token for the user (server API user/getToken). */
    public static synchronized String getToken(String userId) {
        String token = userId + "@" + UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    static synchronized String userOf(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** The group's members (server API group/create, join, quit; none: dismissed). */
    public static synchronized void group(String groupId, Set<String> members) {
        if (members == null || members.isEmpty()) {
            groups.remove(groupId);
        } else {
            groups.put(groupId, new java.util.LinkedHashSet<>(members));
        }
    }

    public static synchronized Set<String> members(String groupId) {
        Set<String> members = groups.get(groupId);
        return members == null ? new java.util.LinkedHashSet<>() : new java.util.LinkedHashSet<>(members);
    }

    /** Sends a message from fromUserId to the target (server API message/publish). */
    public static void publish(String fromUserId, ConversationType type, String targetId, MessageContent content) {
        Message message = Message.obtain(targetId, type, content);
        message.setSenderUserId(fromUserId);
        deliver(message);
    }

    /**
     * Stores the message in the sender's conversation with the target and in the target's
     * conversation with the sender (for a group: in each other member's conversation with the
     * group; one not in the group sends nothing), where a counted type adds to the unread count.
     * Returns the sender's copy.
     */
    static Message deliver(Message message) {
        String from = message.getSenderUserId();
        String to = message.getTargetId();
        boolean group = message.getConversationType() == ConversationType.GROUP;
        Message sent;
        Map<String, Message> received = new LinkedHashMap<>();
        synchronized (RongCloud.class) {
            if (group && !members(to).contains(from)) {
                return null;
            }
            lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
            message.setSentTime(lastTime);
            message.setUId(UUID.randomUUID().toString());
            MessageTag tag = message.getContent().getClass().getAnnotation(MessageTag.class);
            int flag = tag == null ? MessageTag.ISCOUNTED : tag.flag();
            sent = store(from, message.copy(to, Message.MessageDirection.SEND), flag, false);
            for (String owner : group ? members(to) : java.util.Collections.singleton(to)) {
                if (!owner.equals(from)) {
                    received.put(owner, store(owner, message.copy(group ? to : from, Message.MessageDirection.RECEIVE), flag, (flag & 2) != 0));
                }
            }
        }
        for (Map.Entry<String, Message> entry : received.entrySet()) {
            RongIMClient.getInstance().received(entry.getKey(), entry.getValue());
        }
        return sent;
    }

    private static Message store(String owner, Message message, int flag, boolean counted) {
        if ((flag & MessageTag.ISPERSISTED) == 0) {
            return message;
        }
        Conversation conversation = conversation(owner, message.getConversationType(), message.getTargetId(), true);
        conversation.setLatest(message);
        if (counted) {
            conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
        }
        history(owner, message.getConversationType(), message.getTargetId()).add(message);
        return message;
    }

    static synchronized Conversation conversation(String owner, ConversationType type, String targetId, boolean create) {
        Map<String, Conversation> mine = conversations.computeIfAbsent(owner, k -> new LinkedHashMap<>());
        Conversation conversation = mine.get(type.getName() + "/" + targetId);
        if (conversation == null && create) {
            conversation = new Conversation(type, targetId);
            mine.put(type.getName() + "/" + targetId, conversation);
        }
        return conversation;
    }

    static synchronized List<Conversation> conversations(String owner) {
        Map<String, Conversation> mine = conversations.get(owner);
        return mine == null ? new ArrayList<>() : new ArrayList<>(mine.values());
    }

    static synchronized List<Message> history(String owner, ConversationType type, String targetId) {
        return histories.computeIfAbsent(owner + "/" + type.getName() + "/" + targetId, k -> new ArrayList<>());
    }
}
