/*
 * Holds one push notice as plain strings. It is built with its notice type and then filled through
 * setters. Every getter except getActivityId turns a null field into an empty string, so callers
 * can compare or concatenate the values without null checks.
 */
package com.zenlerix.money.chaowan.jpush;

public class JiGuangBean {
    // 通知类型
    private String noticeType;
    private String from;
    private String to;
    private String giftName;
    private String num;
    private String content;
    private String nickName;
    private String activityId;

    /**
     * Only the notice type is set here. The other fields stay null until their setters run, and
     * their getters report them as empty strings meanwhile.
     */
    public JiGuangBean(String noticeType) {
        this.noticeType = noticeType;
    }

    public String getNoticeType() {
        return noticeType == null ? "" : noticeType;
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }

    public String getFrom() {
        return from == null ? "" : from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to == null ? "" : to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getGiftName() {
        return giftName == null ? "" : giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getNum() {
        return num == null ? "" : num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNickName() {
        return nickName == null ? "" : nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Unlike the other getters, this returns the stored value unchanged, so it yields null when no
     * activity id was set.
     */
    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }
}
