/*
 * Carries isVip and vipExpiredDate as raw strings; the date is never parsed and neither field is
 * checked against the other here.
 */
package com.zenlerix.money.chaowan.response;

public class IsVipResponseData {
    private String vipExpiredDate;
    private String isVip;

    public String getVipExpiredDate() {
        return vipExpiredDate;
    }

    public String getIsVip() {
        return isVip;
    }

    public void setVipExpiredDate(String vipExpiredDate) {
        this.vipExpiredDate = vipExpiredDate;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }
}
