/*
 * Fills one row of item_layout_orderall_five for each OrdersBean with the same header, price,
 * scene notice and night panel as the other order rows. A userType choice then picks between the
 * jiedan and xiadan button panels. The registered child ids cover the buttons of both panels, so
 * the host's item-child click listener can act on whichever panel is visible.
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

public class OrderFragmentTuiKuanDingDanAdapter extends BaseQuickAdapter<OrdersBean, BaseViewHolder> {

    public OrderFragmentTuiKuanDingDanAdapter(List<OrdersBean> data) {
        super(R.layout.item_layout_orderall_five,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrdersBean item) {
        Glide.with(mContext).load(item.getHeadPic()).into((RoundedImageView) helper.getView(R.id.image_user_icon));
        helper.setText(R.id.text_nickname,item.getNickName());
        helper.setText(R.id.text_order_num,"订单编号："+item.getOrderNo());
        helper.setText(R.id.text_skill_show,item.getSkillType()+"·"+item.getSubsetSkill());
        helper.setText(R.id.text_time,item.getTimeShow());
        // Example: amount 100 and serverTime 3 give "100币/3小时".
        helper.setText(R.id.text_price_server, item.getAmount() + "币/" + item.getServerTime() + "小时");

        // Only type "1" and "2" are handled; for any other value the notice and address keep their
        // recycled state.
        if("1".equals(item.getType())){
            helper.setText(R.id.text_notice,"该订单是线上场景，确认开始方式为点击【确认开始】");
            helper.getView(R.id.text_address).setVisibility(View.GONE);
        }else if("2".equals(item.getType())){
            helper.setText(R.id.text_notice,"该订单是线下场景，确认开始方式为进行【扫码开始】");
            helper.getView(R.id.text_address).setVisibility(View.VISIBLE);
            helper.setText(R.id.text_address,"地址："+item.getAddress());
        }

        // The night panel shows for "1" alone and is hidden otherwise, so this view is reset on
        // every bind.
        if(item.getIsNight().equals("1")){
            helper.getView(R.id.linear_yejiandingdan).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.linear_yejiandingdan).setVisibility(View.GONE);
        }


        // userType "1" shows only the xiadan panel and "2" only the jiedan panel; other values
        // leave both panels as the recycled row had them.
        if(item.getUserType().equals("1")){
            //下单方👉显示下单方操作
            helper.getView(R.id.linear_jiedan_button_show).setVisibility(View.GONE);
            helper.getView(R.id.linear_xiadan_button_show).setVisibility(View.VISIBLE);
        }else if(item.getUserType().equals("2")){
            //接单方👉显示接单方操作
            helper.getView(R.id.linear_jiedan_button_show).setVisibility(View.VISIBLE);
            helper.getView(R.id.linear_xiadan_button_show).setVisibility(View.GONE);
        }

        // Listeners for both panels are registered every time. GONE views receive no taps, so only
        // the visible panel's buttons reach the host.
        helper.addOnClickListener(R.id.relative_click);
        helper.addOnClickListener(R.id.relative_jujuetuikuan);
        helper.addOnClickListener(R.id.relative_tongyi_tuikuan);
        helper.addOnClickListener(R.id.relative_jiedan_lianxiduifang);
        helper.addOnClickListener(R.id.relative_xiadanfang_lianxiduifang);
        helper.addOnClickListener(R.id.relative_shenqingtuikuan);
        helper.addOnClickListener(R.id.linear_yejiandingdan);
    }
}
