/*
 * Lists GetSkillInfoBean entries as selectable dialog rows, each showing the skill type and an
 * amount-per-service-time line. The host passes the tapped index to setPosition, which stores it
 * and rebinds all rows so only that row shows the selected icon. Row 0 is selected at start.
 */
package com.zenlerix.money.chaowan.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.response.GetSkillInfoBean;

import java.util.List;

public class UseTuiGuangDaoJuAdapter extends BaseQuickAdapter<GetSkillInfoBean, BaseViewHolder> {

    private int select_position = 0;

    public UseTuiGuangDaoJuAdapter(List<GetSkillInfoBean> data) {
        super(R.layout.item_skill_dialog_tuiguangdaoju_bg,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetSkillInfoBean item) {
        helper.addOnClickListener(R.id.linear_click);

        if(select_position ==0){
            helper.getView(R.id.image_select_status).setBackgroundResource(R.mipmap.tuiguangdaoju_dialog_select_true);
        }
        // The icon is set on every row: the true image for the selected position and the false
        // image for all others.
        if(select_position == helper.getLayoutPosition()){
            helper.getView(R.id.image_select_status).setBackgroundResource(R.mipmap.tuiguangdaoju_dialog_select_true);
        }else {
            helper.getView(R.id.image_select_status).setBackgroundResource(R.mipmap.tuiguangdaoju_dialog_select_false);
        }

        helper.setText(R.id.text_skill,item.getSkillType());
        // For example, amount 30 and service time 2 give "30币/2小时".
        helper.setText(R.id.text_server_money,item.getAmount()+"币/"+item.getServiceTime()+"小时");

    }

    public void setPosition(int position){
        select_position = position;
        notifyDataSetChanged();
    }
}
