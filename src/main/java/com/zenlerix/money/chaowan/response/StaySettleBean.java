/*
 * One pending settlement entry: avatar, business type, order number, time text and amount, as
 * strings.
 */
package com.zenlerix.money.chaowan.response;

public class StaySettleBean {
    //头像
    private String headPic;
    //业务类型
    private String businessType;
    //订单编号
    private String orderNo;
    //时间显示内容
    private String timeShow;
    //金额
    private String amount;

    public String getHeadPic() {
        return headPic;
    }

    public String getBusinessType() {
        return businessType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getTimeShow() {
        return timeShow;
    }

    public String getAmount() {
        return amount;
    }
}
