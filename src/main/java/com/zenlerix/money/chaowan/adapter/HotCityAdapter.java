/*
 * Shows hot city names as a single-layout list and forwards taps on each row's relative_click view
 * to the adapter's child-click listener.
 */
package com.zenlerix.money.chaowan.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.HotCityBean;

import java.util.List;

public class HotCityAdapter extends BaseQuickAdapter<HotCityBean, BaseViewHolder> {

    public HotCityAdapter(List<HotCityBean> data) {
        super(R.layout.activitu_layout_hotcity_bg, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotCityBean item) {
         helper.setText(R.id.text_hot_city,item.getCity_name());
         helper.addOnClickListener(R.id.relative_click);
    }
}
