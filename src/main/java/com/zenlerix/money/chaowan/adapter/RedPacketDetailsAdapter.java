/*
 * Lists the recipients of a red packet with avatar, nickname, receive time, amount and a best-luck
 * badge. The received date is formatted by DateTimeUtils.stampToDatetime. The amount is set
 * exactly as the bean returns it.
 */
package com.zenlerix.money.chaowan.adapter;

import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.response.RedPacketUserListBean;
import com.zenlerix.money.chaowan.utils.DateTimeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 红包领取详情列表
 */

public class RedPacketDetailsAdapter extends BaseQuickAdapter<RedPacketUserListBean,BaseViewHolder> {

    public RedPacketDetailsAdapter(List<RedPacketUserListBean> data) {
        super(R.layout.item_layout_redpacketditails,data);
    }

    @Override
    protected void convert(BaseViewHolder holder, RedPacketUserListBean item) {
        //绑定数据
        Glide.with(mContext).load(item.getAvatar()).into((CircleImageView) holder.getView(R.id.image_user_icon));
        holder.setText(R.id.text_nickname,item.getNickName());
        holder.setText(R.id.text_time, DateTimeUtils.stampToDatetime(item.getReceivedDate()));
        holder.setText(R.id.text_money,item.getReceivedAmount());
        // Only "1" shows the best-luck badge. "0", null and any other value hide it, so a recycled
        // row from the best-luck recipient is reset.
        if ("1".equals(item.getBestLuck())){
            holder.getView(R.id.linear_shouqi_good).setVisibility(View.VISIBLE);
        }else if ("0".equals(item.getBestLuck())){
            holder.getView(R.id.linear_shouqi_good).setVisibility(View.GONE);
        }else {
            holder.getView(R.id.linear_shouqi_good).setVisibility(View.GONE);
        }
    }
}
