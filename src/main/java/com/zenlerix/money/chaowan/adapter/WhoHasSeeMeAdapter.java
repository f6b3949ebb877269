/*
 * Binds visitor records from WoHasSeeMeBean into item_layout_wohasseeme rows: avatar, nickname,
 * last visit time, distance text, sex flag, age, height and VIP badge. The row and the message
 * icon are registered as child clicks for the hosting screen.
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

public class WhoHasSeeMeAdapter extends BaseQuickAdapter<WoHasSeeMeBean, BaseViewHolder> {

    public WhoHasSeeMeAdapter(List<WoHasSeeMeBean> data) {
        super(R.layout.item_layout_wohasseeme, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WoHasSeeMeBean item) {


        // A failed avatar load shows gallery_icon. DiskCacheStrategy.ALL caches both the original
        // and the resized image.
        Glide.with(mContext).load(item.getHeadPic()).error(R.mipmap.gallery_icon).diskCacheStrategy(DiskCacheStrategy.ALL).into((CircleImageView) helper.getView(R.id.image_user_icon));

        helper.setText(R.id.text_nickname, item.getNickName());
        helper.setText(R.id.text_recent_visit, "最近访问:" + item.getViewTime());
        helper.setText(R.id.text_distance, item.getDistance());

        // The "M" and "F" branches set age and height the same way. They differ in the flag image
        // and in VIP handling: only "M" with vip "1" shows the badge. getSex() must be non-null
        // because equals is called on it.
        if (item.getSex().equals("M")) {
            // The sex flag is set as the view's background, not its image source.
            helper.getView(R.id.image_sex_flag).setBackgroundResource(R.mipmap.man_flag);
            helper.setText(R.id.text_age, item.getAge());
            // An empty or null height falls back to the fixed text "165cm"; otherwise "cm" is
            // appended, so "178" becomes "178cm".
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
