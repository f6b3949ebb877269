/*
 * Holds one team summary record: the totals jjrSum, yhSum, gxSum, srSum and xhSum next to a
 * member's userId, nickName and headPic, all as strings with plain getters and setters.
 */
package com.zenlerix.money.chaowan.bean;

/**
 * 我的团队
 */

public class TeamBean {

    /**
     * The totals are kept as received text, so a caller that adds or compares them must parse
     * first and handle null or non-numeric values; adding them as strings concatenates, "3" + "4"
     * giving "34".
     */
    private String jjrSum;
    private String yhSum;
    private String gxSum;
    private String headPic;
    private String nickName;
    private String srSum;
    private String xhSum;
    private String userId;

    public String getJjrSum() {
        return jjrSum;
    }

    public String getYhSum() {
        return yhSum;
    }

    public void setJjrSum(String jjrSum) {
        this.jjrSum = jjrSum;
    }

    public void setYhSum(String yhSum) {
        this.yhSum = yhSum;
    }

    public String getGxSum() {
        return gxSum;
    }

    public void setGxSum(String gxSum) {
        this.gxSum = gxSum;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSrSum() {
        return srSum;
    }

    public void setSrSum(String srSum) {
        this.srSum = srSum;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getXhSum() {
        return xhSum;
    }

    public void setXhSum(String xhSum) {
        this.xhSum = xhSum;
    }


}
