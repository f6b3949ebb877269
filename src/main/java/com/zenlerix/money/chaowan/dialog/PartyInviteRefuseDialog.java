/*
 * 拒绝派对邀请的确认框: 确定拒绝 (relative_queding) 交给调用方。
 */
package com.zenlerix.money.chaowan.dialog;

import android.content.Context;
import android.view.View;

import com.zenlerix.money.chaowan.R;

/**
 * Confirmation before refusing a party invitation; its click override dismisses first, then defers
 * to the base handling.
 */
public class PartyInviteRefuseDialog extends BaseToastDialog {

    public PartyInviteRefuseDialog(Context context) {
        super(context, "确定拒绝TA的派对邀请吗?", R.id.relative_queding, "确定拒绝");
    }

    @Override
    void click(View view) {
        // Closing before super.click means the dialog is gone whatever the base handling then
        // does.
        dismiss();
        super.click(view);
    }

    public interface OnClickListener extends Listener {
    }
}
