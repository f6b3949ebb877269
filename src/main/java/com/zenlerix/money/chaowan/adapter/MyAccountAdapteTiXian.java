/*
 * Adapter for withdrawal records that inflates item_layout_tixian for each WithDrawDetailsBean;
 * convert writes no item data, so every row shows the layout as it is defined.
 */
package com.zenlerix.money.chaowan.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.WithDrawDetailsBean;

import java.util.List;

/**
 * @方法描述 (账户页面)提现
 */
public class MyAccountAdapteTiXian extends BaseQuickAdapter<WithDrawDetailsBean, BaseViewHolder> {

    public MyAccountAdapteTiXian(List<WithDrawDetailsBean> datas) {
        super(R.layout.item_layout_tixian, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, final WithDrawDetailsBean item) {

    }
}
