/*
 * Renders a MyGalleryBean as a rounded thumbnail and marks videos with a play icon. The whole
 * frame is registered as a child-click target for the hosting screen.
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

public class MyGalleryAdapter extends BaseQuickAdapter<MyGalleryBean, BaseViewHolder> {

    public MyGalleryAdapter(List<MyGalleryBean> data) {
        super(R.layout.item_layout_mygallery, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, MyGalleryBean item) {

        // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk, and a
        // failed load shows gallery_icon.
        Glide.with(mContext).load(item.getFilePath()).error(R.mipmap.gallery_icon).diskCacheStrategy(DiskCacheStrategy.ALL).into((RoundedImageView) helper.getView(R.id.image_gallery));

        helper.addOnClickListener(R.id.frame_click);
        // The literal comes first, so a null fileType matches neither branch instead of throwing.
        // Type "2" shows the play icon.
        if ("1".equals(item.getFileType())) {
            //图片
            helper.getView(R.id.image_paly_icon).setVisibility(View.GONE);
        } else if ("2".equals(item.getFileType())) {
            helper.getView(R.id.image_paly_icon).setVisibility(View.VISIBLE);
        }
    }
}
