/*
 * Binds a list of ChaowanbillDetailBean items to rows inflated from item_layout_billlist_bg, with
 * one row for each item, through BaseQuickAdapter.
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
    }
}
