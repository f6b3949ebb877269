/*
 * Lists report reasons with a selection mark. Each bind redraws the mark from isSelect, so
 * flipping that flag and notifying the adapter updates the row.
 */
package com.zenlerix.money.chaowan.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.response.ReportSettingBean;

import java.util.List;

public class JuBaoInforAdapter extends BaseQuickAdapter<ReportSettingBean, BaseViewHolder> {

    public JuBaoInforAdapter(List<ReportSettingBean> data) {
        super(R.layout.item_layout_jubaolist_bg, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportSettingBean item) {
         // Taps on the row reach the adapter's child-click listener, together with the position of
         // the reason tapped.
         helper.addOnClickListener(R.id.relative_click);
         helper.setText(R.id.text_title,item.getValue());
         if(item.isSelect()){
             helper.getView(R.id.image_select_status).setBackgroundResource(R.mipmap.jubao_select_true);
         }else {
             helper.getView(R.id.image_select_status).setBackgroundResource(R.drawable.jubao_select_false);
         }
    }
}
