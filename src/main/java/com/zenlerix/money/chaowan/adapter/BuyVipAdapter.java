/*
 * Feeds a Banner with one full-size, center-cropped rounded image for each BannerData.
 * onCreateHolder builds a bare RoundedImageView to serve as the page. onBindView then uses Glide
 * with the stored context to load the item's getResouseId value into that view.
 */
package com.zenlerix.money.chaowan.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenlerix.money.chaowan.bean.BannerData;
import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class BuyVipAdapter extends BannerAdapter<BannerData, BuyVipAdapter.BannerViewHolder> {

    private Context context;
    /**
     * The context is kept for the Glide calls in onBindView, because holder creation uses the
     * parent's own context instead.
     */
    public BuyVipAdapter(List<BannerData> mDatas, Context context) {
        super(mDatas);
        this.context = context;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        RoundedImageView imageView = new RoundedImageView(parent.getContext());
        //注意，必须设置为match_parent，这个是viewpager2强制要求的
        imageView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, BannerData data, int position, int size) {
        // The holder's root view is the image itself, so no view lookup is needed before loading.
        Glide.with(context).load(data.getResouseId()).into(holder.imageView);
    }

    /**
     * Keeps a typed reference to the root ImageView, so binding needs no cast or findViewById.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BannerViewHolder(@NonNull ImageView itemView) {
            super(itemView);
            this.imageView = itemView;
        }
    }
}
