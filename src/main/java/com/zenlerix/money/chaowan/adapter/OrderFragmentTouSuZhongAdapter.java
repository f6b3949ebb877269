/*
 * Fills one row of item_layout_orderall_four for each OrdersBean whose orderStatus is "7" or "8".
 * After the shared header, address and night-panel setup, the status string picks the status label
 * and which action panels show. For "8", the local user id read through SPUtils is compared with
 * the order's helpUser, so only that user sees the linear_yijianqiuzhu panel. The child click ids
 * registered at the end reach the host's item-child click listener.
 */
package com.zenlerix.money.chaowan.adapter;

import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.response.OrdersBean;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class OrderFragmentTouSuZhongAdapter extends BaseQuickAdapter<OrdersBean, BaseViewHolder> {

    public OrderFragmentTouSuZhongAdapter(List<OrdersBean> data) {
        super(R.layout.item_layout_orderall_four,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrdersBean item) {
        Glide.with(mContext).load(item.getHeadPic()).into((RoundedImageView) helper.getView(R.id.image_user_icon));
        helper.setText(R.id.text_nickname,item.getNickName());
        helper.setText(R.id.text_order_num,"订单编号："+item.getOrderNo());
        helper.setText(R.id.text_skill_show,item.getSkillType()+"·"+item.getSubsetSkill());

        helper.setText(R.id.text_time,item.getTimeShow());

        // Example: amount 30 and serverTime 1.5 give "30币/1.5小时". The values are joined exactly as
        // returned, with no formatting.
        helper.setText(R.id.text_price_server,item.getAmount()+"币/"+item.getServerTime()+"小时");

        if("1".equals(item.getType())){
            helper.setText(R.id.text_notice,"该订单是线上场景，确认开始方式为点击【确认开始】");
            helper.getView(R.id.text_address).setVisibility(View.GONE);
        }else if("2".equals(item.getType())){
            helper.setText(R.id.text_notice,"该订单是线下场景，确认开始方式为进行【扫码开始】");
            helper.getView(R.id.text_address).setVisibility(View.VISIBLE);
            helper.setText(R.id.text_address,"地址："+item.getAddress());
        }


        if(item.getIsNight().equals("1")){
            helper.getView(R.id.linear_yejiandingdan).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.linear_yejiandingdan).setVisibility(View.GONE);
        }
        // Statuses other than "7" and "8" set neither the label nor these panels, so a recycled
        // row keeps whatever its last order showed.
        if(item.getOrderStatus().equals("7")){
            helper.setText(R.id.text_order_status,"异常·投诉中");//异常·投诉中
            // Under "7", userType picks one of the two complaint panels: "1" shows the xiadanfang
            // panel and "2" the jiedanfang panel.
            if("1".equals(item.getUserType())){
                helper.getView(R.id.linear_tousudingdan_jiedanfang).setVisibility(View.GONE);
                helper.getView(R.id.linear_tousudingdan_xiadanfang).setVisibility(View.VISIBLE);
            }else if("2".equals(item.getUserType())){
                helper.getView(R.id.linear_tousudingdan_jiedanfang).setVisibility(View.VISIBLE);
                helper.getView(R.id.linear_tousudingdan_xiadanfang).setVisibility(View.GONE);
            }
            // The help panel belongs only to status "8". Hiding it here stops a row reused from a
            // status-8 order from still showing it.
            helper.getView(R.id.linear_yijianqiuzhu).setVisibility(View.GONE);//一键求助
        }else if(item.getOrderStatus().equals("8")){
            helper.setText(R.id.text_order_status,"异常·一键求助");//异常·一键求助
            // Both complaint panels are hidden so that a row reused from a status-7 order does not
            // keep its buttons.
            helper.getView(R.id.linear_tousudingdan_jiedanfang).setVisibility(View.GONE);
            helper.getView(R.id.linear_tousudingdan_xiadanfang).setVisibility(View.GONE);
            //只有求助人才显示一键求助操作
            if(SPUtils.getUserId(mContext).equals(item.getHelpUser())){
                helper.getView(R.id.linear_yijianqiuzhu).setVisibility(View.VISIBLE);//一键求助
            }else{
                helper.getView(R.id.linear_yijianqiuzhu).setVisibility(View.GONE);//一键求助
            }
        }

        helper.addOnClickListener(R.id.relative_click);
        helper.addOnClickListener(R.id.relative_jiedan_tousu_xiangqing);
        helper.addOnClickListener(R.id.relative_shengsu_dingdan);
        helper.addOnClickListener(R.id.relative_chehui_tousu);
        helper.addOnClickListener(R.id.relative_xiadan_tousu_xiangqing);
        helper.addOnClickListener(R.id.relative_shenqingjiedong);
        helper.addOnClickListener(R.id.linear_yejiandingdan);
    }
}
