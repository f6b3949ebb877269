/*
 * Rows of the full city list on the city picker: one city name per row; taps on the row's
 * relative_click go to the adapter's child-click listener. The letter headers come from the
 * list's SuspensionDecoration.
 */
package com.zenlerix.money.chaowan.view.meituan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;

import java.util.List;

public class MeiTuanSelectCityAdapter extends BaseQuickAdapter<MeiTuanBean, BaseViewHolder> {

    public MeiTuanSelectCityAdapter(List<MeiTuanBean> data) {
        super(R.layout.item_layout_selectcity, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MeiTuanBean item) {
        helper.setText(R.id.text_city, item.getCity());
        helper.addOnClickListener(R.id.relative_click);
    }
}
