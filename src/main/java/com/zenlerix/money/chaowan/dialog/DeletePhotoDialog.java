/*
 * 删除照片/视频的确认框, 标题由调用方给出; 确定 (relative_sure) 交给调用方。
 */
package com.zenlerix.money.chaowan.dialog;

import android.content.Context;
import android.view.View;

import com.zenlerix.money.chaowan.R;

public class DeletePhotoDialog extends BaseToastDialog {

    private OnClickListener listener;

    public DeletePhotoDialog(Context context, String title) {
        super(context, title, R.id.relative_sure, "确定");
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
