/*
 * 下单方申请退款前的确认：确认后去填写退款原因和比例。
 */
package com.zenlerix.money.chaowan.dialog;

import android.content.Context;

/**
 * Confirmation before requesting a refund; only title, message and button text are set.
 */
public class ShenQingTuiKuanDialog extends DingDanTiShiDialog {

    public ShenQingTuiKuanDialog(Context context) {
        super(context, "申请退款", "确定要申请退款吗？", "去申请");
    }
}
