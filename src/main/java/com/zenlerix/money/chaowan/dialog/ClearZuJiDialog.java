/*
 * 清空足迹的确认弹窗: 确定 (relative_sure) goes to the caller's listener, which clears the footprints.
 */
package com.zenlerix.money.chaowan.dialog;

import android.content.Context;

public class ClearZuJiDialog extends DiyIOSDialog {

    public ClearZuJiDialog(Context context) {
        super(context, "确定清空我的足迹吗?");
    }
}
