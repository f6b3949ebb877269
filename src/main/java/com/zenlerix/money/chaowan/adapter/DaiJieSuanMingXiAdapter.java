/*
 * Binds settlement-pending detail rows with one fixed layout. Each StaySettleBean supplies the
 * head picture (loaded by Glide into a rounded image), its business type as the title, a labelled
 * order number, a display time and the amount. No child clicks are registered, so these rows only
 * display data.
 */
package com.zenlerix.money.chaowan.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.response.StaySettleBean;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * 待结算明细Adapter
 */
public class DaiJieSuanMingXiAdapter extends BaseQuickAdapter<StaySettleBean, BaseViewHolder> {

    public DaiJieSuanMingXiAdapter(List<StaySettleBean> data) {
        super(R.layout.item_layout_daijiesuanmingxi, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StaySettleBean item) {
        Glide.with(mContext).load(item.getHeadPic()).into((RoundedImageView) helper.getView(R.id.image_user_icon));
        helper.setText(R.id.text_title, item.getBusinessType());
        helper.setText(R.id.text_order_num, "订单编号:" + item.getOrderNo());
        helper.setText(R.id.text_time, item.getTimeShow());
        helper.setText(R.id.text_amount, item.getAmount());

    }
}
