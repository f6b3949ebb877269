/*
 * 取消付费照片的确认框: 确定 (relative_sure) 交给调用方。
 */
package com.zenlerix.money.chaowan.dialog;

import android.content.Context;

import com.zenlerix.money.chaowan.R;

/**
 * Gives BaseToastDialog the message and a single button, relative_sure labelled 确定, and does not
 * override click, so the base class handles taps.
 */
public class CancelSetPayPhotoDialog extends BaseToastDialog {

    public CancelSetPayPhotoDialog(Context context) {
        super(context, "确定取消付费查看吗? 取消后所有人都可以免费查看", R.id.relative_sure, "确定");
    }

    public interface OnClickListener extends Listener {
    }
}
