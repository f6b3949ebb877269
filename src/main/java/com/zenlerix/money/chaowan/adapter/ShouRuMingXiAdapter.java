/*
 * Binds income-detail rows: an avatar, the business type as the title, the display time and the
 * amount, all taken from the bean as given. No click views are registered, so these rows only
 * display data.
 */
package com.zenlerix.money.chaowan.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.ChaowanincomeDetailBean;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class ShouRuMingXiAdapter extends BaseQuickAdapter<ChaowanincomeDetailBean,BaseViewHolder> {
    public ShouRuMingXiAdapter(List<ChaowanincomeDetailBean> list) {
        super(R.layout.item_layout_shourumingxi,list);
    }


    @Override
    protected void convert(BaseViewHolder helper, ChaowanincomeDetailBean item) {
        Glide.with(mContext).load(item.getHeadPic()).into((RoundedImageView) helper.getView(R.id.image_user_icon));
        helper.setText(R.id.text_title,item.getBusinessType());
        helper.setText(R.id.text_time,item.getTimeShow());
        helper.setText(R.id.text_amount,item.getAmount());
    }
}
