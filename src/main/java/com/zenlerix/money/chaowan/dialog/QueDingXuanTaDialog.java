/*
 * 派对发起人选定报名者的确认框: 确定 (image_queding) 交给调用方。
 */
package com.zenlerix.money.chaowan.dialog;

import android.content.Context;

import com.zenlerix.money.chaowan.R;

/**
 * Confirmation before picking an applicant for a party; it has no click override, so taps follow
 * the base class.
 */
public class QueDingXuanTaDialog extends BaseToastDialog {

    public QueDingXuanTaDialog(Context context) {
        super(context, "确定选TA参加派对吗?", R.id.image_queding, "确定");
    }

    public interface OnClickListener extends Listener {
    }
}
