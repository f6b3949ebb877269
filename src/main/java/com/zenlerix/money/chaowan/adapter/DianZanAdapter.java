/*
 * Shows the users who liked a post as avatars, loading each bean's file path into a BGAImageView.
 */
package com.zenlerix.money.chaowan.adapter;

import cn.bingoogolapple.photopicker.widget.BGAImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.DynamicLikeListBean;

import java.util.List;

/**
 * 点赞Adapter
 */
public class DianZanAdapter extends BaseQuickAdapter<DynamicLikeListBean, BaseViewHolder> {

    public DianZanAdapter(List<DynamicLikeListBean> data) {
        super(R.layout.item_layout_dianzan, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicLikeListBean item) {
        // The avatar itself is the child-click target, so taps reach the item-child click listener
        // with the liker's position.
        helper.addOnClickListener(R.id.image_user_icon);
        Glide.with(mContext).load(item.getFilePath()).into((BGAImageView) helper.getView(R.id.image_user_icon));
    }
}
