/*
 * Fills one row of item_layout_orderall_one for each OrdersBean: BaseQuickAdapter inflates the
 * layout and calls convert for every list entry. convert sets the header texts and then uses type,
 * userType and isNight to pick which notice, address and button panels show. It ends by
 * registering child click ids for the hosting screen's item-child click listener. Rows are
 * recycled, so every view that can change must be set again for each order.
 */
package com.zenlerix.money.chaowan.adapter;

import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.response.OrdersBean;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class OrderFragmentDaiJieDanAdapter extends BaseQuickAdapter<OrdersBean, BaseViewHolder> {

    public OrderFragmentDaiJieDanAdapter(List<OrdersBean> data) {
        super(R.layout.item_layout_orderall_one,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrdersBean item) {
        Glide.with(mContext).load(item.getHeadPic()).into((RoundedImageView) helper.getView(R.id.image_user_icon));
        helper.setText(R.id.text_nickname,item.getNickName());
        helper.setText(R.id.text_order_num,"订单编号："+item.getOrderNo());
        helper.setText(R.id.text_skill_show,item.getItemType()+"·"+item.getSubsetSkill());
        helper.setText(R.id.text_time,item.getTimeShow());
        // Example: amount 50 and serverTime 2 give "50币/2小时".
        helper.setText(R.id.text_price_server,item.getAmount()+"币/"+item.getServerTime()+"小时");
        // The null-safe "1".equals form means a null or unknown type matches no branch, so the
        // notice and address stay as the recycled row had them.
        if("1".equals(item.getType())){
            helper.setText(R.id.text_notice,"该订单是线上场景，确认开始方式为点击【确认开始】");
            helper.getView(R.id.text_address).setVisibility(View.GONE);
        }else if("2".equals(item.getType())){
            helper.setText(R.id.text_notice,"该订单是线下场景，确认开始方式为进行【扫码开始】");
            helper.getView(R.id.text_address).setVisibility(View.VISIBLE);
            helper.setText(R.id.text_address,"地址："+item.getAddress());
        }
        // Only "1" or "2" switches the two button panels; any other userType keeps their previous
        // state.
        if("1".equals(item.getUserType())){
            helper.getView(R.id.linear_xiadan_button_show).setVisibility(View.VISIBLE);
            helper.getView(R.id.linear_jiedan_button_show).setVisibility(View.GONE);
        }else if("2".equals(item.getUserType())){
            helper.getView(R.id.linear_xiadan_button_show).setVisibility(View.GONE);
            helper.getView(R.id.linear_jiedan_button_show).setVisibility(View.VISIBLE);
        }

        if(item.getIsNight().equals("1")){
            helper.getView(R.id.linear_yejiandingdan).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.linear_yejiandingdan).setVisibility(View.GONE);
        }
        // The ids are registered on every bind, including those in hidden panels. GONE views take
        // no taps, so the visibility choices above decide which actions can be reached.
        helper.addOnClickListener(R.id.relative_click);
        helper.addOnClickListener(R.id.relative_xiadanfang_quxiaodingdan);
        helper.addOnClickListener(R.id.relative_xiadanfang_lianxiduifang);
        helper.addOnClickListener(R.id.relative_xiadanfang_yinsidianhua);
        helper.addOnClickListener(R.id.relative_jiedanfang_jujuejiedan);
        helper.addOnClickListener(R.id.relative_jiedanfang_yinsidianhua);
        helper.addOnClickListener(R.id.relative_jiedanfang_tongyijiedan);
        helper.addOnClickListener(R.id.linear_yejiandingdan);
    }
}
