/*
 * 发布派对前的提示: 去阅读 (image_quyuedu) 交给调用方。
 */
package com.zenlerix.money.chaowan.dialog;

import android.content.Context;

import com.zenlerix.money.chaowan.R;

/**
 * Prompt to read the party rules before publishing; it has no click override, so the base class
 * handles the tap.
 */
public class PublishPartyToastDialog extends BaseToastDialog {

    public PublishPartyToastDialog(Context context) {
        super(context, "发布派对前请先阅读派对规则", R.id.image_quyuedu, "去阅读");
    }

    public interface OnClickListener extends Listener {
    }
}
