/*
 * Holds the five amounts shown for a payment as text, with plain getters and setters and no
 * computation.
 */
package com.zenlerix.money.chaowan.bean;

/**
 * Fields start null and getters return them unchanged. The amounts are not parsed, and totalAmount
 * is never derived from or checked against the other four.
 */
public class PayPopup {
    private String recruitDefaultAmount;//1缴纳金额
    private String rewardAmount;//2奖励
    private String anonymousAmount;//3开启匿名
    private String publishAmount;//4发布
    private String totalAmount;//5总金额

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

    /**
     * Returns whatever was set, so an unset total reads as null rather than zero.
     */
    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }
}
