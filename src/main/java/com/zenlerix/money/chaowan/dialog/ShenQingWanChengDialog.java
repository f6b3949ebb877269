/*
 * 接单方申请完成订单前的确认：确认后请下单方确认完成。
 */
package com.zenlerix.money.chaowan.dialog;

import android.content.Context;

/**
 * Confirmation before asking the other side to confirm completion; only its texts are set here.
 */
public class ShenQingWanChengDialog extends DingDanTiShiDialog {

    public ShenQingWanChengDialog(Context context) {
        super(context, "申请完成", "确定服务已完成，请对方确认完成吗？", "申请完成");
    }
}
