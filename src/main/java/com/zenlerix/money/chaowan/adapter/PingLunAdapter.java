/*
 * Binds comment rows under a dynamic: avatar, nickname, sex flag, VIP badge, age, content and
 * publish time. The current user id read through SPUtils is compared with the comment's author and
 * publishId to decide whether the reply and delete controls appear. Clicks on reply, delete and
 * avatar reach the host through the base adapter's item-child click listener.
 */
package com.zenlerix.money.chaowan.adapter;

import android.text.TextUtils;
import android.view.View;

import cn.bingoogolapple.photopicker.widget.BGAImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.DynamicCommentListBean;
import com.zenlerix.money.chaowan.utils.SPUtils;

import java.util.List;

/**
 * 评论列表适配器
 */

public class PingLunAdapter extends BaseQuickAdapter<DynamicCommentListBean,BaseViewHolder> {

    private String dynamicPublisherId;

    public PingLunAdapter(List<DynamicCommentListBean> data) {
        super(R.layout.item_layout_pinglun,data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DynamicCommentListBean item) {
        // These registrations run on every bind, before any branch, so each row reports these
        // clicks whatever its data.
        holder.addOnClickListener(R.id.text_huifu);
        holder.addOnClickListener(R.id.relative_delete);
        holder.addOnClickListener(R.id.image_user_icon);
        //绑定数据
        Glide.with(mContext).load(item.getFilePath()).into((BGAImageView) holder.getView(R.id.image_user_icon));
        holder.setText(R.id.text_nickname,item.getNickName());
        // Only male entries can show the VIP badge, when isVip is "1". Female entries always hide
        // it.
        if ("M".equals(item.getSex())){
            holder.getView(R.id.image_sex_flag).setBackgroundResource(R.mipmap.man_flag);
            if ("1".equals(item.getIsVip())){
                holder.getView(R.id.image_vip).setVisibility(View.VISIBLE);
            }else if ("0".equals(item.getIsVip())){
                holder.getView(R.id.image_vip).setVisibility(View.GONE);
            }
        }else if ("F".equals(item.getSex())){
            holder.getView(R.id.image_sex_flag).setBackgroundResource(R.mipmap.woman_flag);
            holder.getView(R.id.image_vip).setVisibility(View.GONE);
        }
        holder.setText(R.id.text_years_old,item.getAge());
        // A comment with a target user is shown as "回复 <toNickName>:<content>". A null or empty
        // toUserId means a plain comment, shown as it is.
        if (item.getToUserId() == null || TextUtils.isEmpty(item.getToUserId())){
            holder.setText(R.id.text_content,item.getContent());
        }else {
            holder.setText(R.id.text_content,"回复 "+item.getToNickName()+":"+item.getContent());
        }
        // The reply control is hidden on the current user's own comments.
        if (item.getFromUserId().equals(SPUtils.getUserId(mContext))){
            holder.getView(R.id.text_huifu).setVisibility(View.GONE);
        }else {
            holder.getView(R.id.text_huifu).setVisibility(View.VISIBLE);
        }
        holder.setText(R.id.text_publish_time,item.getPublishTime());
        //判断当前用户是否是此动态发表人
        if (item.getPublishId().equals(SPUtils.getUserId(mContext))){
            holder.getView(R.id.relative_delete).setVisibility(View.VISIBLE);
        }else if (item.getFromUserId().equals(SPUtils.getUserId(mContext))){
            holder.getView(R.id.relative_delete).setVisibility(View.VISIBLE);
        }else{
            holder.getView(R.id.relative_delete).setVisibility(View.GONE);
        }
    }
}
