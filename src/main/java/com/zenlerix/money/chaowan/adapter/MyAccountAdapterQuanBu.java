/*
 * Binds every account record from BrokerageDetailBean: title, operation time, order number and
 * amount. Withdrawal rows show an arrow and open BillingDetailsActivity with the record id when
 * tapped. All other rows hide the arrow and are not clickable.
 */
package com.zenlerix.money.chaowan.adapter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.activity.BillingDetailsActivity;
import com.zenlerix.money.chaowan.response.BrokerageDetailBean;
import com.zenlerix.money.chaowan.utils.DateTimeUtils;

import java.util.List;

/**
 * @方法描述 (账户页面)全部
 */
public class MyAccountAdapterQuanBu extends BaseQuickAdapter<BrokerageDetailBean, BaseViewHolder> {
    public MyAccountAdapterQuanBu(List<BrokerageDetailBean> datas) {
        super(R.layout.item_layout_accountlist, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, final BrokerageDetailBean item) {
        helper.setText(R.id.text_title, item.getTitle());
        // operationTime is converted to a String because stampToDate4 takes its timestamp as one.
        helper.setText(R.id.text_time, DateTimeUtils.stampToDate4(String.valueOf(item.getOperationTime())));
        helper.setText(R.id.text_order_num, "订单号" + item.getOrderNo());
        helper.setText(R.id.text_money, item.getAmount());
        // cashOutOrIncome must be non-null, and the value cashOut marks a withdrawal. Both
        // branches set clickability and arrow visibility because rows are recycled and would
        // otherwise keep the previous item's state.
        if (item.getCashOutOrIncome().equals("cashOut")) {//提现
            helper.getView(R.id.image_row).setVisibility(View.VISIBLE);
            helper.getView(R.id.relative_click).setClickable(true);
            helper.getView(R.id.relative_click).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, BillingDetailsActivity.class);
                    intent.putExtra("id", item.getId());
                    mContext.startActivity(intent);
                }
            });
        } else {
            helper.getView(R.id.relative_click).setClickable(false);
            helper.getView(R.id.image_row).setVisibility(View.GONE);
        }

    }
}
