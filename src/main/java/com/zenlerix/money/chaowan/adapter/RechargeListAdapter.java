/*
 * Maps recharge entries to one of three layouts by their item type: 11111, 22222 or 33333. convert
 * binds nothing, so each row shows only what its layout already contains.
 */
package com.zenlerix.money.chaowan.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.RechargeBean;

import java.util.List;

public class RechargeListAdapter extends BaseMultiItemQuickAdapter<RechargeBean, BaseViewHolder> {

    public RechargeListAdapter(List<RechargeBean> data) {
        super(data);
        addItemType(11111,R.layout.item_recharge_bg1);
        addItemType(22222,R.layout.item_recharge_bg2);
        addItemType(33333,R.layout.item_recharge_bg3);
    }

    @Override
    protected void convert(BaseViewHolder holder, RechargeBean item) {
    }
}
