/*
 * Binds ParameterListBean price options into rows with a plan name, current price, a
 * struck-through original price in "币", and a caption chosen by row position. setClickPosition
 * stores the tapped index and rebinds every row so only that row shows vip_select_true. Row 0
 * starts selected.
 */
package com.zenlerix.money.chaowan.adapter;

import android.graphics.Paint;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.response.ParameterListBean;

import java.util.List;

public class VipAdapter extends BaseQuickAdapter<ParameterListBean, BaseViewHolder> {
    private int select_position = 0;
    public VipAdapter(List<ParameterListBean> data) {
        super(R.layout.item_layout_vip_bg,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ParameterListBean item) {
        helper.addOnClickListener(R.id.relative_click);

        if(select_position ==0){
            helper.getView(R.id.relative_click).setBackgroundResource(R.mipmap.vip_select_true);
        }
        // For example, after setClickPosition(2), row 2 gets vip_select_true and rows 0 and 1 get
        // vip_select_false.
        if(select_position == helper.getLayoutPosition()){
            helper.getView(R.id.relative_click).setBackgroundResource(R.mipmap.vip_select_true);
        }else {
            helper.getView(R.id.relative_click).setBackgroundResource(R.mipmap.vip_select_false);
        }

        // The caption depends only on layout positions 0, 1 and 2. Higher positions are given no
        // caption here.
        if(helper.getLayoutPosition() == 0){
            helper.setText(R.id.text_introduce,"体验价");
        }else if(helper.getLayoutPosition() == 1){
            helper.setText(R.id.text_introduce,"省100");
        }else if(helper.getLayoutPosition() == 2){
            helper.setText(R.id.text_introduce,"三折优惠");
        }

        helper.setText(R.id.text_pricename,item.getPriceName());
        helper.setText(R.id.text_currentprice,item.getCurrentPrice());
        // The original price gets the "币" suffix and is then struck through, so "300" shows as a
        // crossed-out "300币". The current price has no suffix.
        helper.setText(R.id.text_originalprice,item.getOriginalPrice()+"币");
        TextView span = (TextView)helper.getView(R.id.text_originalprice);
        span.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG| Paint.ANTI_ALIAS_FLAG);
    }

    public void setClickPosition(int position){
        select_position = position;
        notifyDataSetChanged();
    }
}
