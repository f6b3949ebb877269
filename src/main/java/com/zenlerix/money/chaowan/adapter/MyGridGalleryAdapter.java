/*
 * Grid variant of the gallery item. It loads the file path into a rounded thumbnail in
 * layout_mygallery, shows the play icon only for file type "2", and exposes relative_click as a
 * child click.
 */
package com.zenlerix.money.chaowan.adapter;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.MyGalleryBean;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class MyGridGalleryAdapter extends BaseQuickAdapter<MyGalleryBean, BaseViewHolder> {

    public MyGridGalleryAdapter(List<MyGalleryBean> data) {
        super(R.layout.layout_mygallery, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, MyGalleryBean item) {

        // Unlike MyGalleryAdapter, this load sets no error drawable.
        Glide.with(mContext).load(item.getFilePath()).diskCacheStrategy(DiskCacheStrategy.ALL).into((RoundedImageView) helper.getView(R.id.image_icon));
        helper.addOnClickListener(R.id.relative_click);
        // equals is called on getFileType(), so the file type must be non-null here. Only "1" and
        // "2" change the play icon's visibility.
        if (item.getFileType().equals("1")) {
            //图片
            helper.getView(R.id.image_play_icon).setVisibility(View.GONE);
        } else if (item.getFileType().equals("2")) {
            helper.getView(R.id.image_play_icon).setVisibility(View.VISIBLE);
        }


    }
}
