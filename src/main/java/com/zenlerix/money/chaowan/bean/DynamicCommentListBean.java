/*
 * One comment under a dynamic (post): comment id, the commenter (fromUserId, avatar,
 * nickname, sex, vip flag, age), the user it replies to (toUserId, toNickName), the post's
 * publisher id, the text and the time, all as strings.
 */
package com.zenlerix.money.chaowan.bean;

public class DynamicCommentListBean {
    private String commentId;
    private String fromUserId;
    private String toUserId;
    private String toNickName;
    private String publishId;
    private String filePath;
    private String nickName;
    private String sex;
    private String isVip;
    private String age;
    private String content;
    private String publishTime;

    public String getCommentId() {
        return commentId;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public String getToUserId() {
        return toUserId;
    }

    public String getToNickName() {
        return toNickName;
    }

    public String getPublishId() {
        return publishId;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSex() {
        return sex;
    }

    public String getIsVip() {
        return isVip;
    }

    public String getAge() {
        return age;
    }

    public String getContent() {
        return content;
    }

    public String getPublishTime() {
        return publishTime;
    }
}
