/*
 * Binds user search results. It shows avatar, nickname, "ID:" plus the user id, and age inside a
 * badge coloured by sex. Real-person and VIP badges are shown or hidden per row. Sex "M" and "F"
 * select the badge background and icon. The two badges show only when their flag is "1".
 */
package com.zenlerix.money.chaowan.adapter;

import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.response.UserSearchBean;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * 搜索界面列表适配器
 */

public class SearchAdapter extends BaseQuickAdapter<UserSearchBean,BaseViewHolder> {
    public SearchAdapter(List<UserSearchBean> data) {
        super(R.layout.item_layout_chaowansearch,data);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserSearchBean item) {
        //绑定数据
        Glide.with(mContext).load(item.getHeadPic()).into((RoundedImageView) holder.getView(R.id.image_user_icon));
        holder.setText(R.id.text_nickname,item.getNickName());
        holder.setText(R.id.text_id,"ID:"+item.getUserId());
        // "M" and "F" each set both the badge background and the sex icon, so the age text sits on
        // a matching colour.
        if ("M".equals(item.getSex())){
            holder.getView(R.id.relative_sex_bg).setBackgroundResource(R.drawable.shape_man_sex_age_bg);
            holder.getView(R.id.image_sex_flag).setBackgroundResource(R.mipmap.chaowan_sex_man);
        }else if ("F".equals(item.getSex())){
            holder.getView(R.id.relative_sex_bg).setBackgroundResource(R.drawable.shape_woman_sex_age_bg);
            holder.getView(R.id.image_sex_flag).setBackgroundResource(R.mipmap.chaowan_sex_woman);
        }
        holder.setText(R.id.text_age,item.getAge());
        // Comparing from the literal side means a null flag hides the badge without throwing. Any
        // value other than "1" hides it too.
        if ("1".equals(item.getRealPersonAuth())){
            holder.getView(R.id.image_zhenren).setVisibility(View.VISIBLE);
        }else {
            holder.getView(R.id.image_zhenren).setVisibility(View.GONE);
        }
        if ("1".equals(item.getIsVip())){
            holder.getView(R.id.image_vip).setVisibility(View.VISIBLE);
        }else {
            holder.getView(R.id.image_vip).setVisibility(View.GONE);
        }
    }
}
