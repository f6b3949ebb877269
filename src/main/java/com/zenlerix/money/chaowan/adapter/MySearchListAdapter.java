/*
 * Fills search-result rows with a user's avatar, nickname, sex icon, age, height and VIP badge.
 * Each row's avatar is a circular image. The row's sex value picks the branch that sets the
 * remaining fields. Every row registers relative_click for item-child clicks.
 */
package com.zenlerix.money.chaowan.adapter;

import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.IndexsearChUsersBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MySearchListAdapter extends BaseQuickAdapter<IndexsearChUsersBean, BaseViewHolder> {


    public MySearchListAdapter(List<IndexsearChUsersBean> data) {
        super(R.layout.item_layout_searchlist, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, IndexsearChUsersBean item) {
        // Falls back to gallery_icon when the head picture fails to load.
        Glide.with(mContext).load(item.getHeadPic()).error(R.mipmap.gallery_icon).into((CircleImageView) helper.getView(R.id.image_user_icon));
        helper.setText(R.id.text_nickname,item.getNickName());
        // Only "M" and "F" are handled. For any other sex value, the icon, age, height and VIP
        // badge keep whatever a recycled view last showed.
        if(item.getSex().equals("M")){
            helper.getView(R.id.image_sex_flag).setBackgroundResource(R.mipmap.man_flag);
            helper.setText(R.id.text_age,item.getAge());
            // Appends the unit directly, so a height of 175 is shown as "175cm".
            helper.setText(R.id.text_height,heightText(item.getHeight()));
            // The VIP badge appears only for men whose vip value is exactly "1".
            if(item.getVip().equals("1")){
                helper.getView(R.id.image_vip).setVisibility(View.VISIBLE);
            }else{
                helper.getView(R.id.image_vip).setVisibility(View.GONE);
            }

        }else if(item.getSex().equals("F")){
            helper.getView(R.id.image_sex_flag).setBackgroundResource(R.mipmap.woman_flag);
            helper.setText(R.id.text_age,item.getAge());
            helper.setText(R.id.text_height,heightText(item.getHeight()));
            // Women's rows always hide the VIP badge, whatever their vip value.
            helper.getView(R.id.image_vip).setVisibility(View.GONE);
        }
        helper.addOnClickListener(R.id.relative_click);

    }

    private static String heightText(Object height) {
        String value = height == null ? "" : String.valueOf(height).trim();
        return value.isEmpty() ? "" : value + "cm";
    }
}
