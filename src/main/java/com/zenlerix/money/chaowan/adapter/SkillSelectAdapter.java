/*
 * Binds a single-choice list of skill types in which the row at one stored position is
 * highlighted. The owning screen reports taps through setPosition, which moves the highlight and
 * rebinds every row.
 */
package com.zenlerix.money.chaowan.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.response.SkillTypeListBean;

import java.util.List;

public class SkillSelectAdapter extends BaseQuickAdapter<SkillTypeListBean,BaseViewHolder> {
    public SkillSelectAdapter(List<SkillTypeListBean> list) {
        super(R.layout.item_layout_skill,list);
        // This runs after the field initializer below, so the last row starts highlighted. Four
        // types give position 3; an empty list gives -1, and no row is highlighted.
        position_select = list.size()-1;
    }

    private int position_select = 0;

    @Override
    protected void convert(BaseViewHolder helper, SkillTypeListBean item) {
        helper.addOnClickListener(R.id.relative_click);
        helper.setText(R.id.text_skill_name,item.getName());
        if (helper.getPosition() == position_select) {
            helper.getView(R.id.relative_click).setBackgroundResource(R.drawable.shape_skilllist_true_bg);
        }else {
            helper.getView(R.id.relative_click).setBackgroundResource(R.drawable.shape_skilllist_false_bg);
        }

    }

    /**
     * Any value is accepted; a position outside the list simply highlights nothing.
     */
    public void setPosition (int position) {
        position_select = position;
        notifyDataSetChanged();
    }
}
