/*
 * 接单方拒绝退款申请前的确认：拒绝后订单恢复到申请退款前的状态。
 */
package com.zenlerix.money.chaowan.dialog;

import android.content.Context;

/**
 * Confirmation before refusing a refund request; it supplies only title, message and button text.
 */
public class JuJueTuiKuanDialog extends DingDanTiShiDialog {

    public JuJueTuiKuanDialog(Context context) {
        super(context, "拒绝退款", "确定拒绝对方的退款申请吗？", "确定拒绝");
    }
}
