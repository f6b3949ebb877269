/*
 * The pull-new campaign of a pullNew reply, as the main screen's LaXinDialog / LaXinLingQuDialog
 * show it: its dates, city, what the sharer and the invited friend get, its pictures and text,
 * and the bonus waiting to be received (amount, empty when there is none).
 */
package com.zenlerix.money.chaowan.response;

public class PullNewBean {
    private String beginTime;
    private String endTime;
    private String city;
    private String shareAmount;
    private String invitedAmount;
    private String bgUrl;
    private String content;
    private String receiveImg;
    private String amount;

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getCity() {
        return city;
    }

    public String getShareAmount() {
        return shareAmount;
    }

    public String getInvitedAmount() {
        return invitedAmount;
    }

    public String getBgUrl() {
        return bgUrl;
    }

    public String getContent() {
        return content;
    }

    public String getReceiveImg() {
        return receiveImg;
    }

    public String getAmount() {
        return amount;
    }
}
