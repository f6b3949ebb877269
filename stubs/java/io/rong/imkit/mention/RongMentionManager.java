/*
 * Stand-in for RongCloud IMKit's RongMentionManager (the SDK is not served by a package registry):
 * "@" typed in a group conversation's input asks the app's listener for a member; the member the
 * app then hands back (mentionMember) is written into that input after the "@".
 */
package io.rong.imkit.mention;

import android.widget.EditText;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.lang.ref.WeakReference;

public class RongMentionManager {

    private static final RongMentionManager INSTANCE = new RongMentionManager();
    private IMentionedInputListener listener;
    private WeakReference<EditText> input = new WeakReference<>(null);

    public static RongMentionManager getInstance() {
        return INSTANCE;
    }

    public void setMentionedInputListener(IMentionedInputListener listener) {
        this.listener = listener;
    }

    /** The kit's input: text was typed into it in this conversation. */
    public void onTextInput(Conversation.ConversationType type, String targetId, EditText editText, CharSequence typed) {
        if (type == Conversation.ConversationType.GROUP && "@".contentEquals(typed) && listener != null) {
            input = new WeakReference<>(editText);
            listener.onMentionedInput(type, targetId);
        }
    }

    public void mentionMember(UserInfo userInfo) {
        EditText editText = input.get();
        if (editText != null && userInfo != null) {
            editText.getText().insert(Math.max(0, editText.getSelectionStart()), userInfo.getName() + " ");
        }
    }
}
