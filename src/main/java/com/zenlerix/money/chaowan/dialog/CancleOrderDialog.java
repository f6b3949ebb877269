/*
 * 下单方取消待接单订单前的确认。它的 OnClickListener 也是申请退款对话框的监听类型。
 */
package com.zenlerix.money.chaowan.dialog;

import android.content.Context;

public class CancleOrderDialog extends DingDanTiShiDialog {

    public CancleOrderDialog(Context context) {
        // Uses the default layout, so relative_sure is the confirm button; only 确定取消 reaches the
        // listener.
        super(context, "取消订单", "确定取消该订单吗？", "确定取消");
    }
}
