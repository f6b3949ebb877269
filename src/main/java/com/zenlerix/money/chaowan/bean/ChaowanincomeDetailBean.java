/*
 * One income record row: the other party's avatar, the business type, the display time and
 * the amount, all as strings.
 */
package com.zenlerix.money.chaowan.bean;

public class ChaowanincomeDetailBean {
    private String headPic;
    private String businessType;
    private String timeShow;
    private String amount;

    public String getHeadPic() {
        return headPic;
    }

    public String getBusinessType() {
        return businessType;
    }

    public String getTimeShow() {
        return timeShow;
    }

    public String getAmount() {
        return amount;
    }
}
