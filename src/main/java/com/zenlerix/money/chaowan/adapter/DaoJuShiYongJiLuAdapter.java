/*
 * Shows prop usage records in one fixed layout, turning each record's type code into a card name
 * and a small icon and showing the record's skill type and creation time.
 */
package com.zenlerix.money.chaowan.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.response.PropUsageRecordBean;

import java.util.List;

/**
 * 道具使用记录Adapter
 */
public class DaoJuShiYongJiLuAdapter extends BaseQuickAdapter<PropUsageRecordBean, BaseViewHolder> {

    public DaoJuShiYongJiLuAdapter(List<PropUsageRecordBean> data) {
        super(R.layout.item_layout_daojushiyongjilu_bg, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PropUsageRecordBean item) {
        // Type codes map as follows: "1" is the recommendation card, "2" the exposure card and "3"
        // the magic card. Any other code sets neither the name nor the icon, so a recycled row
        // keeps its previous ones.
        if (item.getType().equals("1")) {
            helper.setText(R.id.text_name, "推荐卡");
            helper.getView(R.id.image_ka_type).setBackgroundResource(R.mipmap.tuijianka_icon_small);
        } else if (item.getType().equals("2")) {
            helper.setText(R.id.text_name, "曝光卡");
            helper.getView(R.id.image_ka_type).setBackgroundResource(R.mipmap.puguangka_icon_small);
        } else if (item.getType().equals("3")) {
            helper.setText(R.id.text_name, "神奇卡");
            helper.getView(R.id.image_ka_type).setBackgroundResource(R.mipmap.shenqika_icon_small);
        }
        helper.setText(R.id.text_skill, item.getSkillType());
        helper.setText(R.id.text_time, item.getCreateTimeShow());
    }
}
