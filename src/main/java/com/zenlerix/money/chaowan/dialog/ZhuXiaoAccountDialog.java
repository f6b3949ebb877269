/*
 * 注销账号的确认弹窗: 确定 (relative_sure) goes to the caller's listener.
 */
package com.zenlerix.money.chaowan.dialog;

import android.content.Context;

public class ZhuXiaoAccountDialog extends DiyIOSDialog {

    public ZhuXiaoAccountDialog(Context context) {
        super(context, "注销后账号信息将无法找回，确定注销账号吗?");
    }
}
