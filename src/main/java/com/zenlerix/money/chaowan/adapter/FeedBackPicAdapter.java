/*
 * Binds FeedBackPicBean items to item_layout_uploadimage rows; convert writes nothing into the
 * row, so every row shows the layout exactly as inflated.
 */
package com.zenlerix.money.chaowan.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.FeedBackPicBean;

public class FeedBackPicAdapter extends BaseQuickAdapter<FeedBackPicBean,BaseViewHolder> {
    public FeedBackPicAdapter() {
        super(R.layout.item_layout_uploadimage);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedBackPicBean item) {
    }

}
