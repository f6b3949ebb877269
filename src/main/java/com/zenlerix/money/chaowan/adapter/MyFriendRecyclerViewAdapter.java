/*
 * Binds each MyFriendBean into an item_layout_myfriend row showing avatar, display name, sex flag,
 * VIP badge and age. Taps on the message icon and the avatar are not handled here. They are
 * registered as child clicks, so the hosting screen's child-click listener receives them with the
 * row position.
 */
package com.zenlerix.money.chaowan.adapter;

import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.MyFriendBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MyFriendRecyclerViewAdapter extends BaseQuickAdapter<MyFriendBean, BaseViewHolder> {

    public MyFriendRecyclerViewAdapter(List<MyFriendBean> data) {
        super(R.layout.item_layout_myfriend, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyFriendBean item) {


        // A failed avatar load falls back to gallery_icon.
        Glide.with(mContext).load(item.getHeadPic()).error(R.mipmap.gallery_icon).into((CircleImageView) helper.getView(R.id.image_user_icon));


        // A non-empty remark takes precedence over the nickname, and a null or empty remark falls
        // back to getNickName().
        if (!TextUtils.isEmpty(item.getRemark())) {
            helper.setText(R.id.text_nickname, item.getRemark());
        } else {
            helper.setText(R.id.text_nickname, item.getNickName());
        }

        // Only "M" rows can show the VIP badge, and only when getVip() is "1"; "F" rows always
        // hide it. getSex() and getVip() must be non-null here because equals is called on them.
        if (item.getSex().equals("M")) {
            helper.setImageResource(R.id.image_sex_flag, R.mipmap.man_flag);
            if (item.getVip().equals("1")) {
                helper.getView(R.id.image_vip).setVisibility(View.VISIBLE);
            } else if (item.getVip().equals("0")) {
                helper.getView(R.id.image_vip).setVisibility(View.GONE);
            }
        } else if (item.getSex().equals("F")) {
            helper.setImageResource(R.id.image_sex_flag, R.mipmap.woman_flag);
            helper.getView(R.id.image_vip).setVisibility(View.GONE);
        }
        helper.setText(R.id.text_age, item.getAge());
        helper.addOnClickListener(R.id.image_message);
        helper.addOnClickListener(R.id.image_user_icon);


    }
}
