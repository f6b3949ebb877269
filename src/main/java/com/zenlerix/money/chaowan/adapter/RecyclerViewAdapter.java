/*
 * Shows VIP discount options with price name and price in coins. Checked entries get the selected
 * background and a tick. The highlight depends only on each VipBean's isCheck flag. To move the
 * selection, a caller updates those flags and then calls setPositon, which stores the index and
 * rebinds every row.
 */
package com.zenlerix.money.chaowan.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.VipBean;

import java.util.List;

/**
 * 立即下单VIP折扣
 */

public class RecyclerViewAdapter extends BaseQuickAdapter<VipBean, BaseViewHolder> {

    private int position_select = 0;

    public RecyclerViewAdapter(List<VipBean> data) {
        super(R.layout.item_layout_lijixiadan_vip_bg,data);
    }

    @Override
    protected void convert(BaseViewHolder holder, VipBean item) {
        //绑定数据
        holder.setText(R.id.text_name,item.getPriceName());
        holder.setText(R.id.text_price,item.getCurrentPrice()+"币");
        // The whole row background is the click target, reported to the host through the
        // item-child click listener.
        holder.addOnClickListener(R.id.relative_click_bg);
        if (item.isCheck()){
            holder.getView(R.id.relative_click_bg).setBackgroundResource(R.drawable.shape_vip_xuanzhong_true_bg);
            holder.getView(R.id.image_gou).setVisibility(View.VISIBLE);
        }else {
            holder.getView(R.id.relative_click_bg).setBackgroundResource(R.drawable.shape_vip_xuanzhong_false_bg);
            holder.getView(R.id.image_gou).setVisibility(View.GONE);
        }
    }

    /**
     * notifyDataSetChanged rebinds all rows, so the previously and newly checked options both
     * repaint.
     */
    public void setPositon(int position){
        position_select = position;
        notifyDataSetChanged();
    }
}
