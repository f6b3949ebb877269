/*
 * Holds one manager-list entry: a user id, nickname and avatar, plus manager and user counts, a
 * rebate, and consumption and income totals. Every value, including the counts and totals, is a
 * String stored and returned unchanged, and anything never set reads back as null.
 */
package com.zenlerix.money.chaowan.bean;

public class ManagerListBean {
    private String avatar;
    private String myManagerCount;
    private String myRebate;
    private String myUserCount;
    private String nickName;
    private String totalConsume;
    private String totalInCome;
    /**
     * userId is the only identifying field; nothing here enforces uniqueness or non-null, so
     * callers that look entries up by it must handle duplicates and nulls.
     */
    private String userId;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMyManagerCount() {
        return myManagerCount;
    }

    public void setMyManagerCount(String myManagerCount) {
        this.myManagerCount = myManagerCount;
    }

    public String getMyRebate() {
        return myRebate;
    }

    public void setMyRebate(String myRebate) {
        this.myRebate = myRebate;
    }

    public String getMyUserCount() {
        return myUserCount;
    }

    public void setMyUserCount(String myUserCount) {
        this.myUserCount = myUserCount;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getTotalConsume() {
        return totalConsume;
    }

    public void setTotalConsume(String totalConsume) {
        this.totalConsume = totalConsume;
    }

    public String getTotalInCome() {
        return totalInCome;
    }

    public void setTotalInCome(String totalInCome) {
        this.totalInCome = totalInCome;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
