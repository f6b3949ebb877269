/*
 * Binds each party applicant to an avatar cell in the sign-up grid, using a shared row layout. An
 * avatar is loaded only for rows whose flag is 0. A publisher sees every such avatar. Other
 * viewers see it only when their stored sex is "M" or "F". The decision reads the static
 * Common.isPublisher and the viewer's saved preferences on every bind.
 */
package com.zenlerix.money.chaowan.adapter;

import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.common.Common;
import com.zenlerix.money.chaowan.response.PartyApplyUsers;
import com.zenlerix.money.chaowan.utils.SPUtils;

import java.util.List;

public class MyRecyclerViewSignPalceAdapter extends BaseQuickAdapter<PartyApplyUsers, BaseViewHolder> {

    public MyRecyclerViewSignPalceAdapter(List<PartyApplyUsers> data) {
        super(R.layout.layout_item_layout_signpalce, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, PartyApplyUsers item) {
        // Registers relative_click as a child click target for every row, whatever its flag, so
        // taps reach the adapter's item-child-click listener.
        helper.addOnClickListener(R.id.relative_click);
        // Rows with any flag other than 0 get no image request here.
        if (item.getFlag()==0){
            if(Common.isPublisher){
                Glide.with(mContext).load(item.getUserAvatar()).error(R.mipmap.gallery_icon).into((ImageView) helper.getView(R.id.image_user_icon));
            }else{
               Log.d("Log","使用者的信息="+SPUtils.getUserId(mContext)+SPUtils.getVIPStatus(mContext));
               // Any stored sex other than "M" or "F" leaves the image view unchanged.
               if(SPUtils.getUserSex(mContext).equals("M")){
                   Glide.with(mContext).load(item.getUserAvatar()).error(R.mipmap.gallery_icon).into((ImageView) helper.getView(R.id.image_user_icon));
               }else if(SPUtils.getUserSex(mContext).equals("F")){
                    Glide.with(mContext).load(item.getUserAvatar()).error(R.mipmap.gallery_icon).into((ImageView) helper.getView(R.id.image_user_icon));
               }

            }
        }else{
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.image_user_icon));
        }

    }


}
