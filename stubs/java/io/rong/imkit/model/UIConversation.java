/*
 * Stand-in for RongCloud IMKit's UIConversation (the SDK is not served by a package registry): a
 * conversation as the list shows it: target, title (from the row template), the last message's
 * summary, time, unread count.
 */
package io.rong.imkit.model;

import android.content.Context;
import android.text.Spannable;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

public class UIConversation {
    private final Conversation conversation;
    private final String title;
    private final Spannable content;

    public UIConversation(Context context, Conversation conversation) {
        this.conversation = conversation;
        this.title = RongIM.getInstance().getConversationTemplate(conversation.getConversationType()).getTitle(conversation.getTargetId());
        this.content = RongIM.summary(context, conversation.getLatestMessage());
    }

    public String getConversationTargetId() {
        return conversation.getTargetId();
    }

    public Conversation.ConversationType getConversationType() {
        return conversation.getConversationType();
    }

    public String getUIConversationTitle() {
        return title;
    }

    public Spannable getConversationContent() {
        return content;
    }

    public long getUIConversationTime() {
        return conversation.getSentTime();
    }

    public int getUnReadMessageCount() {
        return conversation.getUnreadMessageCount();
    }

    public boolean isTop() {
        return conversation.isTop();
    }
}
