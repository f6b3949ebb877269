/*
 * Binds rows of a skill list: a selection marker drawn from the item's check flag, the skill type,
 * and a price line built from amount and service time. The row container is a child-click view, so
 * flipping the flag is left to the owning screen's listener.
 */
package com.zenlerix.money.chaowan.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.response.GetSkillInfoBean;

import java.util.List;

public class SkillListAdapter extends BaseQuickAdapter<GetSkillInfoBean,BaseViewHolder> {
    public SkillListAdapter(List<GetSkillInfoBean> list) {
        super(R.layout.item_layout_skill_list_bg,list);
    }


    @Override
    protected void convert(BaseViewHolder helper, GetSkillInfoBean item) {
        helper.addOnClickListener(R.id.linear_click);

        if (item.isCheck()) {
            helper.getView(R.id.image_select_status).setBackgroundResource(R.mipmap.guanlian_skill_select_true);
        }else {
            helper.getView(R.id.image_select_status).setBackgroundResource(R.mipmap.guanlian_skill_select_false);
        }

        helper.setText(R.id.text_skilltype,item.getSkillType());
        // The price line joins amount, the literal "币/", service time and "小时". For example,
        // amount 50 and time 2 give "50币/2小时".
        helper.setText(R.id.text_server_money,item.getAmount()+"币/"+item.getServiceTime()+"小时");
    }
}
