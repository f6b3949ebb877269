/*
 * A centered iOS-style confirm dialog: the caller's question (e.g. "是否删除该动态") with 取消 and
 * 确定. Either button closes it; 确定 (relative_sure) is also handed to the caller's
 * OnClickListener, which does the confirmed action.
 */
package com.zenlerix.money.chaowan.dialog;

import android.content.Context;

public class DiyIOSDialog extends DingDanTiShiDialog {

    public DiyIOSDialog(Context context, String content) {
        super(context, "提示", content, "确定");
    }
}
