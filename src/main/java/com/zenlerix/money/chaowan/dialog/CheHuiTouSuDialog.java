/*
 * 下单方撤回投诉前的确认：撤回后订单恢复到投诉前的状态。确认按钮是 relative_chehui_tousu。
 */
package com.zenlerix.money.chaowan.dialog;

import android.content.Context;

import com.zenlerix.money.chaowan.R;

public class CheHuiTouSuDialog extends DingDanTiShiDialog {

    public CheHuiTouSuDialog(Context context) {
        // Its own layout with relative_chehui_tousu as confirm; that layout must still hold
        // text_title, text_content, text_sure and relative_cancle.
        super(context, R.layout.layout_dialog_chehuitousu, R.id.relative_chehui_tousu,
                "撤回投诉", "撤回后订单将恢复到投诉前的状态，确定撤回投诉吗？", "确定撤回");
    }
}
