/*
 * Carries the details of one withdrawal as plain string fields; status and withdrawTo are raw codes
 * that the caller compares as text, and the times are timestamps kept as text.
 */
package com.zenlerix.money.chaowan.response;

/**
 * Every getter returns the field exactly as stored, so nothing here formats amount or the
 * timestamps or checks that status holds a known code.
 */
public class MyWithdrawDetailResponseData {
    private String title;
    /**
     * amount is text, so arithmetic on it needs parsing first, which fails on non-numeric text,
     * and a missing amount is null rather than zero.
     */
    private String amount;
    private String status;
    private String orderNo;
    private String withdrawTo;
    private String createTime;
    /**
     * finishTime and reason have no default, so a detail that lacks them reads as null; check for
     * null before formatting or showing them.
     */
    private String finishTime;
    private String reason;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getWithdrawTo() {
        return withdrawTo;
    }

    public void setWithdrawTo(String withdrawTo) {
        this.withdrawTo = withdrawTo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
