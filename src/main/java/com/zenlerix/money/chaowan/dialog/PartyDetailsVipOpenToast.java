/*
 * 非VIP男士不能查看报名者资料: 开通VIP (image_openvip) 交给调用方。
 */
package com.zenlerix.money.chaowan.dialog;

import android.content.Context;
import android.view.View;

import com.zenlerix.money.chaowan.R;

/**
 * VIP prompt shown before viewing applicants; a tap closes the dialog first and then runs
 * BaseToastDialog's click handling.
 */
public class PartyDetailsVipOpenToast extends BaseToastDialog {

    public PartyDetailsVipOpenToast(Context context) {
        super(context, "开通VIP后才能查看报名者的资料", R.id.image_openvip, "开通VIP");
    }

    @Override
    void click(View view) {
        // The order matters: the dialog is already dismissed when the base click handling runs.
        dismiss();
        super.click(view);
    }

    public interface OnClickListener extends Listener {
    }
}
