/*
 * 提现前绑定微信的提示: 去绑定 (relative_yes) 交给调用方。
 */
package com.zenlerix.money.chaowan.dialog;

import android.content.Context;
import android.view.View;

import com.zenlerix.money.chaowan.R;

public class WeiXinBangDingDialog extends BaseToastDialog {

    private OnClickListener listener;

    public WeiXinBangDingDialog(Context context) {
        super(context, "提现需要先绑定微信", R.id.relative_yes, "去绑定");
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
