/*
 * Holds a single PayPopup object for PartyPayPopupResponse; it is null until setPayPopup runs, and
 * no checks are applied.
 */
package com.zenlerix.money.chaowan.response;

import com.zenlerix.money.chaowan.bean.PayPopup;

public class PartyPayPopupResponseData {

    private PayPopup payPopup;

    /**
     * 得到支付弹框信息
     *
     * @return payPopup
     */
    public PayPopup getPayPopup() {
        return payPopup;
    }

    /**
     * 设置支付弹框
     *
     * @param payPopup
     */
    public void setPayPopup(PayPopup payPopup) {
        this.payPopup = payPopup;
    }
}
