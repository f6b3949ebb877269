/*
 * Lists followed users so some can be picked. Each row shows avatar, nickname, age, a sex icon, a
 * VIP badge, and a checkbox that mirrors the bean's isSelect flag. Taps on relative_click go to
 * the host through the item-child click listener. The checkbox changes only after the host updates
 * isSelect and the row is rebound.
 */
package com.zenlerix.money.chaowan.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.MyFensBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 选择关注列表适配器
 */

public class SelectFensAdapter extends BaseQuickAdapter<MyFensBean, BaseViewHolder> {

    public SelectFensAdapter(List<MyFensBean> data) {
        super(R.layout.item_layout_groupselectfriend,data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyFensBean item) {
        //绑定数据
        Glide.with(mContext).load(item.getHeadPic()).into((CircleImageView) holder.getView(R.id.image_user_icon));
        holder.setText(R.id.text_nickname,item.getNickName());
        holder.setText(R.id.text_age,item.getAge());
        // Only male entries can show the VIP badge, when getVip is "1". Female entries always hide
        // it.
        if ("M".equals(item.getSex())){
            holder.setImageResource(R.id.image_sex_flag,R.mipmap.man_flag);
            if ("1".equals(item.getVip())){
                holder.getView(R.id.image_vip).setVisibility(View.VISIBLE);
            }else{
                holder.getView(R.id.image_vip).setVisibility(View.GONE);
            }
        }else if ("F".equals(item.getSex())){
            holder.setImageResource(R.id.image_sex_flag,R.mipmap.woman_flag);
            holder.getView(R.id.image_vip).setVisibility(View.GONE);
        }
        holder.addOnClickListener(R.id.relative_click);
        // Both branches set the checkbox explicitly, because a recycled view would otherwise keep
        // the previous row's selection.
        if (item.isSelect()){
            CheckBox checkBox = holder.getView(R.id.checkbox_status);
            checkBox.setChecked(true);
        }else {
            CheckBox checkBox = holder.getView(R.id.checkbox_status);
            checkBox.setChecked(false);
        }
    }
}
