/*
 * Binds merchant meal packages. It shows the meal name, its detail after "套餐包含:", and the present
 * and original prices, each prefixed with "¥". The original price is drawn with a strike-through
 * line to mark it as replaced.
 */
package com.zenlerix.money.chaowan.adapter;

import android.graphics.Paint;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.response.MerchantMealListBean;

import java.util.List;

/**
 * 套餐列表适配器
 */

public class RecyclerViewDetailsAdapter extends BaseQuickAdapter<MerchantMealListBean,BaseViewHolder> {

    public RecyclerViewDetailsAdapter(List<MerchantMealListBean> data) {
        super(R.layout.item_layout_shanghudetails,data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MerchantMealListBean item) {
        //绑定数据
        holder.setText(R.id.text_name,item.getMealName());
        holder.setText(R.id.text_content,"套餐包含:"+item.getMealDetail());
        holder.setText(R.id.text_presentprice,"¥"+item.getPresentPrice());
        holder.setText(R.id.text_originalprice,"¥"+item.getOriginalPrice());
        TextView originalprice = holder.getView(R.id.text_originalprice);
        // setPaintFlags replaces every paint flag, so anti-aliasing is ORed in next to
        // strike-through to keep the text smooth. This runs on every bind, so recycled rows stay
        // struck through.
        originalprice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
    }
}
