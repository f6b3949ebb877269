/*
 * Holds a single isVip string, stored and returned as given, null until set.
 */
package com.zenlerix.money.chaowan.response;

public class IsVipChaoWanResponseData {
    private String isVip;

    public String getIsVip() {
        return isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }
}
