/*
 * Binds a list of user rows showing an avatar loaded with Glide, a nickname, a time string, a sex
 * badge, age, and real-person and VIP marks, with one child click covering the row.
 */
package com.zenlerix.money.chaowan.adapter;

import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.response.ChaoWanWhoHaveIseeBean;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class WoDeZuJiAdapter extends BaseQuickAdapter<ChaoWanWhoHaveIseeBean, BaseViewHolder> {
    public WoDeZuJiAdapter(List<ChaoWanWhoHaveIseeBean> data) {
        super(R.layout.item_layout_wodezuiji, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChaoWanWhoHaveIseeBean item) {
        Glide.with(mContext)
                .load(item.getHeadPic())
                .into((RoundedImageView) helper.getView(R.id.image_user_icon));
        helper.setText(R.id.text_nickname,item.getNickName());
        helper.setText(R.id.text_time,item.getViewTime());
        // "M" and "F" choose the icon and badge background. Because the constant comes first in
        // equals, a null sex matches neither, and any other value keeps the recycled view's
        // earlier badge.
        if("M".equals(item.getSex())){
            helper.getView(R.id.image_sex_flag).setBackgroundResource(R.mipmap.chaowan_sex_man);
            helper.getView(R.id.relative_sex_bg).setBackgroundResource(R.drawable.shape_man_sex_age_bg);
        }else if("F".equals(item.getSex())){
            helper.getView(R.id.image_sex_flag).setBackgroundResource(R.mipmap.chaowan_sex_woman);
            helper.getView(R.id.relative_sex_bg).setBackgroundResource(R.drawable.shape_woman_sex_age_bg);
        }
        helper.setText(R.id.text_age,item.getAge());
        // Only the exact string "1" shows each mark. Null or any other value hides it with GONE,
        // so it takes no space.
        if("1".equals(item.getRealPersonAuth())){
            helper.getView(R.id.iamge_zhenren).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.iamge_zhenren).setVisibility(View.GONE);
        }
        if("1".equals(item.getVip())){
            helper.getView(R.id.image_vip).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.image_vip).setVisibility(View.GONE);
        }

        // Taps on relative_click go to the host's OnItemChildClickListener.
        helper.addOnClickListener(R.id.relative_click);
    }
}
