/*
 * Binds applicants to the same sign-up cell layout to show the outcome of recruiting. Only rows
 * with flag 0 are bound. The publisher sees every applicant's avatar. Any other viewer sees a real
 * avatar only on their own row, matched through Common.isPlayer_userId. Every other row shows the
 * fixed zhaomu_success_icon image.
 */
package com.zenlerix.money.chaowan.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.common.Common;
import com.zenlerix.money.chaowan.response.PartyApplyUsers;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MyRecyclerViewSuccessAdapter extends BaseQuickAdapter<PartyApplyUsers, BaseViewHolder> {

    public MyRecyclerViewSuccessAdapter(List<PartyApplyUsers> data) {
        super(R.layout.layout_item_layout_signpalce, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, PartyApplyUsers item) {
        if(item.getFlag()==0){
            // Unlike the sign-up adapter, the click target is registered only for flag-0 rows.
            helper.addOnClickListener(R.id.relative_click);
            if(Common.isPublisher){
                // The cast means image_user_icon in layout_item_layout_signpalce must be a
                // CircleImageView, or binding throws ClassCastException.
                Glide.with(mContext).load(item.getUserAvatar()).error(R.mipmap.gallery_icon).into((CircleImageView) helper.getView(R.id.image_user_icon));
            }else{
                // Matches the viewer's stored player id against the row's user id, so only that
                // one row shows a real avatar.
                if (Common.isPlayer_userId.equals(item.getUserId())){
                    Glide.with(mContext).load(item.getUserAvatar()).error(R.mipmap.gallery_icon).into((ImageView) helper.getView(R.id.image_user_icon));
                }else{
                    Glide.with(mContext).load(R.mipmap.zhaomu_success_icon).error(R.mipmap.gallery_icon).into((CircleImageView) helper.getView(R.id.image_user_icon));
                }
            }

        }
    }


}
