/*
 * Holds a list of GetAllWalletListBean; the getter returns the very list given to the setter, or
 * null.
 */
package com.zenlerix.money.chaowan.response;

import com.zenlerix.money.chaowan.bean.GetAllWalletListBean;

import java.util.List;

public class GetAllWalletListResponseData {
    private List<GetAllWalletListBean> list;

    public List<GetAllWalletListBean> getList() {
        return list;
    }

    public void setList(List<GetAllWalletListBean> list) {
        this.list = list;
    }
}
