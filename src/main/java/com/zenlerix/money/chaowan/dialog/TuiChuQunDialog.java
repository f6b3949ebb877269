/*
 * 退出群聊的确认框; 确定 (relative_queding) 交给调用方。
 */
package com.zenlerix.money.chaowan.dialog;

import android.content.Context;
import android.view.View;

import com.zenlerix.money.chaowan.R;

/**
 * Confirmation for leaving a group chat, with confirm and cancel buttons; a tap closes it before
 * the base handling.
 */
public class TuiChuQunDialog extends BaseToastDialog {

    public TuiChuQunDialog(Context context) {
        super(context, "确定退出该群吗?", R.id.relative_queding, "确定", R.id.relative_quxiao, "取消");
    }

    @Override
    void click(View view) {
        // Dismissing first means the base click handling runs after the dialog has closed.
        dismiss();
        super.click(view);
    }

    public interface OnClickListener extends Listener {
    }
}
