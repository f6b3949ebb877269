/*
 * 派对提前结束的确认框: 确定 (image_queding) 交给调用方。
 */
package com.zenlerix.money.chaowan.dialog;

import android.content.Context;
import android.view.View;

import com.zenlerix.money.chaowan.R;

/**
 * Confirmation for ending a party early; its click override closes the dialog before the base
 * click handling.
 */
public class PartyTiQianJieShuDialog extends BaseToastDialog {

    public PartyTiQianJieShuDialog(Context context) {
        super(context, "确定提前结束派对吗?", R.id.image_queding, "确定");
    }

    @Override
    void click(View view) {
        // The dialog is already closed when the base class handles the tap.
        dismiss();
        super.click(view);
    }

    public interface OnClickListener extends Listener {
    }
}
