/*
 * Builds waterfall cells in which every image is the bundled gallery_icon with 8dp rounded
 * corners. Only the image height changes from cell to cell, taken from each WaterFallBean, so
 * cells in the same column stack at different heights.
 */
package com.zenlerix.money.chaowan.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.WaterFallBean;
import com.zenlerix.money.chaowan.utils.DensityUtils;

import java.util.List;

public class WaterFallAdapter extends BaseQuickAdapter<WaterFallBean, BaseViewHolder> {
    public WaterFallAdapter(List<WaterFallBean> data) {
        super(R.layout.item_layout_waterfall,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WaterFallBean item) {
        // 8dp is converted to pixels for the device density before it is used as the corner
        // radius.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(DensityUtils.dip2px(mContext, 8f)));
        Glide.with(mContext).load(R.mipmap.gallery_icon).apply(options).into((ImageView) helper.getView(R.id.image_icon));
        // 通过 LayoutParams 获得 LinearLayout 的布局参数
        helper.getView(R.id.linear_layout).getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        // LayoutParams heights are in pixels, so getImage_height is taken as a pixel count.
        helper.getView(R.id.image_icon).getLayoutParams().height = item.getImage_height();

    }
}
