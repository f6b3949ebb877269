/*
 * 同意接单前的确认（夜间订单）：提醒接单方注意安全，确认后才接单。
 */
package com.zenlerix.money.chaowan.dialog;

import android.content.Context;

/**
 * Confirmation before accepting a night order; it supplies only title, message and button text.
 */
public class TongYiJieDanDialog extends DingDanTiShiDialog {

    public TongYiJieDanDialog(Context context) {
        super(context, "同意接单", "该订单为夜间订单，服务时请注意人身和财产安全。确定接单吗？", "确定接单");
    }
}
