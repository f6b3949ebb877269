/*
 * One income row of the account details: pay type ("1" WeChat, "2" Alipay), explanation,
 * creation time stamp, order number and amount, all as strings.
 */
package com.zenlerix.money.chaowan.bean;

public class IncomeDetailsListBean {
    private String payType;
    private String operateExplain;
    private String createDateTime;
    private String orderNo;
    private String happenAmount;

    public String getPayType() {
        return payType;
    }

    public String getOperateExplain() {
        return operateExplain;
    }

    public String getCreateDateTime() {
        return createDateTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getHappenAmount() {
        return happenAmount;
    }
}
