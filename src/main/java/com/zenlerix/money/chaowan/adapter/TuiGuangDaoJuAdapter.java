/*
 * Binds PropListBean items into selectable card rows, each with a name, remark, current price and
 * struck-through original price. The host passes the tapped index to setPosition, which stores it
 * and rebinds every row so only the matching row shows relative_select_true. Row 0 starts
 * selected.
 */
package com.zenlerix.money.chaowan.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.response.PropListBean;

import java.util.List;

public class TuiGuangDaoJuAdapter extends BaseQuickAdapter<PropListBean, BaseViewHolder> {
    /**
     * Layout position of the selected row. It starts at 0, so the first card is highlighted before
     * any tap.
     */
    private int select_position = 0;
    public TuiGuangDaoJuAdapter(List<PropListBean> data) {
        super(R.layout.item_layout_tuiguangdaoju,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PropListBean item) {

        helper.addOnClickListener(R.id.frame_click);

        if(helper.getLayoutPosition() == 0){
            helper.getView(R.id.relative_ka_bg).setBackgroundResource(R.mipmap.tuijianka_icon);
        }else if(helper.getLayoutPosition() == 1){
            helper.getView(R.id.relative_ka_bg).setBackgroundResource(R.mipmap.puguangka_icon);
        }else if(helper.getLayoutPosition() == 2){
            helper.getView(R.id.relative_ka_bg).setBackgroundResource(R.mipmap.shenqika_icon);
        }

        if(select_position ==0){
            helper.getView(R.id.relative_select_true).setVisibility(View.VISIBLE);
        }
        // This if/else sets the final visibility on every row. For example, with select_position
        // 2, row 2 shows the layer and rows 0 and 1 hide it.
        if(select_position == helper.getLayoutPosition()){
            helper.getView(R.id.relative_select_true).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.relative_select_true).setVisibility(View.GONE);
        }

        // The name match runs after the position-based choice, so a recognised card name decides
        // the background. An unrecognised name keeps the position-based one, and getPriceName must
        // not be null.
        if(item.getPriceName().equals("推荐卡")){
            helper.getView(R.id.relative_ka_bg).setBackgroundResource(R.mipmap.tuijianka_icon);
        }else if(item.getPriceName().equals("曝光卡")){
            helper.getView(R.id.relative_ka_bg).setBackgroundResource(R.mipmap.puguangka_icon);
        }else if(item.getPriceName().equals("神奇卡")){
            helper.getView(R.id.relative_ka_bg).setBackgroundResource(R.mipmap.shenqika_icon);
        }

        helper.setText(R.id.text_name,item.getPriceName());
        helper.setText(R.id.text_remark,item.getRemark());
        helper.setText(R.id.text_current_price,item.getCurrentPrice());
        helper.setText(R.id.text_original_price,item.getOriginalPrice());
        TextView span = (TextView)helper.getView(R.id.text_original_price);
        span.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG| Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * After notifyDataSetChanged every row rebinds, which clears the previous row's selection
     * layer.
     */
    public void setPosition(int position){
        select_position = position;
        notifyDataSetChanged();
    }
}
