/*
 * Shows the users who applied to a party as avatar tiles, one per entry. Only entries whose flag
 * is 0 load an avatar, with gallery_icon as the error fallback, and set the signed-in badge. Taps
 * on relative_click are reported to the host through the item-child click listener.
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
 * 攒局报名女用户列表
 */

public class RecyclerViewWomanAdapter extends BaseQuickAdapter<PartyApplyUsers, BaseViewHolder> {

    public RecyclerViewWomanAdapter(List<PartyApplyUsers> data) {
        super(R.layout.item_layout_guanfang_woman,data);
    }

    @Override
    protected void convert(BaseViewHolder holder, PartyApplyUsers partyApplyUsers) {
        //绑定数据
        holder.addOnClickListener(R.id.relative_click);
        if (partyApplyUsers.getFlag() == 0){
            Glide.with(mContext).load(partyApplyUsers.getUserAvatar()).error(R.mipmap.gallery_icon).into((ImageView) holder.getView(R.id.image_user_icon));
            // Comparing from the literal side means a null isSign hides the badge instead of
            // throwing. Only "1" shows it.
            if ("1".equals(partyApplyUsers.getIsSign())){
                holder.getView(R.id.image_qiandao_flag).setVisibility(View.VISIBLE);
            }else {
                holder.getView(R.id.image_qiandao_flag).setVisibility(View.GONE);
            }
        }
    }
}
