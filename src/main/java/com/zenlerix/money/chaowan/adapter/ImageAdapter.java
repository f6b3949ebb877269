/*
 * Supplies the pages of a youth Banner. Each page is a full-size RoundedImageView built in code
 * rather than inflated, and each bind loads the BannerBean's image path into it through Glide.
 */
package com.zenlerix.money.chaowan.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zenlerix.money.chaowan.bean.BannerBean;
import com.zenlerix.money.chaowan.utils.DensityUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageAdapter extends BannerAdapter<BannerBean, ImageAdapter.BannerViewHolder> {
    /**
     * Kept so dp values can be converted to pixels and Glide requests can be started from this
     * context.
     */
    private Context context;
    public ImageAdapter(List<BannerBean> datas,Context context) {
        super(datas);
        this.context = context;
    }

    //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        RoundedImageView imageView = new RoundedImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The view's corner radius is 10dp, converted to pixels for the current screen density.
        imageView.setCornerRadius(DensityUtils.dip2px(context,10.0f));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, BannerBean data, int position, int size) {
        // Glide's RoundedCorners(10) rounds the loaded bitmap by 10 pixels, separately from the
        // view's own dp-based radius.
        Glide.with(context).load(data.getBannerPath()).apply(RequestOptions.bitmapTransform(new RoundedCorners(10))).into(holder.imageView);
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        /**
         * The holder's root view is the image itself, so binding reaches it directly without any
         * findViewById call.
         */
        ImageView imageView;
        public BannerViewHolder(@NonNull ImageView itemView) {
            super(itemView);
            this.imageView = itemView;
        }
    }
}
