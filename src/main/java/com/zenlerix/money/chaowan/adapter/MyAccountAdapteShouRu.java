/*
 * Binds an income record row. The title is prefixed with the payment channel, the time is
 * formatted by DateTimeUtils.stampToDate4, and the order number and amount follow, with a leading
 * plus sign on the amount.
 */
package com.zenlerix.money.chaowan.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.IncomeDetailsListBean;
import com.zenlerix.money.chaowan.utils.DateTimeUtils;

import java.util.List;

/**
 * @方法描述 (账户页面)收入
 */
public class MyAccountAdapteShouRu extends BaseQuickAdapter<IncomeDetailsListBean, BaseViewHolder> {

    public MyAccountAdapteShouRu(List<IncomeDetailsListBean> datas) {
        super(R.layout.item_layout_shouru, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, final IncomeDetailsListBean item) {


        // A payType of "1" is labelled 微信 and "2" is labelled 支付宝. Other values show the
        // explanation alone, and a null payType throws here.
        if (item.getPayType().equals("1")) {
            helper.setText(R.id.text_title, "微信" + " " + item.getOperateExplain());
        } else if (item.getPayType().equals("2")) {
            helper.setText(R.id.text_title, "支付宝" + " " + item.getOperateExplain());
        } else {
            helper.setText(R.id.text_title, item.getOperateExplain());
        }
        helper.setText(R.id.text_time, DateTimeUtils.stampToDate4(item.getCreateDateTime()));
        helper.setText(R.id.text_order_num, "订单号" + item.getOrderNo());

        helper.setText(R.id.text_money, "+" + item.getHappenAmount());

    }
}
