/*
 * 官方派对详情的图片列表: 每行一张派对图片 (partyImages 的地址)。
 */
package com.zenlerix.money.chaowan.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;

import java.util.List;

public class RecyclerViewPartyDetailsImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public RecyclerViewPartyDetailsImageAdapter(List<String> data) {
        // Each row inflates item_layout_partydetails_image, which must hold an ImageView with id
        // image_party.
        super(R.layout.item_layout_partydetails_image, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The item string is the image address; a failed load shows party_list_erro_image instead.
        Glide.with(mContext).load(item).error(R.mipmap.party_list_erro_image).into((ImageView) helper.getView(R.id.image_party));
    }
}
