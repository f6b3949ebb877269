/*
 * 下单方确认服务完成前的确认：确认后订单完成。
 */
package com.zenlerix.money.chaowan.dialog;

import android.content.Context;

/**
 * Confirmation before marking a service complete; it sets only title, message and button text.
 */
public class QueRenWanChengDialog extends DingDanTiShiDialog {

    public QueRenWanChengDialog(Context context) {
        super(context, "确认完成", "确认对方已完成服务吗？确认后订单即完成。", "确认完成");
    }
}
