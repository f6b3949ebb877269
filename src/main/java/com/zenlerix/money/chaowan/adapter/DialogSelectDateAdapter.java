/*
 * Lists dates in the filter dialog and highlights one selected row. convert colours each row by
 * comparing its position with select_position, and setClickPosition stores a new selection and
 * then redraws the whole list. Taps on relative_click go to the item-child click listener.
 */
package com.zenlerix.money.chaowan.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.DateAndWeekBean;

import java.util.List;

/**
 * 筛选弹框里选择日期
 * Adapter
 */
public class DialogSelectDateAdapter extends BaseQuickAdapter<DateAndWeekBean, BaseViewHolder> {

    public DialogSelectDateAdapter(List<DateAndWeekBean> data) {
        super(R.layout.item_layout_dialog_select_date, data);
    }

    /**
     * Starts at 0, so the first date is highlighted before any tap.
     */
    private int select_position = 0;

    @Override
    protected void convert(BaseViewHolder helper, DateAndWeekBean item) {
        helper.addOnClickListener(R.id.relative_click);
        helper.setText(R.id.text_date, item.getShowdate());

        if (select_position == 0) {
            helper.getView(R.id.relative_click).setBackgroundColor(Color.parseColor("#4E4E77"));
        }

        // The selected row gets #4E4E77 and all others get #404069, so every bind resets the
        // colour of a recycled row.
        if (helper.getPosition() == select_position) {
            helper.getView(R.id.relative_click).setBackgroundColor(Color.parseColor("#4E4E77"));
        } else {
            helper.getView(R.id.relative_click).setBackgroundColor(Color.parseColor("#404069"));
        }

    }

    /**
     * @param select_position 当前点击的position
     */
    public void setClickPosition(int select_position) {
        this.select_position = select_position;

        notifyDataSetChanged();
    }
}
