/*
 * Lists the user's cards from UserCardListBean. Type codes "1", "2" and "3" map to a card name and
 * small icon, each row shows a count, and relative_shiyong taps reach the host through the
 * child-click listener.
 */
package com.zenlerix.money.chaowan.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.response.UserCardListBean;

import java.util.List;

public class WoDeDaoJuKaAdapter extends BaseQuickAdapter<UserCardListBean, BaseViewHolder> {
    public WoDeDaoJuKaAdapter(List<UserCardListBean> data) {
        super(R.layout.activity_layout_wodedaojulist,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserCardListBean item) {
        helper.addOnClickListener(R.id.relative_shiyong);

        // getType must not be null. Any code other than "1" to "3" sets neither name nor icon.
        if(item.getType().equals("1")){
            helper.setText(R.id.text_name,"推荐卡");
            helper.getView(R.id.image_ka).setBackgroundResource(R.mipmap.tuijianka_icon_small);
        }else if(item.getType().equals("2")){
            helper.setText(R.id.text_name,"曝光卡");
            helper.getView(R.id.image_ka).setBackgroundResource(R.mipmap.puguangka_icon_small);
        }else if(item.getType().equals("3")){
            helper.setText(R.id.text_name,"神奇卡");
            helper.getView(R.id.image_ka).setBackgroundResource(R.mipmap.shenqika_icon_small);
        }

        // For example, number 3 shows as "x3".
        helper.setText(R.id.text_num,"x"+item.getNumber());
    }
}
