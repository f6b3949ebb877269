/*
 * Popularity-list adapter whose binding ignores the item's data. It always loads the local
 * gallery_icon into image_icon with rounded corners, so every row looks the same whatever the list
 * holds.
 */
package com.zenlerix.money.chaowan.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.RenQiBangBean;
import com.zenlerix.money.chaowan.utils.DensityUtils;

import java.util.List;

/**
 * 人气榜适配器
 */

public class RenQiBangAdapter extends BaseQuickAdapter<RenQiBangBean,BaseViewHolder> {
    public RenQiBangAdapter(List<RenQiBangBean> data) {
        super(R.layout.layout_renqibang_bg,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RenQiBangBean item) {
        // RoundedCorners takes its radius in pixels, so the 5.0 value first goes through
        // DensityUtils.dip2px with mContext.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(DensityUtils.dip2px(mContext,5.0F)));
        // Boxing the id as an Integer makes Glide load it as an Android resource id.
        Glide.with(mContext).load(Integer.valueOf(R.mipmap.gallery_icon)).apply(options).into((ImageView) helper.getView(R.id.image_icon));
    }
}
