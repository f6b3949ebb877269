/*
 * Stand-in for RongCloud IMLib's MessageContent (the SDK is not served by a package registry): the
 * body of a message, with the sender's user info the app may attach to it. Messages stay within
 * this process, so a body is passed as the object it is, not encoded.
 */
package io.rong.imlib.model;

public abstract class MessageContent {
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    private MentionedInfo mentionedInfo;

    /** whom the message mentions (@) in a group */
    public MentionedInfo getMentionedInfo() {
        return mentionedInfo;
    }

    public void setMentionedInfo(MentionedInfo mentionedInfo) {
        this.mentionedInfo = mentionedInfo;
    }
}
