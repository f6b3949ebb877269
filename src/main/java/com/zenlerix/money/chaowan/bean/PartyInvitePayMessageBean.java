/*
 * Holds the ids, recipient name and five amount strings for one party invitation payment message.
 * It is a plain mutable holder whose getters return exactly what was set, null included, and it
 * computes or checks nothing.
 */
package com.zenlerix.money.chaowan.bean;

/**
 * No constructor is declared, so every field starts null until a setter or a reflective mapper
 * fills it.
 */
public class PartyInvitePayMessageBean {

    private String userid;
    private String touserid;
    private String partyid;
    private String tousername;

    /**
     * Amounts are kept as text with no parsing or format check. Nothing ties totalAmount to the
     * other four, so a caller that needs the sum must compute it itself.
     */
    private String recruitDefaultAmount;
    private String rewardAmount;
    private String anonymousAmount;
    private String publishAmount;
    private String totalAmount;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getTouserid() {
        return touserid;
    }

    public void setTouserid(String touserid) {
        this.touserid = touserid;
    }

    public String getPartyid() {
        return partyid;
    }

    public void setPartyid(String partyid) {
        this.partyid = partyid;
    }

    public String getTousername() {
        return tousername;
    }

    public void setTousername(String tousername) {
        this.tousername = tousername;
    }

    public String getRecruitDefaultAmount() {
        return recruitDefaultAmount;
    }

    public void setRecruitDefaultAmount(String recruitDefaultAmount) {
        this.recruitDefaultAmount = recruitDefaultAmount;
    }

    public String getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(String rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public String getAnonymousAmount() {
        return anonymousAmount;
    }

    public void setAnonymousAmount(String anonymousAmount) {
        this.anonymousAmount = anonymousAmount;
    }

    public String getPublishAmount() {
        return publishAmount;
    }

    public void setPublishAmount(String publishAmount) {
        this.publishAmount = publishAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }
}
