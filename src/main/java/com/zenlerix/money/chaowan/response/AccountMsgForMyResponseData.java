/*
 * Holds the wallet entry list in the package-visible field userAccountMsg. The getter returns the
 * stored list itself, or null when it is unset.
 */
package com.zenlerix.money.chaowan.response;

import com.zenlerix.money.chaowan.bean.GetAllWalletListBean;

import java.util.List;

public class AccountMsgForMyResponseData {
    List<GetAllWalletListBean> userAccountMsg;

    public List<GetAllWalletListBean> getUserAccountMsg() {
        return userAccountMsg;
    }

    public void setUserAccountMsg(List<GetAllWalletListBean> userAccountMsg) {
        this.userAccountMsg = userAccountMsg;
    }
}
