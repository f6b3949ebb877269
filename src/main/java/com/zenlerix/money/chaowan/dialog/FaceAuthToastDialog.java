/*
 * 实人认证提示框 (个人中心只声明了它)。
 */
package com.zenlerix.money.chaowan.dialog;

import android.app.Dialog;
import android.content.Context;

public class FaceAuthToastDialog extends Dialog {

    public FaceAuthToastDialog(Context context) {
        // Default theme; it sets no content view, buttons or listener of its own.
        super(context);
    }
}
