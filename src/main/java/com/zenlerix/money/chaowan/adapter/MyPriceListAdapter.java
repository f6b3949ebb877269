/*
 * Shows purchasable price options with a single highlighted row. position_select holds the
 * selected position and defaults to index 2, the third row. convert compares it with each holder's
 * position. setPositon stores a new index and redraws every row, which clears the old highlight.
 */
package com.zenlerix.money.chaowan.adapter;

import android.graphics.Paint;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.response.PriceBean;

import java.util.List;

public class MyPriceListAdapter extends BaseQuickAdapter<PriceBean, BaseViewHolder> {


    private int position_select = 2;

    public MyPriceListAdapter(List<PriceBean> data) {
        super(R.layout.item_layout_myprice, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PriceBean item) {

        if (position_select == 2) {

            helper.getView(R.id.linear_click).setBackgroundResource(R.mipmap.vip_price_select_true);

        }

        // Only the row whose position equals position_select gets select_true; for example, after
        // setPositon(0) row 0 is highlighted and all others get select_false.
        if (position_select == helper.getPosition()) {
            helper.getView(R.id.linear_click).setBackgroundResource(R.mipmap.vip_price_select_true);
        } else {
            helper.getView(R.id.linear_click).setBackgroundResource(R.mipmap.vip_price_select_false);
        }

        // The original price gets a 元 suffix and is struck through. setPaintFlags replaces the
        // view's existing paint flags with strike-through plus anti-aliasing.
        helper.setText(R.id.text_original_price, item.getOriginalPrice() + "元");
        ((TextView)helper.getView(R.id.text_original_price)).setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG| Paint.ANTI_ALIAS_FLAG); //中间横线

        helper.setText(R.id.text_price_name, item.getPriceName());
        helper.setText(R.id.text_current_price, item.getCurrentPrice());


        helper.addOnClickListener(R.id.linear_click);


    }

    public void setPositon(int position) {
        this.position_select = position;
        notifyDataSetChanged();
    }
}
