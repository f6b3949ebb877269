/*
 * Lists selectable times in the filter dialog with a single selection, which is marked by an
 * accent text colour and a visible check image; setClickPosition moves the mark.
 */
package com.zenlerix.money.chaowan.adapter;

import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.DialogSelectTimeBean;

import java.util.List;

/**
 * 筛选弹框里选择时间
 * Adapter
 */
public class DialogSelectTimeAdapter extends BaseQuickAdapter<DialogSelectTimeBean, BaseViewHolder> {

    public DialogSelectTimeAdapter(List<DialogSelectTimeBean> data) {
        super(R.layout.item_layout_dialog_select_time, data);
    }

    /**
     * Zero-based layout position of the selected row; it defaults to the first time.
     */
    private int select_position = 0;

    @Override
    protected void convert(BaseViewHolder helper, DialogSelectTimeBean item) {
        helper.setText(R.id.text_time, item.getTime());
        helper.addOnClickListener(R.id.relative_select);

        // Compares against the layout position, so the selection follows the row's current place
        // in the list; both branches set the colour and the check, which resets recycled rows.
        if (select_position == helper.getLayoutPosition()) {
            helper.setTextColor(R.id.text_time, Color.parseColor("#7692FF"));
            helper.getView(R.id.image_gou).setVisibility(View.VISIBLE);
        } else {
            helper.setTextColor(R.id.text_time, Color.parseColor("#F0F0F9"));
            helper.getView(R.id.image_gou).setVisibility(View.GONE);
        }

    }

    /**
     * @param select_position 当前点击的position
     */
    public void setClickPosition(int select_position) {
        // notifyDataSetChanged rebinds every row, which both clears the old mark and draws the new
        // one; for example, passing 2 checks the third time.
        this.select_position = select_position;

        notifyDataSetChanged();
    }
}
