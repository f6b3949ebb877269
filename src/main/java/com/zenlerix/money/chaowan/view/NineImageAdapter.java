package com.zenlerix.money.chaowan.view;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * 九宫格的图片: 每张用 Glide 按给定选项加载
 */
public class NineImageAdapter {

    private final Context context;
    private final RequestOptions options;
    private final DrawableTransitionOptions transitionOptions;
    private final List<String> imageBeans;

    public NineImageAdapter(Context context, RequestOptions options, DrawableTransitionOptions transitionOptions, List<String> imageBeans) {
        this.context = context;
        this.options = options;
        this.transitionOptions = transitionOptions;
        this.imageBeans = imageBeans;
    }

    int getCount() {
        return imageBeans == null ? 0 : imageBeans.size();
    }

    ImageView getView(int position, int size) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(imageBeans.get(position)).apply(options).transition(transitionOptions).into(imageView);
        return imageView;
    }
}
