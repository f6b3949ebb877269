/*
 * One brokerage account entry: title, amount, order number and id as strings, the operation time
 * as a millisecond timestamp, and cashOutOrIncome telling a cash-out ("cashOut") from an income
 * entry.
 */
package com.zenlerix.money.chaowan.response;

public class BrokerageDetailBean {
    private String id;
    //标题
    private String title;
    //金额
    private String amount;
    //订单号
    private String orderNo;
    //操作时间(时间戳)
    private long operationTime;
    //cashOut-提现
    private String cashOutOrIncome;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public long getOperationTime() {
        return operationTime;
    }

    public String getCashOutOrIncome() {
        return cashOutOrIncome;
    }
}
