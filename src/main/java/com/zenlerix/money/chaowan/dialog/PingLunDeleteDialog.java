/*
 * 删除评论的确认框: 确定 (image_queding) 交给调用方。
 */
package com.zenlerix.money.chaowan.dialog;

import android.content.Context;

import com.zenlerix.money.chaowan.R;

/**
 * Confirmation before deleting a comment; with no click override, taps follow BaseToastDialog's
 * default handling.
 */
public class PingLunDeleteDialog extends BaseToastDialog {

    public PingLunDeleteDialog(Context context) {
        super(context, "确定删除这条评论吗?", R.id.image_queding, "确定");
    }

    public interface OnClickListener extends Listener {
    }
}
