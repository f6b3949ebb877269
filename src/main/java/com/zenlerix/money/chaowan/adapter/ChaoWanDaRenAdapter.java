/*
 * Binds each FashionPlayBean to a row showing the avatar loaded by Glide, the nickname, the
 * distance text, sex-specific badge backgrounds and the age. frame_click is registered as a
 * child-click target so the host can react to taps on the whole card.
 */
package com.zenlerix.money.chaowan.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.response.FashionPlayBean;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class ChaoWanDaRenAdapter extends BaseQuickAdapter<FashionPlayBean, BaseViewHolder> {

    public ChaoWanDaRenAdapter(@Nullable List<FashionPlayBean> data) {
        super(R.layout.item_chaowandaren_layout, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, FashionPlayBean item) {
        // Registers the click target so that a tap on frame_click reaches the host's item-child
        // click listener with this row's position.
        helper.addOnClickListener(R.id.frame_click);
        Glide.with(mContext).load(item.getHeadPic()).into((RoundedImageView)helper.getView(R.id.roundedImageView));
        helper.setText(R.id.text_nickname, item.getNickName());
        helper.setText(R.id.text_disstance, item.getDistanceShow());
        // "M" and "F" each choose a badge background and icon. Any other value leaves both views'
        // backgrounds unchanged.
        if (item.getSex().equals("M")){
            helper.getView(R.id.relative_sex_bg).setBackgroundResource(R.drawable.shape_man_sex_age_bg);
            helper.getView(R.id.image_sex_flag).setBackgroundResource(R.mipmap.chaowan_sex_man);
        }else if (item.getSex().equals("F")){
            helper.getView(R.id.relative_sex_bg).setBackgroundResource(R.drawable.shape_woman_sex_age_bg);
            helper.getView(R.id.image_sex_flag).setBackgroundResource(R.mipmap.chaowan_sex_woman);
        }
        helper.setText(R.id.text_age, item.getAge());
    }
}
