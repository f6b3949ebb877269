/*
 * 发布派对前的提示: 去阅读 (image_quyuedu) 交给调用方。
 */
package com.zenlerix.money.chaowan.dialog;

import android.content.Context;
import android.view.View;

import com.zenlerix.money.chaowan.R;

public class PublishPartyToastDialog extends BaseToastDialog {

    private OnClickListener listener;

    public PublishPartyToastDialog(Context context) {
        super(context, "发布派对前请先阅读派对规则", R.id.image_quyuedu, "去阅读");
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
