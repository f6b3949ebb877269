/*
 * 派对置顶: 去支付 (relative_goto_pay) 交给调用方。
 */
package com.zenlerix.money.chaowan.dialog;

import android.content.Context;
import android.view.View;

import com.zenlerix.money.chaowan.R;

/**
 * Prompt to pay for pinning a party to the top; a tap dismisses the dialog and then runs the base
 * click handling.
 */
public class PartySetTopDialog extends BaseToastDialog {

    public PartySetTopDialog(Context context) {
        super(context, "置顶派对, 让更多人看到", R.id.relative_goto_pay, "去支付");
    }

    @Override
    void click(View view) {
        // Dismissed before the base handling, so that handling runs with the dialog closed.
        dismiss();
        super.click(view);
    }

    public interface OnClickListener extends Listener {
    }
}
