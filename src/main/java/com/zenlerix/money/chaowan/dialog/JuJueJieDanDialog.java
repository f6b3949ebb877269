/*
 * 拒绝接单前的确认：拒绝后订单取消，确认后才拒绝。
 */
package com.zenlerix.money.chaowan.dialog;

import android.content.Context;

/**
 * Confirmation before refusing an order; only its title, message and button text are set here.
 */
public class JuJueJieDanDialog extends DingDanTiShiDialog {

    public JuJueJieDanDialog(Context context) {
        super(context, "拒绝接单", "拒绝后该订单将被取消，确定拒绝接单吗？", "确定拒绝");
    }
}
