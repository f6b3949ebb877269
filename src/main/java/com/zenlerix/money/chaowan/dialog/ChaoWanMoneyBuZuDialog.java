/*
 * 余额不足弹框: shown when a coin payment is refused for too low a balance. It shows the caller's
 * message (e.g. "潮玩币余额不足") with 取消 and 去充值; either closes it, and 去充值 (relative_sure)
 * is handed to the caller's OnClickListener, which opens the recharge screen.
 */
package com.zenlerix.money.chaowan.dialog;

import android.content.Context;

public class ChaoWanMoneyBuZuDialog extends DingDanTiShiDialog {

    public ChaoWanMoneyBuZuDialog(Context context, String content) {
        super(context, "提示", content, "去充值");
    }
}
