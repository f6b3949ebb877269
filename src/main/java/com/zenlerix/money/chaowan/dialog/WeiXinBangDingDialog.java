/*
 * 提现前绑定微信的提示: 去绑定 (relative_yes) 交给调用方。
 */
package com.zenlerix.money.chaowan.dialog;

import android.content.Context;

import com.zenlerix.money.chaowan.R;

/**
 * Prompt to bind WeChat before withdrawing; with no click override, the tap follows
 * BaseToastDialog's default handling.
 */
public class WeiXinBangDingDialog extends BaseToastDialog {

    public WeiXinBangDingDialog(Context context) {
        super(context, "提现需要先绑定微信", R.id.relative_yes, "去绑定");
    }

    public interface OnClickListener extends Listener {
    }
}
