/*
 * Same binding as WhoHasSeeMeAdapter, but it inflates item_layout_mehasseewho. Each
 * WoHasSeeMeBean row gets avatar, nickname, "最近访问:" plus the view time, distance text, sex flag,
 * age, height and VIP badge. The row and the message icon are exposed as child clicks.
 */
package com.zenlerix.money.chaowan.adapter;

import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.WoHasSeeMeBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MeHasSeeWhoAdapter extends BaseQuickAdapter<WoHasSeeMeBean, BaseViewHolder> {


    public MeHasSeeWhoAdapter(List<WoHasSeeMeBean> data) {
        super(R.layout.item_layout_mehasseewho, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WoHasSeeMeBean item) {

        // A failed avatar load falls back to gallery_icon, and both source and resized images are
        // disk-cached.
        Glide.with(mContext).load(item.getHeadPic()).error(R.mipmap.gallery_icon).diskCacheStrategy(DiskCacheStrategy.ALL).into((CircleImageView) helper.getView(R.id.image_user_icon));
        helper.setText(R.id.text_nickname, item.getNickName());
        helper.setText(R.id.text_recent_visit, "最近访问:" + item.getViewTime());
        // The distance text is shown exactly as the bean provides it, with no local calculation.
        helper.setText(R.id.text_distance, item.getDistance());

        // Both sexes fill age and height, but only "M" rows with vip "1" show the VIP badge; "F"
        // rows always hide it. Sexes other than "M" and "F" skip this whole block.
        if (item.getSex().equals("M")) {
            // The flag drawable goes on the background rather than the image source.
            helper.getView(R.id.image_sex_flag).setBackgroundResource(R.mipmap.man_flag);
            helper.setText(R.id.text_age, item.getAge());
            // A null or empty height shows the fixed "165cm"; otherwise "cm" is appended, so "160"
            // becomes "160cm".
            if (!TextUtils.isEmpty(item.getHeight())) {
                helper.setText(R.id.text_height, item.getHeight() + "cm");
            }else{

                helper.setText(R.id.text_height,"165cm");
            }
            if (item.getVip().equals("1")) {
                helper.getView(R.id.image_vip).setVisibility(View.VISIBLE);
            } else if (item.getVip().equals("0")) {
                helper.getView(R.id.image_vip).setVisibility(View.GONE);
            }
        } else if (item.getSex().equals("F")) {
            helper.getView(R.id.image_sex_flag).setBackgroundResource(R.mipmap.woman_flag);
            helper.setText(R.id.text_age, item.getAge());
            if (!TextUtils.isEmpty(item.getHeight())) {
                helper.setText(R.id.text_height, item.getHeight() + "cm");
            }else{

                helper.setText(R.id.text_height,"165cm");
            }
            helper.getView(R.id.image_vip).setVisibility(View.GONE);
        }
        helper.addOnClickListener(R.id.relative_click);
        helper.addOnClickListener(R.id.image_message);
    }
}
