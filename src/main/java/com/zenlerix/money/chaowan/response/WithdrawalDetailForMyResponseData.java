/*
 * Holds the caller's WithDrawDetailsBean list under myWithdrawalDetails. The setter keeps the
 * given reference and the getter returns it, so edits made through either side are shared.
 */
package com.zenlerix.money.chaowan.response;

import com.zenlerix.money.chaowan.bean.WithDrawDetailsBean;

import java.util.List;

public class WithdrawalDetailForMyResponseData {

    private List<WithDrawDetailsBean> myWithdrawalDetails;

    public List<WithDrawDetailsBean> getMyWithdrawalDetails() {
        return myWithdrawalDetails;
    }

    public void setMyWithdrawalDetails(List<WithDrawDetailsBean> myWithdrawalDetails) {
        this.myWithdrawalDetails = myWithdrawalDetails;
    }
}
