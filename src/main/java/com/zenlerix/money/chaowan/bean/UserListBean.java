/*
 * Holds one user entry: avatar, nickName, userId and the totals myRebate, totalConsume and
 * totalInCome, each a string that stays null until set.
 */
package com.zenlerix.money.chaowan.bean;

public class UserListBean {
    /**
     * totalConsume, totalInCome and myRebate are independent strings; nothing here derives one
     * from another, so any balance shown must be worked out by the caller after parsing.
     */
    private String avatar;
    private String myRebate;
    private String nickName;
    private String totalConsume;
    private String totalInCome;
    private String userId;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMyRebate() {
        return myRebate;
    }

    public void setMyRebate(String myRebate) {
        this.myRebate = myRebate;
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
