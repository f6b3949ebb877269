/*
 * 退出登录的确认框: 退出 (relative_sure_out) 交给调用方。
 */
package com.zenlerix.money.chaowan.dialog;

import android.content.Context;
import android.view.View;

import com.zenlerix.money.chaowan.R;

public class LoginOutDialog extends BaseToastDialog {

    private OnClickListener listener;

    public LoginOutDialog(Context context) {
        super(context, "确定退出登录吗?", R.id.relative_sure_out, "退出登录");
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
