/*
 * Fills one row of item_layout_orderall_three for each OrdersBean with the shared header, price,
 * scene notice and night panel, then shows the xiadan or jiedan button panel according to
 * userType. The child ids of both panels, plus the row and the night panel, are registered so the
 * host's item-child click listener receives taps on whichever are visible.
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

public class OrderFragmentYiKaiShiAdapter extends BaseQuickAdapter<OrdersBean, BaseViewHolder> {

    public OrderFragmentYiKaiShiAdapter(List<OrdersBean> data) {
        super(R.layout.item_layout_orderall_three,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrdersBean item) {
        Glide.with(mContext).load(item.getHeadPic()).into((RoundedImageView) helper.getView(R.id.image_user_icon));
        helper.setText(R.id.text_nickname,item.getNickName());
        helper.setText(R.id.text_order_num,"订单编号："+item.getOrderNo());
        helper.setText(R.id.text_skill_show,item.getSkillType()+"·"+item.getSubsetSkill());
        helper.setText(R.id.text_time,item.getTimeShow());
        // Example: amount 60 and serverTime 1 give "60币/1小时".
        helper.setText(R.id.text_price_server,item.getAmount()+"币/"+item.getServerTime()+"小时");
        // Type "2" shows the address line with the "地址：" prefix and type "1" hides it; other
        // values leave it unchanged.
        if("1".equals(item.getType())){
            helper.setText(R.id.text_notice,"该订单是线上场景，确认开始方式为点击【确认开始】");
            helper.getView(R.id.text_address).setVisibility(View.GONE);
        }else if("2".equals(item.getType())){
            helper.setText(R.id.text_notice,"该订单是线下场景，确认开始方式为进行【扫码开始】");
            helper.getView(R.id.text_address).setVisibility(View.VISIBLE);
            helper.setText(R.id.text_address,"地址："+item.getAddress());
        }

        // userType "1" shows only the xiadan panel and "2" only the jiedan panel; any other value
        // keeps the recycled state.
        if("1".equals(item.getUserType())){
            helper.getView(R.id.linear_jiedan_button_show).setVisibility(View.GONE);
            helper.getView(R.id.linear_xiadan_button_show).setVisibility(View.VISIBLE);
        }else if("2".equals(item.getUserType())){
            helper.getView(R.id.linear_jiedan_button_show).setVisibility(View.VISIBLE);
            helper.getView(R.id.linear_xiadan_button_show).setVisibility(View.GONE);
        }
        if(item.getIsNight().equals("1")){
            helper.getView(R.id.linear_yejiandingdan).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.linear_yejiandingdan).setVisibility(View.GONE);
        }


        // The jiedan ids come first and the xiadan ids after. All of them are registered on each
        // bind, and only buttons in the visible panel can be tapped.
        helper.addOnClickListener(R.id.relative_jiedan_quxiaodingdan);
        helper.addOnClickListener(R.id.relative_jiedan_shenqingwancheng);
        helper.addOnClickListener(R.id.relative_xiadan_shenqingtuikuan);
        helper.addOnClickListener(R.id.relative_xiadan_tousudingdan);
        helper.addOnClickListener(R.id.relative_xiadan_querenwancheng);
        helper.addOnClickListener(R.id.relative_click);
        helper.addOnClickListener(R.id.linear_yejiandingdan);
    }
}
