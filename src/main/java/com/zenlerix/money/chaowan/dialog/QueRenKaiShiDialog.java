/*
 * 接单方确认服务开始（线上订单）前的确认。
 */
package com.zenlerix.money.chaowan.dialog;

import android.content.Context;

/**
 * Confirmation before marking an online order's service as started; only text is supplied.
 */
public class QueRenKaiShiDialog extends DingDanTiShiDialog {

    public QueRenKaiShiDialog(Context context) {
        super(context, "确认开始", "确认服务已经开始了吗？", "确认开始");
    }
}
