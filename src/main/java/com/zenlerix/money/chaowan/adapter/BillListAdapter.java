/*
 * Binds a list of ChaowanbillDetailBean items to rows inflated from item_layout_billlist_bg, with
 * one row for each item, through BaseQuickAdapter: the business type as the title, the display
 * time and the amount, all taken from the bean as given.
 */
package com.zenlerix.money.chaowan.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.response.ChaowanbillDetailBean;

import java.util.List;

public class BillListAdapter extends BaseQuickAdapter<ChaowanbillDetailBean, BaseViewHolder> {

    public BillListAdapter(@Nullable List<ChaowanbillDetailBean> data) {
        super(R.layout.item_layout_billlist_bg, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ChaowanbillDetailBean item) {
        helper.setText(R.id.text_title, item.getBusinessType());
        helper.setText(R.id.text_time, item.getTimeShow());
        helper.setText(R.id.text_amount, item.getAmount());
    }
}
