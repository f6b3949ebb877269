/*
 * 接单方取消已接订单前的确认。
 */
package com.zenlerix.money.chaowan.dialog;

import android.content.Context;

/**
 * Confirmation before cancelling an accepted order; only its title, message and button text are
 * set.
 */
public class YiJieDanCancleOrderDialog extends DingDanTiShiDialog {

    public YiJieDanCancleOrderDialog(Context context) {
        super(context, "取消订单", "订单已接单，取消后将无法恢复。确定取消该订单吗？", "确定取消");
    }
}
