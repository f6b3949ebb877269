/*
 * Fills each blacklist row from a MyBlacklistBean: the avatar loaded by Glide, the nickname,
 * sex-specific icon and badge backgrounds, and the age. It also registers the remove button so
 * that taps reach the host's child-click listener.
 */
package com.zenlerix.money.chaowan.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.response.MyBlacklistBean;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class BlackListAdapter extends BaseQuickAdapter<MyBlacklistBean, BaseViewHolder> {

    public BlackListAdapter(@Nullable List<MyBlacklistBean> data) {
        super(R.layout.item_layout_chaowanblacklist, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MyBlacklistBean item) {
        Glide.with(mContext).load(item.getHeadPic()).into((RoundedImageView)helper.getView(R.id.image_user_icon));
        helper.setText(R.id.text_name, item.getNickName());
        // Only "M" and "F" set the backgrounds, and the null-safe equals calls tolerate a null
        // sex. Any other value leaves both views' backgrounds as they were.
        if ("M".equals(item.getSex())) {
            helper.getView(R.id.image_sex_flag).setBackgroundResource(R.mipmap.chaowan_sex_man);
            helper.getView(R.id.relative_sex_bg).setBackgroundResource(R.drawable.shape_man_sex_age_bg);
        } else if ("F".equals(item.getSex())){
            helper.getView(R.id.image_sex_flag).setBackgroundResource(R.mipmap.chaowan_sex_woman);
            helper.getView(R.id.relative_sex_bg).setBackgroundResource(R.drawable.shape_woman_sex_age_bg);
        }
        helper.setText(R.id.text_age, item.getAge());
        // Registers relative_remove as a child-click target, so a tap reaches the adapter's
        // item-child click listener with this row's position.
        helper.addOnClickListener(R.id.relative_remove);
    }
}
