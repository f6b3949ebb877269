/*
 * 退出登录的确认弹窗: 确定 (relative_sure) goes to the caller's listener, which ends the session.
 */
package com.zenlerix.money.chaowan.dialog;

import android.content.Context;

public class ChaoWanLoginOutDialog extends DiyIOSDialog {

    public ChaoWanLoginOutDialog(Context context) {
        super(context, "确定退出登录吗?");
    }
}
