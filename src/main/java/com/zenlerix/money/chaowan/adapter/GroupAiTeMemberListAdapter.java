/*
 * Binds each UserGroupDetailBean into an item_layout_aitemember row with a circular Glide avatar,
 * nickname, age and sex icon. It registers relative_click as a child click, so taps reach the
 * adapter's item-child click listener instead of being handled here.
 */
package com.zenlerix.money.chaowan.adapter;

import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.response.UserGroupDetailBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class GroupAiTeMemberListAdapter extends BaseQuickAdapter<UserGroupDetailBean,BaseViewHolder> {
    public GroupAiTeMemberListAdapter(List<UserGroupDetailBean> data){
        super(R.layout.item_layout_aitemember,data);
    }
    @Override
    protected void convert(BaseViewHolder helper, UserGroupDetailBean item) {
        helper.addOnClickListener(R.id.relative_click);
        Glide.with(mContext).load(item.getUserHead()).into((CircleImageView) helper.getView(R.id.image_user_icon));
        helper.setText(R.id.text_nickname,item.getNickName());
        helper.setText(R.id.text_age,item.getAge());
        // The vip badge shows only when sex is "M" and getIsVip is "1", and "F" always hides it.
        // Any other sex value leaves both the icon and the badge as the reused row had them.
        if("M".equals(item.getSex())){
            helper.setImageResource(R.id.image_sex_flag,R.mipmap.man_flag);
            if("1".equals(item.getIsVip())){
                helper.getView(R.id.image_vip).setVisibility(View.VISIBLE);
            }else{
                helper.getView(R.id.image_vip).setVisibility(View.GONE);
            }
        }else if("F".equals(item.getSex())){
            helper.setImageResource(R.id.image_sex_flag,R.mipmap.woman_flag);
            helper.getView(R.id.image_vip).setVisibility(View.GONE);
        }

    }
}
