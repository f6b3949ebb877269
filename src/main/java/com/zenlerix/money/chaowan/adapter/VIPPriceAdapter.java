/*
 * Shows VIP price options in a dialog. Each row has a plan name, current price, a struck-through
 * original price with "币" appended, and a fixed caption chosen by row position. setClickPosition
 * stores the tapped index and rebinds all rows, so the selected row gets the selected background
 * and the rest get the unselected one.
 */
package com.zenlerix.money.chaowan.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.response.ParameterListBean;

import java.util.List;

public class VIPPriceAdapter extends BaseQuickAdapter<ParameterListBean, BaseViewHolder> {
    private int select_position = 0;
    public VIPPriceAdapter(List<ParameterListBean> data) {
        super(R.layout.item_layout_dialog_vip_bg,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ParameterListBean item) {
        helper.addOnClickListener(R.id.relative_click);

        if(select_position ==0){
            helper.getView(R.id.relative_click).setBackgroundResource(R.mipmap.buy_vip_dialog_select_true);
            helper.setTextColor(R.id.text_introduce, Color.parseColor("#FFFFFF"));
        }
        // Background and caption colour are set as a pair on every row. For example, with
        // selection 1, row 1 gets buy_vip_dialog_select_true with #FFFFFF text, while rows 0 and 2
        // get buy_vip_dialog_select_false with #5C7BF2 text.
        if(select_position == helper.getLayoutPosition()){
            helper.getView(R.id.relative_click).setBackgroundResource(R.mipmap.buy_vip_dialog_select_true);
            helper.setTextColor(R.id.text_introduce, Color.parseColor("#FFFFFF"));
        }else {
            helper.getView(R.id.relative_click).setBackgroundResource(R.mipmap.buy_vip_dialog_select_false);
            helper.setTextColor(R.id.text_introduce, Color.parseColor("#5C7BF2"));
        }


        // Captions depend only on layout positions 0 to 2, not on the item, so reordering the
        // price list moves the captions to other plans. Rows from position 3 onward get no caption
        // here.
        if(helper.getLayoutPosition() == 0){
            helper.setText(R.id.text_introduce,"体验价");
        }else if(helper.getLayoutPosition() == 1){
            helper.setText(R.id.text_introduce,"省100");
        }else if(helper.getLayoutPosition() == 2){
            helper.setText(R.id.text_introduce,"三折优惠");
        }


        helper.setText(R.id.text_pricename,item.getPriceName());
        helper.setText(R.id.text_currentprice,item.getCurrentPrice());
        helper.setText(R.id.text_originalprice,item.getOriginalPrice()+"币");
        TextView span = (TextView)helper.getView(R.id.text_originalprice);
        span.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG| Paint.ANTI_ALIAS_FLAG);
    }

    public void setClickPosition(int position){
        select_position = position;
        notifyDataSetChanged();
    }
}
