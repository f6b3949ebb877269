/*
 * Stand-in for RongCloud IMKit's IMentionedInputListener (the SDK is not served by a package
 * registry): told when "@" is typed in a group conversation; true means the app picks the member.
 */
package io.rong.imkit.mention;

import io.rong.imlib.model.Conversation;

public interface IMentionedInputListener {
    boolean onMentionedInput(Conversation.ConversationType conversationType, String targetId);
}
