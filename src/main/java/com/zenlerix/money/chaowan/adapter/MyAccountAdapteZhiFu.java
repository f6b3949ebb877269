/*
 * Binds a payment record row the same way as the income list, with a channel-prefixed title,
 * formatted time and order number, but prints the amount with a leading minus sign.
 */
package com.zenlerix.money.chaowan.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.PayDetailsListBean;
import com.zenlerix.money.chaowan.utils.DateTimeUtils;

import java.util.List;

/**
 * @方法描述 (账户页面)支付
 */
public class MyAccountAdapteZhiFu extends BaseQuickAdapter<PayDetailsListBean, BaseViewHolder> {

    public MyAccountAdapteZhiFu(List<PayDetailsListBean> datas) {
        super(R.layout.item_layout_zhifu, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PayDetailsListBean item) {


        // A payType of "1" is labelled 微信 and "2" is labelled 支付宝; any other value shows the
        // explanation alone, and a null payType throws.
        if (item.getPayType().equals("1")) {
            helper.setText(R.id.text_title, "微信" + " " + item.getOperateExplain());
        } else if (item.getPayType().equals("2")) {
            helper.setText(R.id.text_title, "支付宝" + " " + item.getOperateExplain());
        } else {
            helper.setText(R.id.text_title, item.getOperateExplain());
        }
        helper.setText(R.id.text_time, DateTimeUtils.stampToDate4(item.getCreateDateTime()));
        helper.setText(R.id.text_order_num, "订单号" + item.getOrderNo());
        helper.setText(R.id.text_money, "-" + item.getHappenAmount());

    }
}
