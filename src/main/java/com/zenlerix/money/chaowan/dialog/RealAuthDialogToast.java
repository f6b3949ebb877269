/*
 * 发布派对前的实名认证提示: 去认证 (relative_realauth) 交给调用方。
 */
package com.zenlerix.money.chaowan.dialog;

import android.content.Context;
import android.view.View;

import com.zenlerix.money.chaowan.R;

/**
 * Real-name verification prompt before publishing a party; a tap closes it and then runs
 * BaseToastDialog's click handling.
 */
public class RealAuthDialogToast extends BaseToastDialog {

    public RealAuthDialogToast(Context context) {
        super(context, "发布派对前需要先完成实名认证", R.id.relative_realauth, "去认证");
    }

    @Override
    void click(View view) {
        // Dismissing before super.click leaves the dialog closed while the base handling runs.
        dismiss();
        super.click(view);
    }

    public interface OnClickListener extends Listener {
    }
}
