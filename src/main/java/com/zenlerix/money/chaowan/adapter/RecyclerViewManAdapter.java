/*
 * Shows the users who applied to a party as avatar tiles, using the same item layout as the
 * women's list. Only entries whose flag is 0 load an avatar and set the signed-in badge. Taps on
 * relative_click are reported to the host through the item-child click listener.
 */
package com.zenlerix.money.chaowan.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.response.PartyApplyUsers;

import java.util.List;

/**
 * 攒局报名男用户列表
 */

public class RecyclerViewManAdapter extends BaseQuickAdapter<PartyApplyUsers, BaseViewHolder> {

    public RecyclerViewManAdapter(List<PartyApplyUsers> data) {
        super(R.layout.item_layout_guanfang_woman,data);
    }

    @Override
    protected void convert(BaseViewHolder holder, PartyApplyUsers partyApplyUsers) {
        //绑定数据
        holder.addOnClickListener(R.id.relative_click);
        if (partyApplyUsers.getFlag() == 0){
            // If the avatar fails to load, Glide shows gallery_icon instead.
            Glide.with(mContext).load(partyApplyUsers.getUserAvatar()).error(R.mipmap.gallery_icon).into((ImageView) holder.getView(R.id.image_user_icon));
            // An isSign of "1" shows the signed-in badge. Any other value hides it.
            if (partyApplyUsers.getIsSign().equals("1")){
                holder.getView(R.id.image_qiandao_flag).setVisibility(View.VISIBLE);
            }else {
                holder.getView(R.id.image_qiandao_flag).setVisibility(View.GONE);
            }
        }else {
            // Clear any avatar and badge left from a previous entry bound to this tile.
            Glide.with(mContext).load((String) null).into((ImageView) holder.getView(R.id.image_user_icon));
            holder.getView(R.id.image_qiandao_flag).setVisibility(View.GONE);
        }
    }
}
