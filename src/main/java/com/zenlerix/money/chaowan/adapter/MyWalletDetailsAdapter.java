/*
 * Lists wallet transactions with title, formatted time, order number and amount. Cash-out rows
 * show an arrow and open BillingDetailsActivity with the row's id when tapped. All other rows are
 * made non-clickable and hide the arrow. The click handling is wired directly in convert, so it is
 * rebuilt on every bind.
 */
package com.zenlerix.money.chaowan.adapter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.activity.BillingDetailsActivity;
import com.zenlerix.money.chaowan.response.WalletDetaiBean;
import com.zenlerix.money.chaowan.utils.DateTimeUtils;

import java.util.List;

public class MyWalletDetailsAdapter extends BaseQuickAdapter<WalletDetaiBean, BaseViewHolder> {

    public MyWalletDetailsAdapter(List<WalletDetaiBean> data) {
        super(R.layout.item_layout_accountlist, data);
    }


    @Override
    protected void convert(final BaseViewHolder helper, final WalletDetaiBean item) {
        helper.setText(R.id.text_title,item.getTitle());
        // The operation time is turned into a string before stampToDate4 formats it for display.
        helper.setText(R.id.text_time,DateTimeUtils.stampToDate4(String.valueOf(item.getOperationTime())));
        // The order number is prefixed with a fixed label.
        helper.setText(R.id.text_order_num,"订单号"+item.getOrderNo());
        helper.setText(R.id.text_money,item.getAmount());
        // Only cash-out entries open the billing details screen
        if(item.getCashOutOrIncomeOrPay().equals("cashOut")){
            helper.getView(R.id.image_row).setVisibility(View.VISIBLE);
            helper.getView(R.id.relative_click).setClickable(true);
            // A new listener is attached on each bind, so a recycled view always opens the entry
            // it currently shows.
            helper.getView(R.id.relative_click).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(mContext,BillingDetailsActivity.class);
                    // The entry's id is the only data passed to the details screen, under the
                    // extra key "id".
                    intent.putExtra("id",item.getId());
                    mContext.startActivity(intent);
                }
            });
        }else{
            // Because views are recycled, this branch must undo the cash-out setup, or a reused
            // row would keep the arrow and stay clickable.
            helper.getView(R.id.relative_click).setClickable(false);
            helper.getView(R.id.image_row).setVisibility(View.GONE);
        }

    }
}
