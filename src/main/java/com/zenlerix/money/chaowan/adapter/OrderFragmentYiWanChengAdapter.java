/*
 * Binds each OrdersBean to one row of the item_layout_orderall_six layout. BaseQuickAdapter calls
 * convert for every row it shows and reuses row views while scrolling. Clicks are not handled
 * here. convert registers three child views, so the item-child click listener that the owner sets
 * on the adapter receives their taps.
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

public class OrderFragmentYiWanChengAdapter extends BaseQuickAdapter<OrdersBean, BaseViewHolder> {


    public OrderFragmentYiWanChengAdapter(List<OrdersBean> list) {
        super(R.layout.item_layout_orderall_six, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrdersBean item) {
        Glide.with(mContext).load(item.getHeadPic()).into((RoundedImageView) helper.getView(R.id.image_user_icon));
        helper.setText(R.id.text_nickname, item.getNickName());

        helper.setText(R.id.text_order_num, "订单编号：" + item.getOrderNo());
        helper.setText(R.id.text_skill_show, item.getSkillType() + "·" + item.getSubsetSkill());
        helper.setText(R.id.text_time, item.getTimeShow());
        // Joins amount and service time into the price line; for example, amount 50 and time 2
        // give 50币/2小时.
        helper.setText(R.id.text_price_server, item.getAmount() + "币/" + item.getServerTime() + "小时");

        if (item.getIsNight().equals("1")) {//夜间定单
            helper.getView(R.id.linear_yejiandingdan).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.linear_yejiandingdan).setVisibility(View.GONE);
        }

        // Only userType 1 and 2 change the order-button row. Any other value leaves the row as the
        // reused view last had it.
        if ("1".equals(item.getUserType())) {
            helper.getView(R.id.linear_xiadan_button_show).setVisibility(View.VISIBLE);
        } else if ("2".equals(item.getUserType())) {//隐藏下单按钮
            helper.getView(R.id.linear_xiadan_button_show).setVisibility(View.GONE);
        }

        // Type 1 hides the address line and type 2 shows it with the address. Any other type
        // changes neither the notice nor the address.
        if ("1".equals(item.getType())) {//线上场景
            helper.setText(R.id.text_notice, "该订单是线上场景，确认开始方式为点击【确认开始】");
            helper.getView(R.id.text_address).setVisibility(View.GONE);
        } else if ("2".equals(item.getType())) {//线下场景
            helper.setText(R.id.text_notice, "该订单是线下场景，确认开始方式为进行【扫码开始】");
            helper.getView(R.id.text_address).setVisibility(View.VISIBLE);
            helper.setText(R.id.text_address, "地址：" + item.getAddress());
        }


        helper.addOnClickListener(R.id.relative_click);
        helper.addOnClickListener(R.id.relative_pingjiaduifang);//评价对方
        helper.addOnClickListener(R.id.linear_yejiandingdan);//夜间定单
    }
}
