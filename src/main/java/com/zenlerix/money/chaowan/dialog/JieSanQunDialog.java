/*
 * 解散群聊的确认框; 确定 (relative_queding) 交给调用方。
 */
package com.zenlerix.money.chaowan.dialog;

import android.content.Context;
import android.view.View;

import com.zenlerix.money.chaowan.R;

/**
 * Confirmation for dissolving a group chat, with a confirm and a cancel button supplied to
 * BaseToastDialog.
 */
public class JieSanQunDialog extends BaseToastDialog {

    public JieSanQunDialog(Context context) {
        super(context, "解散后群成员将无法再在群里聊天, 确定解散该群吗?", R.id.relative_queding, "确定", R.id.relative_quxiao, "取消");
    }

    @Override
    void click(View view) {
        // Closing comes first, so the base click handling runs with the dialog already gone.
        dismiss();
        super.click(view);
    }

    public interface OnClickListener extends Listener {
    }
}
