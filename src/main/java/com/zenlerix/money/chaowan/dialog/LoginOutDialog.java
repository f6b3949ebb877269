/*
 * 退出登录的确认框: 退出 (relative_sure_out) 交给调用方。
 */
package com.zenlerix.money.chaowan.dialog;

import android.content.Context;

import com.zenlerix.money.chaowan.R;

/**
 * Logout confirmation with one button, 退出登录; it has no click override, so taps follow
 * BaseToastDialog's default handling.
 */
public class LoginOutDialog extends BaseToastDialog {

    public LoginOutDialog(Context context) {
        super(context, "确定退出登录吗?", R.id.relative_sure_out, "退出登录");
    }

    public interface OnClickListener extends Listener {
    }
}
