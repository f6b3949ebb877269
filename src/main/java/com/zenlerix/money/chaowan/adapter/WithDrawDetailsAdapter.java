/*
 * Inflates item_layout_withdrawdetails for each WithDrawDetailsBean. convert binds nothing, so
 * every row shows only the layout's static content, whatever the item holds.
 */
package com.zenlerix.money.chaowan.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.WithDrawDetailsBean;

import java.util.List;

public class WithDrawDetailsAdapter extends BaseQuickAdapter<WithDrawDetailsBean, BaseViewHolder> {
    public WithDrawDetailsAdapter(List<WithDrawDetailsBean> data) {
        super(R.layout.item_layout_withdrawdetails,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithDrawDetailsBean item) {

    }
}
