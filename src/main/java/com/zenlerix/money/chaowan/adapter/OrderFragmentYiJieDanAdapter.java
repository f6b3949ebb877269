/*
 * Fills one row of item_layout_orderall_two for each OrdersBean. Besides the shared header, price
 * and scene notice, the row holds four button panels, one for each pairing of userType (xiadan or
 * jiedan) and type (xianshang or xianxia). convert shows exactly one of them when both values are
 * "1" or "2", and the night panel follows isNight. The child ids of all four panels are
 * registered, so the host's item-child click listener gets the id of whichever visible button was
 * tapped.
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

public class OrderFragmentYiJieDanAdapter extends BaseQuickAdapter<OrdersBean, BaseViewHolder> {

    public OrderFragmentYiJieDanAdapter(List<OrdersBean> data) {
        super(R.layout.item_layout_orderall_two,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrdersBean item) {
        Glide.with(mContext).load(item.getHeadPic()).into((RoundedImageView) helper.getView(R.id.image_user_icon));
        helper.setText(R.id.text_nickname,item.getNickName());
        helper.setText(R.id.text_order_num,"订单编号："+item.getOrderNo());
        helper.setText(R.id.text_skill_show,item.getSkillType()+"·"+item.getSubsetSkill());
        helper.setText(R.id.text_time,item.getTimeShow());
        // Example: amount 80 and serverTime 2 give "80币/2小时".
        helper.setText(R.id.text_price_server,item.getAmount()+"币/"+item.getServerTime()+"小时");

        // A type other than "1" or "2" leaves the notice and address as the recycled row last had
        // them.
        if("1".equals(item.getType())){
            helper.setText(R.id.text_notice,"该订单是线上场景，确认开始方式为点击【确认开始】");
            helper.getView(R.id.text_address).setVisibility(View.GONE);
        }else if("2".equals(item.getType())){
            helper.setText(R.id.text_notice,"该订单是线下场景，确认开始方式为进行【扫码开始】");
            helper.getView(R.id.text_address).setVisibility(View.VISIBLE);
            helper.setText(R.id.text_address,"地址："+item.getAddress());
        }

        // Each of the four leaf branches sets all four panels, one VISIBLE and three GONE, so a
        // reused row never shows two panels at once. For example, userType "2" with type "2" shows
        // only linear_jiedan_button_show_xianxia.
        if("1".equals(item.getUserType())){
            if("1".equals(item.getType())){
                //下单方👉线上订单（下单方）操作
                helper.getView(R.id.linear_xiadan_button_show_xianshang).setVisibility(View.VISIBLE);
                helper.getView(R.id.linear_xiadan_button_show_xianxia).setVisibility(View.GONE);
                helper.getView(R.id.linear_jiedan_button_show_xianshang).setVisibility(View.GONE);
                helper.getView(R.id.linear_jiedan_button_show_xianxia).setVisibility(View.GONE);
            }else if("2".equals(item.getType())){
                //下单方👉线下订单（下单方）操作
                helper.getView(R.id.linear_xiadan_button_show_xianshang).setVisibility(View.GONE);
                helper.getView(R.id.linear_xiadan_button_show_xianxia).setVisibility(View.VISIBLE);
                helper.getView(R.id.linear_jiedan_button_show_xianshang).setVisibility(View.GONE);
                helper.getView(R.id.linear_jiedan_button_show_xianxia).setVisibility(View.GONE);
            }


        }else if("2".equals(item.getUserType())){
            // The same four-panel rule applies for userType "2". A type outside "1" and "2", or a
            // userType outside both, changes none of the panels.
            if("1".equals(item.getType())){
                //接单方👉线上订单（接单方）操作
                helper.getView(R.id.linear_xiadan_button_show_xianshang).setVisibility(View.GONE);
                helper.getView(R.id.linear_xiadan_button_show_xianxia).setVisibility(View.GONE);
                helper.getView(R.id.linear_jiedan_button_show_xianshang).setVisibility(View.VISIBLE);
                helper.getView(R.id.linear_jiedan_button_show_xianxia).setVisibility(View.GONE);
            }else if("2".equals(item.getType())){
                //接单方👉线下订单（接单方）操作
                helper.getView(R.id.linear_xiadan_button_show_xianshang).setVisibility(View.GONE);
                helper.getView(R.id.linear_xiadan_button_show_xianxia).setVisibility(View.GONE);
                helper.getView(R.id.linear_jiedan_button_show_xianshang).setVisibility(View.GONE);
                helper.getView(R.id.linear_jiedan_button_show_xianxia).setVisibility(View.VISIBLE);
            }
        }

        if("1".equals(item.getType())){
            helper.getView(R.id.text_address).setVisibility(View.GONE);
        }else if("2".equals(item.getType())){
            helper.getView(R.id.text_address).setVisibility(View.VISIBLE);
            helper.setText(R.id.text_address,"地址："+item.getAddress());
        }

        // Only "1" shows the night panel; any other value hides it.
        if(item.getIsNight().equals("1")){
            helper.getView(R.id.linear_yejiandingdan).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.linear_yejiandingdan).setVisibility(View.GONE);
        }

        // The six xianshang ids are registered whatever the type; when the xianshang panels are
        // GONE, their buttons take no taps.
        helper.addOnClickListener(R.id.relative_xianshang_jiedanfang_quxiaodingdan);
        helper.addOnClickListener(R.id.relative_xianshang_jiedanfang_yinsidianhua);
        helper.addOnClickListener(R.id.relative_xianshang_jiedanfang_querenkaishi);
        helper.addOnClickListener(R.id.relative_xianshang_xiadanfang_shenqingtuikuan);
        helper.addOnClickListener(R.id.relative_xianshang_xiadanfang_lianxiduifang);
        helper.addOnClickListener(R.id.relative_xianshang_xiadanfang_yinsidianhua);

        // The six xianxia ids are registered the same way. The host tells actions apart by view
        // id, so each id must stay unique across the panels.
        helper.addOnClickListener(R.id.relative_xianxia_jiedanfang_quxiaodingdan);
        helper.addOnClickListener(R.id.relative_xianxia_jiedanfang_yinsidianhua);
        helper.addOnClickListener(R.id.relative_xianxia_jiedanfang_saomakaishi);
        helper.addOnClickListener(R.id.relative_xianxia_xiadanfang_shenqingtuikuan);
        helper.addOnClickListener(R.id.relative_xianxia_xiadanfang_yinsidianhua);
        helper.addOnClickListener(R.id.relative_xianxia_xiadanfang_erweima);

        // The row and the night panel are registered too, giving the host the same row and
        // night-panel taps as the other order adapters.
        helper.addOnClickListener(R.id.relative_click);
        helper.addOnClickListener(R.id.linear_yejiandingdan);
    }
}
