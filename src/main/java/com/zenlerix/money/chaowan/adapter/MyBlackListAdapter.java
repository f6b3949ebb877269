/*
 * Binds one blocked user per row with nickname, avatar, age and a sex icon, and sends taps on the
 * remove control to the adapter's child-click listener.
 */
package com.zenlerix.money.chaowan.adapter;

import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.BlackListBean;
import com.zenlerix.money.chaowan.utils.SPUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MyBlackListAdapter extends BaseQuickAdapter<BlackListBean, BaseViewHolder> {
    public MyBlackListAdapter(List<BlackListBean> datas) {
        super(R.layout.item_layout_blacklist, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, final BlackListBean item) {
        helper.setText(R.id.text_nickname, item.getNickName());
        Glide.with(mContext).load(item.getAvatarPath()).into((CircleImageView) helper.getView(R.id.image_user_icon));
        helper.setText(R.id.text_blacklist_age, item.getAge());
        // sex is compared by calling equals on the value, so it must be non-null; any value other
        // than M or F leaves the icon as it was.
        if (item.getSex().equals("M")) {
            helper.getView(R.id.image_sex_flag).setBackgroundResource(R.mipmap.man_flag);
        } else if (item.getSex().equals("F")) {
            helper.getView(R.id.image_sex_flag).setBackgroundResource(R.mipmap.woman_flag);
        }
        // The VIP badge depends on the signed-in user's sex stored through SPUtils, not on the
        // listed user's sex. Only a male viewer sees it, and only when the blocked user's vip is
        // "1"; a female viewer never does.
        if (SPUtils.getUserSex(mContext).equals("M")) {
            if (item.getVip().equals("1")) {
                helper.getView(R.id.image_vip).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.image_vip).setVisibility(View.GONE);
            }
        } else if (SPUtils.getUserSex(mContext).equals("F")) {
            helper.getView(R.id.image_vip).setVisibility(View.GONE);
        }


        // Taps on the remove control go to the adapter's child-click listener for the owning
        // screen to handle.
        helper.addOnClickListener(R.id.relative_remove);


    }
}
