/*
 * 拨打隐私电话前的说明：通过平台分配的隐私号联系对方，双方真实号码都不会显示，确认后才去取号拨打。
 */
package com.zenlerix.money.chaowan.dialog;

import android.content.Context;

/**
 * Explains the privacy-number call before dialing; it supplies only title, message and button text
 * to DingDanTiShiDialog.
 */
public class YinSiDianHuaDialog extends DingDanTiShiDialog {

    public YinSiDianHuaDialog(Context context) {
        super(context, "隐私电话", "将通过隐私号码联系对方，双方的真实号码都不会显示。确定拨打吗？", "拨打");
    }
}
