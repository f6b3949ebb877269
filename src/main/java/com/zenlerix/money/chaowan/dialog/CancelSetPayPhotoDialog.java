/*
 * 取消付费照片的确认框: 确定 (relative_sure) 交给调用方。
 */
package com.zenlerix.money.chaowan.dialog;

import android.content.Context;
import android.view.View;

import com.zenlerix.money.chaowan.R;

public class CancelSetPayPhotoDialog extends BaseToastDialog {

    private OnClickListener listener;

    public CancelSetPayPhotoDialog(Context context) {
        super(context, "确定取消付费查看吗? 取消后所有人都可以免费查看", R.id.relative_sure, "确定");
    }

    @Override
    void click(View view) {
        if (listener != null) {
            listener.onClick(view);
        }
    }

    public interface OnClickListener {
        void onClick(View view);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }
}
