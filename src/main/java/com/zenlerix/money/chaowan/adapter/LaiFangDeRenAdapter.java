/*
 * Lists visitors who viewed the profile: avatar, nickname, view time, sex icon and badge colour,
 * age, and verification and VIP markers. Taps on each row go to the adapter's child-click
 * listener.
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

public class LaiFangDeRenAdapter extends BaseQuickAdapter<ChaoWanWhoHaveIseeBean, BaseViewHolder> {

    public LaiFangDeRenAdapter(List<ChaoWanWhoHaveIseeBean> data) {
        super(R.layout.item_layout_laifangren, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChaoWanWhoHaveIseeBean item) {
          Glide.with(mContext).load(item.getHeadPic()).into((RoundedImageView) helper.getView(R.id.image_user_icon));
          helper.setText(R.id.text_nickname,item.getNickName());
          helper.setText(R.id.text_time,item.getViewTime());
          // Comparing from the literal means a null sex matches neither branch instead of
          // throwing. Any other value leaves both the sex icon and the badge background unchanged.
          if("M".equals(item.getSex())){
              helper.getView(R.id.image_sex_flag).setBackgroundResource(R.mipmap.chaowan_sex_man);
              helper.getView(R.id.relative_sex_bg).setBackgroundResource(R.drawable.shape_man_sex_age_bg);
          }else if("F".equals(item.getSex())){
              helper.getView(R.id.image_sex_flag).setBackgroundResource(R.mipmap.chaowan_sex_woman);
              helper.getView(R.id.relative_sex_bg).setBackgroundResource(R.drawable.shape_woman_sex_age_bg);
          }
          helper.setText(R.id.text_age,item.getAge());
          // Only "1" shows the verified marker. Null or any other value hides it.
          if("1".equals(item.getRealPersonAuth())){
              helper.getView(R.id.iamge_zhenren).setVisibility(View.VISIBLE);
          }else {
              helper.getView(R.id.iamge_zhenren).setVisibility(View.GONE);
          }
          // The VIP flag comes from getVip here and is checked the same way: only "1" shows the
          // icon.
          if("1".equals(item.getVip())){
              helper.getView(R.id.image_vip).setVisibility(View.VISIBLE);
          }else {
              helper.getView(R.id.image_vip).setVisibility(View.GONE);
          }
          helper.addOnClickListener(R.id.relative_click);
    }
}
