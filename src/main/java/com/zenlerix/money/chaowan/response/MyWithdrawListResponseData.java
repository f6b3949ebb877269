/*
 * Holds a list of WithDrawDetailsBean records. The field is package-private, so code in the same
 * package can reach it without going through the accessors.
 */
package com.zenlerix.money.chaowan.response;

import com.zenlerix.money.chaowan.bean.WithDrawDetailsBean;

import java.util.List;

public class MyWithdrawListResponseData {

    List<WithDrawDetailsBean> list;

    public List<WithDrawDetailsBean> getList() {
        return list;
    }

    public void setList(List<WithDrawDetailsBean> list) {
        this.list = list;
    }
}
