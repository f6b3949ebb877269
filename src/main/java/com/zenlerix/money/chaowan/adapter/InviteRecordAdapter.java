/*
 * Lists invited users with an avatar, nickname and sex label. A failed avatar load falls back to
 * the gallery_icon mipmap.
 */
package com.zenlerix.money.chaowan.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.MyInviteRecordBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class InviteRecordAdapter extends BaseQuickAdapter<MyInviteRecordBean, BaseViewHolder> {

    public InviteRecordAdapter(List<MyInviteRecordBean> data) {
        super(R.layout.item_layout_myinviterecord, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyInviteRecordBean item) {
        Glide.with(mContext).load(item.getHeadPic()).error(R.mipmap.gallery_icon).into((CircleImageView) helper.getView(R.id.image_user_icon));
        helper.setText(R.id.text_nickname,item.getNickName());
        // "M" is shown as 男 and "F" as 女. Any other value leaves the text as set by an earlier
        // bind.
        if(item.getSex().equals("M")){
            helper.setText(R.id.text_sex,"男");
        }else if(item.getSex().equals("F")){
            helper.setText(R.id.text_sex,"女");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Delegates unchanged to the base class type lookup, so every row uses the single layout.
        return super.getItemViewType(position);
    }
}
