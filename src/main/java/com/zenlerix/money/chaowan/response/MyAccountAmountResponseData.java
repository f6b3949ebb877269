/*
 * Groups a user's nickName and headPic, three further strings and a nested UserTotalCapital object
 * for one account view. Accessors only store and return values, with no parsing or validation.
 */
package com.zenlerix.money.chaowan.response;

public class MyAccountAmountResponseData {
    private String nickName;
    private String headPic;
    /**
     * fybl, sjjjr and jjrdj are kept as raw strings; no parsing or range check happens here.
     */
    private String fybl;
    private String sjjjr;
    private String jjrdj;
    /**
     * Nested object held by reference; it is null until set, so readers must check before
     * dereferencing it.
     */
    private UserTotalCapital userTotalCapital;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getFybl() {
        return fybl;
    }

    public void setFybl(String fybl) {
        this.fybl = fybl;
    }

    public String getSjjjr() {
        return sjjjr;
    }

    public void setSjjjr(String sjjjr) {
        this.sjjjr = sjjjr;
    }

    public String getJjrdj() {
        return jjrdj;
    }

    public void setJjrdj(String jjrdj) {
        this.jjrdj = jjrdj;
    }

    public UserTotalCapital getUserTotalCapital() {
        return userTotalCapital;
    }

    public void setUserTotalCapital(UserTotalCapital userTotalCapital) {
        this.userTotalCapital = userTotalCapital;
    }
}
