/*
 * Binds one selectable friend row for picking group-chat members: avatar, nickname, age, sex icon,
 * VIP badge and a checkbox that mirrors the item's selection flag. The row's click area is
 * registered as a child-click view, so the owning screen toggles the selection in its listener and
 * then rebinds the row.
 */
package com.zenlerix.money.chaowan.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.MyFriendBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 群聊选择好友
 */

public class SelectFriendAdapter extends BaseQuickAdapter<MyFriendBean,BaseViewHolder> {
    public SelectFriendAdapter(List<MyFriendBean> list) {
        super(R.layout.item_layout_groupselectfriend, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyFriendBean item) {
        Glide.with(mContext).load(item.getHeadPic()).into((CircleImageView) helper.getView(R.id.image_user_icon));
        helper.setText(R.id.text_nickname,item.getNickName());
        helper.setText(R.id.text_age,item.getAge());
        // Only "M" rows can show the VIP badge, and "F" rows always hide it. Any other sex value
        // leaves the sex icon and the badge as the recycled holder last set them.
        if ("M".equals(item.getSex())) {
            helper.setImageResource(R.id.image_sex_flag, R.mipmap.man_flag);
            if ("1".equals(item.getVip())) {
                helper.getView(R.id.image_vip).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.image_vip).setVisibility(View.GONE);
            }
        } else if ("F".equals(item.getSex())) {
            helper.setImageResource(R.id.image_sex_flag, R.mipmap.woman_flag);
            helper.getView(R.id.image_vip).setVisibility(View.GONE);
        }

        helper.addOnClickListener(R.id.relative_click);
        // Both branches set the checkbox, so a recycled row never keeps the tick from an earlier
        // item.
        if (item.isSelect()) {
            CheckBox checkBox = helper.getView(R.id.checkbox_status);
            checkBox.setChecked(true);
        }else {
            CheckBox checkBox = helper.getView(R.id.checkbox_status);
            checkBox.setChecked(false);
        }
    }
}
