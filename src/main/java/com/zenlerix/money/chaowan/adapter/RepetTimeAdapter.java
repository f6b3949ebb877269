/*
 * Lists repeat-time options, each with a checkbox that mirrors the entry's isChecked flag. Taps on
 * relative_click are reported to the host through the item-child click listener. A change only
 * appears once the bean's flag is updated and the row is rebound.
 */
package com.zenlerix.money.chaowan.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.RepetTimeBean;

import java.util.List;

public class RepetTimeAdapter extends BaseQuickAdapter<RepetTimeBean,BaseViewHolder> {

    public RepetTimeAdapter(List<RepetTimeBean> data) {
        super(R.layout.item_layout_repettimelist,data);
    }

    @Override
    protected void convert(BaseViewHolder holder, RepetTimeBean item) {
        //绑定数据
        holder.setText(R.id.text_time,item.getTime());
        holder.addOnClickListener(R.id.relative_click);
        // Both branches set the checkbox explicitly, because a recycled view would otherwise keep
        // the previous row's checked state.
        if (item.isChecked()){
            CheckBox checkBox = holder.getView(R.id.checkbox);
            checkBox.setChecked(true);
        }else {
            CheckBox checkBox = holder.getView(R.id.checkbox);
            checkBox.setChecked(false);
        }
    }

}
