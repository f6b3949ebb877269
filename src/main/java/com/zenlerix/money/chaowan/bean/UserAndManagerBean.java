/*
 * Holds one user row with avatar, nickName, userId and the three totals myRebate, totalConsume and
 * totalInCome, all stored as unparsed strings.
 */
package com.zenlerix.money.chaowan.bean;

public class UserAndManagerBean {

    /**
     * Its fields and accessors match UserListBean one for one, yet the two classes share no type,
     * so an instance of one cannot be passed where the other is expected without copying each
     * field.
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
