/*
 * Lists GroupInviteMyFriendBean friends in item_layout_groupselectfriend rows as checkable entries
 * showing avatar, nickname, age, sex icon and vip badge. Tapping relative_click flips the checkbox
 * and the bean's select flag together. Each tap then sends a broadcast with action "CLICK_SELECT";
 * the intent carries no extras, so a receiver has to read the selection from the beans.
 */
package com.zenlerix.money.chaowan.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.response.GroupInviteMyFriendBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class GroupSelectFriendAdapter extends BaseQuickAdapter<GroupInviteMyFriendBean,BaseViewHolder> {
    public GroupSelectFriendAdapter(List<GroupInviteMyFriendBean> list) {
        super(R.layout.item_layout_groupselectfriend,list);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final GroupInviteMyFriendBean item) {
        Glide.with(mContext).load(item.getHeadPic()).into((CircleImageView) helper.getView(R.id.image_user_icon));
        helper.setText(R.id.text_nickname,item.getNickName());
        helper.setText(R.id.text_age,item.getAge());
        ((CheckBox)helper.getView(R.id.checkbox_status)).setChecked(item.isSelect());
        // The vip badge shows only for "M" with getVip equal to "1"; "F" always hides it.
        if("M".equals(item.getSex())){
            helper.setImageResource(R.id.image_sex_flag,R.mipmap.man_flag);
            if("1".equals(item.getVip())){
                helper.getView(R.id.image_vip).setVisibility(View.VISIBLE);
            }else{
                helper.getView(R.id.image_vip).setVisibility(View.GONE);
            }
        }else if("F".equals(item.getSex())){
            helper.setImageResource(R.id.image_sex_flag,R.mipmap.woman_flag);
            helper.getView(R.id.image_vip).setVisibility(View.GONE);
        }
        // A new listener is set on every bind and captures this bind's holder and item, so after
        // reuse a tap acts on the item currently shown.
        helper.getView(R.id.relative_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle reads the checkbox's current state, so after each tap the bean's
                // select flag equals the checkbox.
                if(!((CheckBox)helper.getView(R.id.checkbox_status)).isChecked()){
                    ((CheckBox)helper.getView(R.id.checkbox_status)).setChecked(true);
                    item.setSelect(true);
                }else{
                    ((CheckBox)helper.getView(R.id.checkbox_status)).setChecked(false);
                    item.setSelect(false);
                }
                /**
                 * 发送广播
                 */
                Intent intent=new Intent();
                // This action string differs from the one GroupOutFriendAdapter sends, so a
                // receiver can tell the two lists apart.
                intent.setAction("CLICK_SELECT");
                mContext.sendBroadcast(intent);
            }
        });
    }
}
